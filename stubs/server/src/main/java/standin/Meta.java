// Stand-in server: the ItemMeta and SkullMeta behind ItemStack.getItemMeta.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Meta implements ItemMeta, Cloneable {
    private String name;
    private List<String> lore;

    /**
     * Only skulls get a meta of their own kind. Every other material, books, leather armour and
     * potions included, gets a plain meta with just a name and lore, and without the enchantments
     * that every Bukkit ItemMeta can carry.
     */
    public static Meta forType(Material type) { return type == Material.SKULL_ITEM ? new Skull() : new Meta(); }

    /** The meta to keep on an item of that type: a copy, or null when it holds nothing. */
    public static Meta copyFor(ItemMeta from, Material type) {
        if (from == null || type == Material.AIR) return null;
        if (!(from instanceof Meta)) throw new IllegalArgumentException("Unknown meta " + from.getClass());
        Meta m = forType(type);
        m.name = ((Meta) from).name;
        m.setLore(from.getLore());
        if (m instanceof Skull && from instanceof Skull) ((Skull) m).owner = ((Skull) from).owner;
        return m.isEmpty() ? null : m;
    }

    boolean isEmpty() { return !hasDisplayName() && !hasLore(); }

    @Override public boolean hasDisplayName() { return name != null && !name.isEmpty(); }
    @Override public String getDisplayName() { return name; }
    @Override public void setDisplayName(String name) { this.name = name; }
    @Override public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public Meta clone() {
        try {
            Meta m = (Meta) super.clone();
            m.setLore(lore);
            return m;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) return false;
        Meta m = (Meta) o;
        return (hasDisplayName() ? name.equals(m.name) : !m.hasDisplayName()) && (hasLore() ? lore.equals(m.lore) : !m.hasLore());
    }

    @Override
    public int hashCode() { return Objects.hash(hasDisplayName() ? name : null, hasLore() ? lore : null); }

    @Override
    public String toString() { return "meta{name=" + name + ", lore=" + lore + "}"; }

    static final class Skull extends Meta implements SkullMeta {
        private String owner;

        @Override boolean isEmpty() { return super.isEmpty() && !hasOwner(); }
        @Override public boolean hasOwner() { return owner != null && !owner.isEmpty(); }
        @Override public String getOwner() { return owner; }

        @Override
        public boolean setOwner(String owner) {
            if (owner != null && owner.length() > 16) return false;
            this.owner = owner;
            return true;
        }

        @Override
        public boolean equals(Object o) { return super.equals(o) && Objects.equals(((Skull) o).getOwner(), getOwner()); }

        @Override
        public int hashCode() { return 31 * super.hashCode() + Objects.hashCode(owner); }

        @Override
        public String toString() { return super.toString() + "{owner=" + owner + "}"; }
    }
}
