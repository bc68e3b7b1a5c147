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

/**
 * Keeps follow pairs in insertion order. Whenever a followed player teleports, it fires the follow
 * event again so the follower can catch up.
 */
public class FollowHandler implements Listener {

    public LinkedList<Follow> followCache;

    public FollowHandler() {
        Bukkit.getPluginManager().registerEvents(this, Practice.inst);
        this.followCache = new LinkedList<>();
    }

    /**
     * Only the first matching follower is notified, because getFollower returns the earliest pair
     * for that player. The event is called a tick later, once the player stands at the
     * destination.
     */
    @EventHandler
    public void onTeleport(PlayerTeleportEvent e) {
        SchedulingManager.run(() -> {
        if(hasFollower(e.getPlayer())) {
            new FollowPlayerEvent(getFollower(e.getPlayer()), e.getPlayer()).call();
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
        return null;
    }

    /**
     * Removes every pair where the player is on either side. It ends both the follows of them and
     * the follows they make.
     */
    public void endFollow(Player player) {
        Iterator<Follow> followIterator = followCache.iterator();
        while(followIterator.hasNext()) {
            Follow follow  = followIterator.next();
            if(follow.getPlayer().equals(player) || follow.getWhoIsFollowing().equals(player)) {
                followIterator.remove();
            }
        }
    }

    /**
     * The pair has to be queued before the event fires, because getFollower reads it back from the
     * cache. If the player already had a follower, the event carries that earlier one.
     */
    public void startFollow(Player player, Player whoIsFollowing) {
        followCache.offer(new Follow(whoIsFollowing, player));
        new FollowPlayerEvent(getFollower(player), player).call();
    }

}
