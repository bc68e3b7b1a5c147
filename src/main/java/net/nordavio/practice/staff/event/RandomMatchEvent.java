/*
 * Carries a staff player and the player picked for random moderation, which may be null.
 */
package net.nordavio.practice.staff.event;

import net.nordavio.practice.objects.event.CallableEvent;

import org.bukkit.entity.Player;

public class RandomMatchEvent extends CallableEvent {

    protected transient Player player;
    protected transient Player selectedPlayer;

    public RandomMatchEvent(Player player, Player selectedPlayer) {
        this.player = player;
        this.selectedPlayer = selectedPlayer;
    }


    /**
     * True exactly when a non-null selected player was passed in.
     */
    public boolean isPlayerSelected() {
        if (selectedPlayer != null) {
            return true;
        }

        return false;
    }

    public Player getPlayer() {
        return player;
    }

    public Player getSelectedPlayer() {
        return selectedPlayer;
    }
}
