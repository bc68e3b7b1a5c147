/*
 * Pairs a staff member with the player they follow, and looks up the followed player's fight
 * through FightManager.
 */
package net.nordavio.practice.staff.event;

import net.nordavio.practice.objects.event.CallableEvent;
import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightManager;

import org.bukkit.entity.Player;

public class FollowPlayerEvent extends CallableEvent {

    private transient Player whoIsFollowing;
    private transient Player player;

    public FollowPlayerEvent(Player whoIsFollowing, Player followed) {
        this.whoIsFollowing = whoIsFollowing;
        this.player = followed;
    }

    /**
     * Queried on each call with the followed player's UUID, so the result reflects the fight at
     * call time, not when the event was created.
     */
    public DuelFight getPlayerFight() {
        return FightManager.getByPlayer(player.getUniqueId(), false);
    }

    /**
     * Checks the same followed player's UUID as getPlayerFight, with the same false flag.
     */
    public boolean isPlayerInFight() {
        return FightManager.isInFight(player.getUniqueId(), false);
    }


    public Player getPlayer() {
        return player;
    }

    public Player getWhoIsFollowing() {
        return whoIsFollowing;
    }

}
