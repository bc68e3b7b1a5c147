// Stand-in server: an inventory. A player's has 36 slots (0-8 the hotbar) plus armour slots 36-39 (boots first) and is its equipment too.
package standin;

import java.util.Arrays;
import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class Inv implements PlayerInventory, EntityEquipment {
    private final ItemStack[] slots;
    private final int size;
    private final String title;
    private final InventoryHolder holder;
    private int held;

    /** A chest-like inventory; size a multiple of 9 (0 allowed), title up to 32 characters as in 1.7. */
    public Inv(InventoryHolder holder, int size, String title) { this(holder, checked(size, title), title, 0); }

    private static int checked(int size, String title) {
        if (size < 0 || size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        if (title == null || title.length() > 32) throw new IllegalArgumentException("Title must be shorter than 33 characters: " + title);
        return size;
    }

    private Inv(InventoryHolder holder, int size, String title, int extra) {
        this.holder = holder;
        this.size = size;
        this.title = title;
        this.slots = new ItemStack[size + extra];
    }

    public static Inv forPlayer(InventoryHolder player) { return new Inv(player, 36, "container.inventory", 4); }

    public static Inv crafting(InventoryHolder player) { return new Inv(player, 5, "container.crafting", 0); }

    private static ItemStack copy(ItemStack item) { return item == null || item.getType() == Material.AIR ? null : item.clone(); }

    @Override public int getSize() { return size; }
    @Override public String getTitle() { return title; }
    @Override public InventoryHolder getHolder() { return holder; }
    @Override public ItemStack getItem(int index) { return slots[index]; }
    @Override public void setItem(int index, ItemStack item) { slots[index] = copy(item); }
    @Override public ItemStack[] getContents() { return Arrays.copyOf(slots, size); }

    @Override
    public void setContents(ItemStack[] items) {
        if (items.length > size) throw new IllegalArgumentException("Invalid inventory size; expected " + size + " or less");
        for (int i = 0; i < size; i++) setItem(i, i < items.length ? items[i] : null);
    }

    @Override
    public void clear() { Arrays.fill(slots, 0, size, null); }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int amount = item.getAmount();
            for (int s = 0; s < size && amount > 0; s++) {
                ItemStack there = slots[s];
                // Every stack here fills to 64, whatever the material; CraftBukkit caps each stack
                // at its material's own maximum, such as 16 for ender pearls or 1 for tools.
                if (there != null && there.getAmount() < 64 && similar(there, item)) {
                    int moved = Math.min(amount, 64 - there.getAmount());
                    there.setAmount(there.getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int s = 0; s < size && amount > 0; s++) {
                if (slots[s] == null) {
                    ItemStack put = item.clone();
                    put.setAmount(Math.min(amount, 64));
                    slots[s] = put;
                    amount -= put.getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    private static boolean similar(ItemStack a, ItemStack b) {
        ItemStack c = b.clone();
        c.setAmount(a.getAmount());
        return a.equals(c);
    }

    @Override
    public ItemStack[] getArmorContents() { return Arrays.copyOfRange(slots, size, size + 4); }

    @Override
    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < 4; i++) slots[size + i] = copy(items != null && i < items.length ? items[i] : null);
    }

    @Override public ItemStack getBoots() { return slots[size]; }
    @Override public ItemStack getLeggings() { return slots[size + 1]; }
    @Override public ItemStack getChestplate() { return slots[size + 2]; }
    @Override public ItemStack getHelmet() { return slots[size + 3]; }
    @Override public void setBoots(ItemStack item) { slots[size] = copy(item); }
    @Override public void setLeggings(ItemStack item) { slots[size + 1] = copy(item); }
    @Override public void setChestplate(ItemStack item) { slots[size + 2] = copy(item); }
    @Override public void setHelmet(ItemStack item) { slots[size + 3] = copy(item); }

    /** The held stack; an AIR stack when the hand is empty, as CraftBukkit gives. */
    @Override
    public ItemStack getItemInHand() { return slots[held] != null ? slots[held] : new ItemStack(Material.AIR, 0); }

    @Override public int getHeldItemSlot() { return held; }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        held = slot;
    }
}
