/*
 * Records a queued player's elo, search range and when the current range was set. DuelQueue widens
 * the range in steps of 25 starting from 0, and once it passes 500 it drops back to 50.
 */
package net.nordavio.practice.objects.game.queue;

import org.bukkit.entity.Player;

public class EloSearch {

    private final Player player;
    private int elo;
    private int eloSearchRange;
    private long searchingSince;

    public EloSearch(Player player, int elo) {
        this.searchingSince = System.currentTimeMillis();
        this.player = player;
        this.elo = elo;
    }
    
    public long getSearchDuration() {
    	return System.currentTimeMillis() - this.searchingSince;
    }
    
    public void increaseRange() {
        this.eloSearchRange += 25;

        if(this.eloSearchRange > 500) {
            this.eloSearchRange = 50;
        }

        // Restarting the clock makes getSearchDuration measure the time since the last widening.
        this.searchingSince = System.currentTimeMillis();
    }

    public Player getPlayer() {
        return this.player;
    }

    public int getElo() {
        return this.elo;
    }

    public int getEloSearchRange() {
        return this.eloSearchRange;
    }
}
