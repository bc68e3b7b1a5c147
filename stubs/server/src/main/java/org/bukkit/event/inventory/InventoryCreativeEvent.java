// Stand-in for the Bukkit 1.7.10 API: a click in a creative-mode player's own inventory.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryCreativeEvent extends InventoryClickEvent {
    public InventoryCreativeEvent(InventoryView view, Inventory clicked, int slot, ClickType click) {
        super(view, clicked, slot, click);
    }
}
