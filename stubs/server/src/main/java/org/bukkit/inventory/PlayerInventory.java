// Stand-in for the Bukkit 1.7.10 API: a player's 36 slots (0-8 the hotbar), armour and held slot.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    /** Boots, leggings, chestplate, helmet. */
    ItemStack[] getArmorContents();
    /** null or nulls empty the armour. */
    void setArmorContents(ItemStack[] items);
    ItemStack getHelmet();
    ItemStack getChestplate();
    ItemStack getLeggings();
    ItemStack getBoots();
    void setHelmet(ItemStack item);
    void setChestplate(ItemStack item);
    void setLeggings(ItemStack item);
    void setBoots(ItemStack item);
    ItemStack getItemInHand();
    int getHeldItemSlot();
    void setHeldItemSlot(int slot);
}
