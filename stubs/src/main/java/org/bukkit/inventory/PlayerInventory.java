// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

    int getSize();

    ItemStack getItem(int index);

    void clear(int index);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
