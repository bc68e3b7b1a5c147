/*
 * Wraps a Bukkit InventoryClickEvent for a button handler. The cancelled state is read from and
 * written to the wrapped event, so cancelling here cancels the inventory click itself.
 */
package net.nordavio.practice.objects.ui;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

public abstract class UiButtonClickEvent implements Cancellable {
    protected transient InventoryClickEvent old;
    protected transient ClickType clickType;

    public UiButtonClickEvent(InventoryClickEvent old) {
        this.old = old;
        clickType = old.getClick();
    }

    public abstract UiButton getButton();

    public boolean isCancelled() {
        return old.isCancelled();
    }

    public void setCancelled(boolean isCancelled) {
        old.setCancelled(isCancelled);
    }

    public Player getPlayer() {
        // Casts whoever clicked to Player, so the wrapped event must come from a player.
        return (Player) old.getWhoClicked();
    }

    public ClickType getClickType() {
        return this.clickType;
    }
}
