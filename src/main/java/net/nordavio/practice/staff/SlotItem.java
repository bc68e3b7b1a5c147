/*
 * Defines the item each staff hotbar tool is built from, each made once when the enum loads
 * through ItemStackUtil with a material, two numbers, a display name and lore lines.
 * getSlotItemFromItemStack maps a held item back to its tool by comparing it against every
 * constant's stack.
 */
package net.nordavio.practice.staff;

import net.nordavio.practice.staff.utils.ItemStackUtil;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/*
When creating a new slot item you must provide slot type (id)
 */
public enum SlotItem {
    /*
    Elements - free to add here
     */
    WALL_PASS(new ItemStackUtil().returnItemStack(Material.COMPASS, 0, 1, "&3&lTéléporteur",
            "&b clique pour te téléporté à l'endroit de ton choix!")),
    INVENTORY_VIEWER(new ItemStackUtil().returnItemStack(Material.BOOK, 0, 1, "&3&lInventaire",
            "&bVoir l'inventaire du joueur au choix.", "&bqui est connecté sur le serveur.")),
    GRAY_CARPET(new ItemStackUtil().returnItemStack(Material.CARPET, 7, 1, "&9&lCarpet", "&ePlaceholder grey carpet.")),
    CURRENT_MATCH(new ItemStackUtil().returnItemStack(Material.SKULL_ITEM, 3, 1, "&3§lCombat(s) Actuel",
            "&bVoir les informations du combat au choix.", "&3pour modérer.")),
    RANDOM_MATCH(new ItemStackUtil().returnItemStack(Material.WATCH, 0, 1, "&3§lJoueurs Aléatoire",
            "&BClique droit pour modérer un joueur aléatoire.", "&BQui est connecté sur le serveur."))
    ;


    /*
    Implementation of elements
     */
    protected transient ItemStack itemStack;
    /**
     * The stack is built when the enum class loads and the same instance is returned by every call
     * to getItemStack.
     */
    SlotItem(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    /**
     * Uses full ItemStack equality, so an item whose amount, name or lore differs from the stored
     * stack matches no constant and null is returned.
     */
    public static SlotItem getSlotItemFromItemStack(ItemStack itemStack) {
        for (SlotItem slotItem : SlotItem.values()) {
            if (slotItem.getItemStack().equals(itemStack)) {
                return slotItem;
            }
        }
        return null;
    }
}
