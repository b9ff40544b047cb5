// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final ItemStack cursor;
    private final ItemStack currentItem;
    private boolean cancelled;

    /**
     * Given items directly; Bukkit reads both from an inventory view.
     */
    public InventoryClickEvent(ItemStack cursor, ItemStack currentItem) {
        this.cursor = cursor;
        this.currentItem = currentItem;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
