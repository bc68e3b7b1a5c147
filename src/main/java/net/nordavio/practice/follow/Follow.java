/*
 * Holds one follow pair: the player who follows and the player being followed, both set once in
 * the constructor and only read afterwards.
 */
package net.nordavio.practice.follow;

import org.bukkit.entity.Player;

public class Follow {

    private transient Player whoIsFollowing;
    private transient Player player;

    public Follow(Player whoIsFollowing, Player player) {
        this.whoIsFollowing = whoIsFollowing;
        this.player = player;
    }

    public Player getWhoIsFollowing() {
        return whoIsFollowing;
    }

    public Player getPlayer() {
        return player;
    }

}
