/*
 * Captures a player's inventory contents, armor, health and food level at construction, under a
 * fresh random UUID. Item stacks are cloned, so later changes to the live inventory don't alter
 * the stored copy.
 */
package net.nordavio.practice.inventory;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerSnapshot {

    private int health;
    private int foodLevel;
    private UUID inventoryUUID;
    private ItemStack[] inventory;
    private ItemStack[] armor;

    public PlayerSnapshot(Player player) {
        this.inventoryUUID = UUID.randomUUID();
        this.inventory = clone(player.getInventory().getContents());
        this.armor = clone(player.getInventory().getArmorContents());
        // The cast truncates fractional health: 19.5 is stored as 19.
        this.health = (int)player.getHealth();
        this.foodLevel = player.getFoodLevel();
    }

    public int getHealth() {
        return health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public UUID getInventoryUUID() {
        return inventoryUUID;
    }

    public ItemStack[] getInventory() {
        return inventory;
    }

    public ItemStack[] getArmor() {
        return armor;
    }

    public ItemStack[] clone(ItemStack[] from) {
        // The copy has the same length as the source, so slot indexes line up.
        ItemStack[] stack = new ItemStack[from.length];
        for (int i = 0; i < from.length; i++) {
            ItemStack item = from[i];
            // Empty slots are null in the source and stay null in the copy rather than being
            // cloned.
            if(item != null) {
                stack[i] = item.clone();
            }
        }
        return stack;
    }

}
