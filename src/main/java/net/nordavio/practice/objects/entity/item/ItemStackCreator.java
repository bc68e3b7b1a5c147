/*
 * The item is built once, in the constructor, and get returns that same stack each time, so a
 * caller that changes it also changes what later get calls return.
 */
package net.nordavio.practice.objects.entity.item;

import net.nordavio.practice.staff.utils.ItemStackUtil;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Builds an item with a display name and lore, through the staff ItemStackUtil.
 */
public class ItemStackCreator {

    private final transient ItemStack item;

    public ItemStackCreator(String name, String[] lore, Material material, int amount) {
        // Passes data value 0 when no data value is given.
        this(name, lore, material, amount, (short) 0);
    }

    public ItemStackCreator(String name, String[] lore, Material material, int amount, short data) {
        this.item = new ItemStackUtil().returnItemStack(material, data, amount, name, lore);
    }

    public ItemStack get() {
        return item;
    }

}
