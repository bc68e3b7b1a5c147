/*
 * Holds an inventory and a player for a Bukkit task; run does nothing, so scheduling it has no
 * effect beyond keeping both values reachable through the getters.
 */
package net.nordavio.practice.objects.runnable;

import java.beans.ConstructorProperties;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class InventoryRunnable extends BukkitRunnable {

    private Inventory inventory;
    private Player player;

    @ConstructorProperties({"inventory", "player"})
    public InventoryRunnable(Inventory inventory, Player player) {
        this.inventory = inventory;
        this.player = player;
    }

    public void run() {

    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public Player getPlayer() {
        return this.player;
    }

}
