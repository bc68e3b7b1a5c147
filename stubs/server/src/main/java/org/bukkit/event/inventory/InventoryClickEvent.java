// Stand-in for the Bukkit 1.7.10 API: a player clicks a slot of an open view; cancelled, nothing moves.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final int slot;
    private final Inventory clicked;
    private final ClickType click;
    private boolean cancelled;

    /** clicked and slot: the inventory that holds the raw slot and the slot's index in it. */
    public InventoryClickEvent(InventoryView view, Inventory clicked, int slot, ClickType click) {
        super(view);
        this.clicked = clicked;
        this.slot = slot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() { return transaction.getPlayer(); }
    public Inventory getClickedInventory() { return clicked; }
    public int getSlot() { return slot; }
    public ClickType getClick() { return click; }

    /** The item in the clicked slot; an AIR stack when it is empty, as CraftBukkit gives. */
    public ItemStack getCurrentItem() {
        ItemStack item = clicked.getItem(slot);
        return item != null ? item : new ItemStack(Material.AIR, 0);
    }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
