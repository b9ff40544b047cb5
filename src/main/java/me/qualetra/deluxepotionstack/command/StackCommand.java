/*
 * Lets a player compact the configured potions in their inventory into rank-sized stacks,
 * optionally for a fee. The checks run in order: the sender is a player, has the stack permission,
 * gave no arguments, holds at least one configured potion and, when Vault is loaded, can afford
 * the rank's cost. Each failure sends a configurable message and stops. The cost is read again
 * from the player's rank on each use.
 */
package me.qualetra.deluxepotionstack.command;

import me.qualetra.deluxepotionstack.DeluxePotionStack;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StackCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', DeluxePotionStack.getPlugin().getConfiguration().getString("DELUXE-POTION-STACK.MESSAGES.NO-CONSOLE")));
            return false;
        }

        if(!sender.hasPermission("deluxepotionstack.command.stack")) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', DeluxePotionStack.getPlugin().getConfiguration().getString("DELUXE-POTION-STACK.MESSAGES.NO-PERMISSIONS")));
            return false;
        }

        // Any argument counts as misuse, and in the usage text <label> is replaced by the alias
        // the player actually typed.
        if(args.length >= 1) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', DeluxePotionStack.getPlugin().getConfiguration().getString("DELUXE-POTION-STACK.MESSAGES.USAGE")).replace("<label>", label));
            return false;
        }

        if(!DeluxePotionStack.getPlugin().getManager().isPotions((Player) sender)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', DeluxePotionStack.getPlugin().getConfiguration().getString("DELUXE-POTION-STACK.MESSAGES.NO-POTIONS")));
            return false;
        }

        // The balance check and the withdrawal both run only when a plugin named Vault is present,
        // so without it stacking is free.
        if(DeluxePotionStack.getPlugin().getServer().getPluginManager().getPlugin("Vault") != null) {
            if(DeluxePotionStack.getPlugin().getVault().getEconomy().getBalance((Player) sender) < DeluxePotionStack.getPlugin().getManager().getPlayerCostStack((Player) sender)) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', DeluxePotionStack.getPlugin().getConfiguration().getString("DELUXE-POTION-STACK.MESSAGES.NEED-MONEY").replace("<cost>", String.valueOf(DeluxePotionStack.getPlugin().getManager().getPlayerCostStack((Player) sender)))));
                return false;
            }
        }

        // The potions are stacked before the money is taken; the balance was already checked
        // above.
        DeluxePotionStack.getPlugin().getManager().getStacked((Player) sender);

        if(DeluxePotionStack.getPlugin().getServer().getPluginManager().getPlugin("Vault") != null) {
            DeluxePotionStack.getPlugin().getVault().getEconomy().withdrawPlayer((Player) sender, DeluxePotionStack.getPlugin().getManager().getPlayerCostStack((Player) sender));
        }
        // <rank> becomes the rank's translated color code followed by its name, and <cost> becomes
        // the same cost that was withdrawn.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', DeluxePotionStack.getPlugin().getConfiguration().getString("DELUXE-POTION-STACK.MESSAGES.SUCCESSFULLY-STACK").replace("<rank>", DeluxePotionStack.getPlugin().getManager().getPlayerRankColor((Player) sender) + DeluxePotionStack.getPlugin().getManager().getPlayerRank((Player) sender)).replace("<cost>", String.valueOf(DeluxePotionStack.getPlugin().getManager().getPlayerCostStack((Player) sender)))));
        return true;
    }

}
