// Stand-in for the Bukkit 1.7.10 API: slots of items with a title. Items put in are copied; the items got out are the ones in the slots.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();
    String getTitle();
    InventoryHolder getHolder();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    /** Fills like stacks first, then empty slots (64 to a stack); returns what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    ItemStack[] getContents();
    void setContents(ItemStack[] items);
    void clear();
}
