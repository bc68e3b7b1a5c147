/*
 * Carries a staff player together with the duel fight they are looking at, which may be null.
 * playerModeratingInDuel tells whether a fight was supplied.
 */
package net.nordavio.practice.staff.event;

import net.nordavio.practice.objects.event.CallableEvent;
import net.nordavio.practice.objects.game.fight.DuelFight;

import org.bukkit.entity.Player;

public class CurrentMatchEvent extends CallableEvent {

    protected transient Player player;
    protected transient DuelFight currentMatch;

    public CurrentMatchEvent(Player player, DuelFight duelFight) {
        this.player = player;
        this.currentMatch = duelFight;
    }


    /**
     * True exactly when a fight was passed to the constructor, and false when it was null.
     */
    public boolean playerModeratingInDuel() {
        if (currentMatch != null) {
            return true;
        }

        return false;
    }

    public Player getPlayer() {
        return player;
    }

    public DuelFight getCurrentMatch() {
        return currentMatch;
    }
}
