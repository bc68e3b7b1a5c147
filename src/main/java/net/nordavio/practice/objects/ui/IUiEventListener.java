/*
 * Declares the inventory click and close callbacks that each UserInterface must handle for its
 * menu.
 */
package net.nordavio.practice.objects.ui;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public interface IUiEventListener {
    public void onInventoryClick(InventoryClickEvent e);
    public void onInventoryClose(InventoryCloseEvent e);
}
