// Stand-in for the Bukkit 1.7.10 API: a stack of items with its type, amount, data value and meta.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import standin.Meta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private Meta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short damage) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }

    /** A copy of the meta (a fresh one when none is set); null for AIR. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta != null ? meta.clone() : Meta.forType(type);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = Meta.copyFor(itemMeta, type);
        // Always reports success here, but Bukkit returns false and leaves the stack unchanged
        // when the meta does not apply to the item's type.
        return true;
    }

    public boolean hasItemMeta() { return meta != null; }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            if (meta != null) copy.meta = meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) return false;
        ItemStack s = (ItemStack) o;
        return type == s.type && amount == s.amount && durability == s.durability && Objects.equals(meta, s.meta);
    }

    @Override
    public int hashCode() { return Objects.hash(type, amount, durability, meta); }

    @Override
    public String toString() { return "ItemStack{" + type + " x " + amount + (meta != null ? ", " + meta : "") + "}"; }
}
