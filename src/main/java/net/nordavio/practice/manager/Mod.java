/*
 * Pairs a moderator with the player they are moderating; both references are fixed at construction
 * and only read through getters.
 */
package net.nordavio.practice.manager;

import org.bukkit.entity.Player;

public class Mod {

    private Player player;
    private Player currentlyModerating;

    public Mod(Player player, Player currentlyModerating) {
        this.player = player;
        this.currentlyModerating = currentlyModerating;
    }

    public Player getPlayer() {
        return player;
    }

    public Player getCurrentlyModerating() {
        return currentlyModerating;
    }

}
