/*
 * Handles the admin command. Non-operators get a clickable info message showing the plugin
 * version. Operators can reload the configuration or give a player stacked potions of a configured
 * type. The checks run in sequence and stop at the first failure with a chat error.
 */
package me.qualetra.deluxepotionstack.command;

import me.qualetra.deluxepotionstack.DeluxePotionStack;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeluxePotionStackCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The message is built before the operator check, but only the non-operator branch sends
        // it. Its link text shows a hover hint and opens the download page when clicked.
        TextComponent message = new TextComponent("§fThis server is using §3DeluxePotionStack §fin version §b" + DeluxePotionStack.getPlugin().getDescription().getVersion() + "§f.\n§f  Download on: ");
        TextComponent purchase = new TextComponent("§6§nSpigotMC");
        purchase.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§3Click to download.").create()));
        purchase.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/bungeereport-the-best-report-plugin-in-spigotmc.73010/"));
        message.addExtra(purchase);
        message.addExtra("§f.");

        if (!sender.isOp()) {
            ((Player) sender).sendMessage(message);
            return false;
        }

        if (args.length == 0) {
            sender.sendMessage("§cUsage: /dps <give;reload>");
            return false;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            // reloadConfig returns false when loading the file threw, so the error message is sent
            // instead of the success one.
            if (!DeluxePotionStack.getPlugin().getConfiguration().reloadConfig()) {
                sender.sendMessage("§cThe files could not be loaded.");
                return false;
            }
            sender.sendMessage("§3DeluxePotionStack §ffiles has been §aupdated§f.");
            return false;
        }

        if (args[0].equalsIgnoreCase("give")) {
            if (args.length < 4) {
                sender.sendMessage("§cUsage: /dps give <player> <potion> <amount>");
                return false;
            }

            if (Bukkit.getPlayer(args[1]) == null || !Bukkit.getPlayer(args[1]).isOnline()) {
                sender.sendMessage("§cThe player doesnt online.");
                return false;
            }

            // The potion argument must equal a configured entry, ignoring case, in the same
            // name:data form as the config list, for example name:21.
            if (!DeluxePotionStack.getPlugin().getManager().existPotion(args[2])) {
                sender.sendMessage("§cThe potion no exist in the config.");
                return false;
            }

            if (!DeluxePotionStack.getPlugin().getManager().isNumber(args[3])) {
                sender.sendMessage("§c" + args[3] + " is not number.");
                return false;
            }

            // For "/dps give <player> name:21 10", data[1] is "21", so ten potions with durability
            // 21 go to the player in stacks sized by the target's rank.
            String[] data = args[2].split(":");

            DeluxePotionStack.getPlugin().getManager().giveStackedPotions(Integer.valueOf(args[3]), Integer.valueOf(data[1]), Bukkit.getPlayer(args[1]));
            return false;
        }

        sender.sendMessage("§cUsage: /dps <give;reload>");
        return false;
    }

}
