/*
 * A clickable item fixed to one slot. add places the stack from getItem at getSlot, and
 * UserInterface calls matches to find which button a clicked stack belongs to before calling
 * onClickEvent.
 */
package net.nordavio.practice.objects.ui;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class UiButton extends UiComponent {
    public abstract int getSlot();
    public abstract ItemStack getItem(Player p);
    public abstract void onClickEvent(UiButtonClickEvent e);

    @Override
    public void add(Inventory inventory, Player player) {
        inventory.setItem(this.getSlot(), this.getItem(player));
    }

    /**
     * Compares the clicked stack with a freshly built getItem result, and type and durability must
     * be equal.
     */
    public boolean matches(ItemStack item, Player player) {
        ItemStack thisItem = getItem(player);
        if (item.getType() != thisItem.getType()) return false;
        if (item.getDurability() != thisItem.getDurability()) return false;
        // When both stacks have meta, names are compared only if both have one, and lore only if
        // both have it, so a stack that differs only by a missing name still matches.
        if (item.hasItemMeta() && thisItem.hasItemMeta()) {
            ItemMeta itemMeta = item.getItemMeta();
            ItemMeta thisItemMeta = thisItem.getItemMeta();
            if (itemMeta.hasDisplayName() && thisItemMeta.hasDisplayName()) {
                if (!itemMeta.getDisplayName().equals(thisItemMeta.getDisplayName())) return false;
            }
            if (itemMeta.hasLore() && thisItemMeta.hasLore()) {
                if (!itemMeta.getLore().equals(thisItemMeta.getLore())) return false;
            }
        } else if (!item.hasItemMeta() && !thisItem.hasItemMeta()) {
            return true;
        } else {
            // Reached when exactly one of the two stacks has meta, which counts as a mismatch.
            return false;
        }
        return true;
    }
}
