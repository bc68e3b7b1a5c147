/*
 * Keeps follow pairs in a list and fires a FollowPlayerEvent whenever a followed player teleports.
 * startFollow adds a pair and fires the event at once, and onTeleport fires it again for each of
 * that player's followers from a task scheduled through SchedulingManager. endFollow drops every
 * pair where the player is on either side. hasFollower and getFollower scan the list front to
 * back, so a player with several followers reports the earliest one added.
 */
package net.nordavio.practice.follow;

import java.util.Iterator;
import java.util.LinkedList;

import net.nordavio.practice.Practice;
import net.nordavio.practice.staff.event.FollowPlayerEvent;
import net.nordavio.practice.utils.SchedulingManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class FollowHandler implements Listener {

    /**
     * Insertion-ordered and public; startFollow never checks for an existing pair, so duplicates
     * and several followers per player can coexist here.
     */
    public LinkedList<Follow> followCache;

    public FollowHandler() {
        // Registration happens in the constructor, so onTeleport receives events from the moment
        // the handler is built.
        Bukkit.getPluginManager().registerEvents(this, Practice.inst);
        this.followCache = new LinkedList<>();
    }

    /**
     * Every follower of that player is notified. The event is called a tick later, once the player
     * stands at the destination.
     */
    @EventHandler
    public void onTeleport(PlayerTeleportEvent e) {
        SchedulingManager.run(() -> {
        // The list is read when the scheduled task runs, not at teleport time, so pairs added or
        // removed in between are already reflected.
        for(Follow follow : followCache) {
            if(follow.getPlayer().equals(e.getPlayer())) {
                new FollowPlayerEvent(follow.getWhoIsFollowing(), e.getPlayer()).call();
            }
        }
        });
    }

    public boolean hasFollower(Player player) {
        Iterator<Follow> followIterator = followCache.iterator();
        while(followIterator.hasNext()) {
            Follow follow  = followIterator.next();
            if(follow.getPlayer().equals(player)) {
                return true;
            }
        }
        return false;
    }

    public Player getFollower(Player player) {
        Iterator<Follow> followIterator = followCache.iterator();
        while(followIterator.hasNext()) {
            Follow follow  = followIterator.next();
            if(follow.getPlayer().equals(player)) {
                return follow.getWhoIsFollowing();
            }
        }
        // Null when no pair names this player as the followed one; callers must check before use.
        return null;
    }

    public void endFollow(Player player) {
        Iterator<Follow> followIterator = followCache.iterator();
        while(followIterator.hasNext()) {
            Follow follow  = followIterator.next();
            // Matching either side means a single call clears pairs where the player is the
            // follower as well as pairs where they are followed.
            if(follow.getPlayer().equals(player) || follow.getWhoIsFollowing().equals(player)) {
                followIterator.remove();
            }
        }
    }

    /**
     * The pair is queued, then the event brings this follower to the player, even if the player
     * already had another follower.
     */
    public void startFollow(Player player, Player whoIsFollowing) {
        followCache.offer(new Follow(whoIsFollowing, player));
        new FollowPlayerEvent(whoIsFollowing, player).call();
    }

}
