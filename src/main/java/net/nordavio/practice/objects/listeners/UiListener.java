/*
 * Forwards inventory clicks and closes to every UI registered in UiManager that the player is
 * viewing, so more than one UI may receive the same event.
 */
package net.nordavio.practice.objects.listeners;

import net.nordavio.practice.objects.ui.UiManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class UiListener implements Listener {
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();

        UiManager.getEntrySet().stream()
        .filter(entry -> entry.getValue().isViewing(player))
        .forEach(entry -> {
            entry.getValue().onInventoryClick(event);
        });
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        Player player = (Player)event.getPlayer();

        UiManager.getEntrySet().stream()
        .filter(entry -> entry.getValue().isViewing(player))
        .forEach(entry -> {
            // The close handler runs before removeViewing, so isViewing is still true for the
            // player inside onInventoryClose.
            entry.getValue().onInventoryClose(event);
            entry.getValue().removeViewing(player);
        });
    }
}
