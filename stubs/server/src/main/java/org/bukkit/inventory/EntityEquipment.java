// Stand-in for the Bukkit 1.7.10 API: what a living entity wears and holds.
package org.bukkit.inventory;

public interface EntityEquipment {
    /** Boots, leggings, chestplate, helmet. */
    ItemStack[] getArmorContents();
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
}
