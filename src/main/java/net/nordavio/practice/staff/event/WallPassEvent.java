/*
 * Carries only the player who used the wall-pass tool, with no other state.
 */
package net.nordavio.practice.staff.event;

import net.nordavio.practice.objects.event.CallableEvent;

import org.bukkit.entity.Player;

public class WallPassEvent extends CallableEvent {

    protected transient Player player;

    public WallPassEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
