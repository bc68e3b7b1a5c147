/*
 * Base for any element that writes itself into a player's inventory.
 */
package net.nordavio.practice.objects.ui;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public abstract class UiComponent {
    public abstract void add(Inventory inventory, Player p);
}
