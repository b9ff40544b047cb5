/*
 * Reacts to inventory clicks and give commands. Clicks that would put potions onto potions are
 * cancelled. When a player gives potions to an online target, the target's configured potions are
 * compacted first. The command itself is never cancelled.
 */
package me.qualetra.deluxepotionstack.listener;

import me.qualetra.deluxepotionstack.DeluxePotionStack;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class DeluxePotionStackListener implements Listener {

    @EventHandler
    public void cancelStack(InventoryClickEvent event) {
        // A click is blocked only when a potion on the cursor meets a slot that already holds a
        // potion, so potions cannot be merged by hand.
        if(event.getCursor().getType() == Material.POTION && event.getCurrentItem() != null && event.getCurrentItem().getType() == Material.POTION) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void consoleStackPotion(ServerCommandEvent event) {
        if (event.getCommand().startsWith("give")) {
            event.getSender().sendMessage("420 bro");
        }
    }

    @EventHandler
    public void playerStackPotion(PlayerCommandPreprocessEvent event) {
        String[] split = event.getMessage().split(" ");

        // This runs before the command is dispatched, so the target's inventory is stacked before
        // the given items arrive. It needs "/give <player> potion <count>" with a count above one.
        if (event.getMessage().startsWith("/give") && split.length >= 4 && Bukkit.getPlayer(split[1]) != null && Bukkit.getPlayer(split[1]).isOnline() && event.getPlayer().hasPermission("minecraft.command.give")) {
            if (split[2].equalsIgnoreCase("potion") && split[3] != null && DeluxePotionStack.getPlugin().getManager().isNumber(split[3])
                    && Integer.valueOf(split[3]) > 1) {
                DeluxePotionStack.getPlugin().getManager().getStacked(Bukkit.getPlayer(split[1]));
                event.getPlayer().sendMessage("420 bro");
            }
        }
    }
}
