// Stand-in for the Bukkit 1.7.10 API: what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
