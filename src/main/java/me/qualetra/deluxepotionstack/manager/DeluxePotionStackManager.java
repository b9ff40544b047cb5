/*
 * Applies the stacking rules from config.yml: a POTIONS list of name:data entries matched against
 * potion durability, and a RANKS section that gives each rank a permission, color, max stack size,
 * cost and default flag. Inventory scans collect the matching potions, and the rank lookup decides
 * how large the rebuilt stacks are and what the stack command charges. Every call reads the
 * configuration afresh, so a reload takes effect at once.
 */
package me.qualetra.deluxepotionstack.manager;

import java.util.HashMap;
import java.util.Map;

import me.qualetra.deluxepotionstack.DeluxePotionStack;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DeluxePotionStackManager {

    public boolean isPotions(Player player) {
        // Each slot is checked against each configured entry, and the loop stops at the first
        // potion whose durability equals an entry's data part. argument[1] must parse as a short.
        for(int i = 0; i < player.getInventory().getSize(); i++) {
            for(String potions : DeluxePotionStack.getPlugin().getConfiguration().getStringList("DELUXE-POTION-STACK.POTIONS")) {
                String[] argument = potions.split(":");

                if(player.getInventory().getItem(i) != null) {
                    if (player.getInventory().getItem(i).getType() == Material.POTION && player.getInventory().getItem(i).getDurability() == Short.valueOf(argument[1])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean existPotion(String potion) {
        for(String potions : DeluxePotionStack.getPlugin().getConfiguration().getStringList("DELUXE-POTION-STACK.POTIONS")) {
            // Whole entries are compared, ignoring case, so "name:21" matches but "name" alone
            // does not.
            if(potions.equalsIgnoreCase(potion)) {
                return true;
            }
        }
        return false;
    }

    public void getStacked(Player player) {
        // Maps each durability to the total count removed from the inventory, so several slots
        // with the same data add up.
        HashMap<Integer, Integer> pots = new HashMap<>();

        for (int i = 0; i < player.getInventory().getSize(); i++) {
            for(String potions : DeluxePotionStack.getPlugin().getConfiguration().getStringList("DELUXE-POTION-STACK.POTIONS")) {
                String[] argument = potions.split(":");

                if(player.getInventory().getItem(i) != null) {
                    if (player.getInventory().getItem(i).getType() == Material.POTION && player.getInventory().getItem(i).getDurability() == Short.valueOf(argument[1])) {
                        if(pots.containsKey((int) player.getInventory().getItem(i).getDurability())) {
                            pots.put((int) player.getInventory().getItem(i).getDurability(), pots.get((int) player.getInventory().getItem(i).getDurability()) + player.getInventory().getItem(i).getAmount());
                        }else{
                            pots.put((int) player.getInventory().getItem(i).getDurability(), player.getInventory().getItem(i).getAmount());
                        }
                        // The slot is emptied once it is counted, so the items exist only in the
                        // map until they are added back below.
                        player.getInventory().clear(i);
                    }
                }
            }
        }

        for(Map.Entry<Integer, Integer> potions : pots.entrySet()) {
            // For 10 potions and a max stack of 4, amount is 2: two stacks of 4 are added and the
            // stored total goes from 10 to 6 to 2. Replacing the value of an existing key is not a
            // structural change, so the iteration goes on and getValue() sees the new total.
            int amount = (potions.getValue() / playerMaxStack(player));
            ItemStack potion = new ItemStack(Material.POTION);
            for(int i = 0; i < amount; i++) {
                potion.setDurability(potions.getKey().shortValue());
                potion.setAmount(playerMaxStack(player));
                player.getInventory().addItem(potion);
                pots.put(potions.getKey(), potions.getValue() - playerMaxStack(player));
            }
            // The leftover, 2 in that example, is added as one last partial stack; an exact
            // multiple leaves 0 and adds nothing.
            if (potions.getValue() != 0 && !(potions.getValue() >= playerMaxStack(player))) {
                potion.setDurability(potions.getKey().shortValue());
                potion.setAmount(potions.getValue());
                player.getInventory().addItem(potion);
            }
        }
        pots.clear();
    }

    public void giveStackedPotions(int amount, int data, Player player) {
        // This uses the same split as getStacked: an amount of 8 with a max of 4 gives two full
        // stacks and no remainder. MAX-STACK must be non-zero because it is the divisor.
        int potions = (amount / playerMaxStack(player));
        ItemStack potion = new ItemStack(Material.POTION);
        for(int i = 0; i < potions; i++) {
            potion.setDurability((short) data);
            potion.setAmount(playerMaxStack(player));
            player.getInventory().addItem(potion);
            amount = amount - playerMaxStack(player);
        }
        if(amount != 0 && !(amount >= playerMaxStack(player))) {
            potion.setDurability((short) data);
            potion.setAmount(amount);
            player.getInventory().addItem(potion);
        }
    }

    private String getDefaultRank() {
        for(String ranks : DeluxePotionStack.getPlugin().getConfiguration().getConfigurationSection("DELUXE-POTION-STACK.RANKS").getKeys(false)) {
            // The first rank in config order with DEFAULT set to true wins; if there is none, a
            // fixed message string is returned as the rank name.
            if(DeluxePotionStack.getPlugin().getConfiguration().contains("DELUXE-POTION-STACK.RANKS." + ranks + ".DEFAULT") && DeluxePotionStack.getPlugin().getConfiguration().getBoolean("DELUXE-POTION-STACK.RANKS." + ranks + ".DEFAULT")) {
                return ranks;
            }
        }
        return "§7default rank not exist";
    }

    public String getPlayerRank(Player player) {
        // Ranks are tried in config order, and the first one whose PERMISSION the player holds is
        // returned, so the order decides overlaps.
        for(String ranks : DeluxePotionStack.getPlugin().getConfiguration().getConfigurationSection("DELUXE-POTION-STACK.RANKS").getKeys(false)) {
            if(player.hasPermission(DeluxePotionStack.getPlugin().getConfiguration().getString("DELUXE-POTION-STACK.RANKS." + ranks + ".PERMISSION"))) {
                return ranks;
            }
        }
        return getDefaultRank();
    }

    public String getPlayerRankColor(Player player) {
        return ChatColor.translateAlternateColorCodes('&', DeluxePotionStack.getPlugin().getConfiguration().getString("DELUXE-POTION-STACK.RANKS." + getPlayerRank(player) + ".COLOR"));
    }

    public int playerMaxStack(Player player) {
        // If the rank has no MAX-STACK key, getInt yields 0.
        return DeluxePotionStack.getPlugin().getConfiguration().getInt("DELUXE-POTION-STACK.RANKS." + getPlayerRank(player) + ".MAX-STACK");
    }

    public int getPlayerCostStack(Player player) {
        return DeluxePotionStack.getPlugin().getConfiguration().getInt("DELUXE-POTION-STACK.RANKS." + getPlayerRank(player) + ".COST");
    }

    /**
     * Null, blank, decimal or out-of-range text all make parseInt throw, so each returns false.
     */
    public boolean isNumber(String s) {
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

}
