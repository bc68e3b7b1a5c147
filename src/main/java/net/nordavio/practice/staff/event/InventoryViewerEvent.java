/*
 * Describes a staff inventory-viewer action, either general or aimed at one player. The
 * constructor used decides whether viewingCertainPlayer is set.
 */
package net.nordavio.practice.staff.event;

import net.nordavio.practice.objects.event.CallableEvent;

import org.bukkit.entity.Player;

public class InventoryViewerEvent extends CallableEvent {

    protected transient Player player;
    protected transient Player selectedPlayer;
    protected transient boolean viewingCertainPlayer;

    /**
     * Leaves selectedPlayer null and sets the flag to false.
     */
    public InventoryViewerEvent(Player player) {
        this.player = player;
        this.viewingCertainPlayer = false;
    }

    /**
     * Sets the flag to true even if a null selectedPlayer is passed.
     */
    public InventoryViewerEvent(Player player, Player selectedPlayer) {
        this.player = player;
        this.selectedPlayer = selectedPlayer;
        this.viewingCertainPlayer = true;
    }


    public Player getPlayer() {
        return player;
    }

    public Player getSelectedPlayer() {
        return selectedPlayer;
    }

    public boolean isViewingCertainPlayer() {
        return viewingCertainPlayer;
    }
}
