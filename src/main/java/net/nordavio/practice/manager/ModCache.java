/*
 * Tracks two lists: players in moderator mode, and active moderator-to-target pairs. Entering mod
 * mode only adds the player to a list. startModerating replaces any earlier pair for that
 * moderator, adds the new one, and makes the moderator follow the target through the follow
 * handler. stopModerating and leaveModMode undo this, ending the follow and messaging the
 * moderator. All lookups scan the pair list front to back and compare players with equals.
 */
package net.nordavio.practice.manager;

import java.util.Iterator;
import java.util.LinkedList;

import net.nordavio.practice.Practice;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class ModCache implements Listener {

    private LinkedList<Mod> currentModerators;
    private LinkedList<Player> inModMode;

    public ModCache() {
        Bukkit.getPluginManager().registerEvents(this, Practice.inst);
        this.currentModerators = new LinkedList<>();
        this.inModMode = new LinkedList<>();
    }

    public int size() {
        return currentModerators.size();
    }

    public boolean isCurrentlyBeingModerated(Player player) {
        Iterator<Mod> modIterator = currentModerators.iterator();
        while(modIterator.hasNext()) {
            Mod currentMod = modIterator.next();
            // Only the target side is checked, so a moderator is not reported as being moderated.
            if(currentMod.getCurrentlyModerating().equals(player)) {
                return true;
            }
        }
        return false;
    }

    public Mod getModObjectFromPlayer(Player player) {
        Iterator<Mod> modIterator = currentModerators.iterator();
        while(modIterator.hasNext()) {
            Mod currentMod = modIterator.next();
            // Either side matches, and the first matching pair in insertion order is returned.
            if(currentMod.getPlayer().equals(player) || currentMod.getCurrentlyModerating().equals(player)) {
                return currentMod;
            }
        }
        return null;
    }

    public boolean isCurrentlyModerating(Player player) {
        Iterator<Mod> modIterator = currentModerators.iterator();
        while(modIterator.hasNext()) {
            Mod currentMod = modIterator.next();
            if(currentMod.getPlayer().equals(player)) {
                return true;
            }
        }
        return false;
    }
    public void stopModerating(Player player) {
        Iterator<Mod> modIterator = currentModerators.iterator();
        while(modIterator.hasNext()) {
            Mod currentMod = modIterator.next();
            if(currentMod.getPlayer().equals(player)) {
                player.sendMessage(ChatColor.LIGHT_PURPLE + "You have stopped moderating " + ChatColor.YELLOW + currentMod.getCurrentlyModerating().getName() + ChatColor.LIGHT_PURPLE + ".");
                // endFollow clears every follow pair where the moderator is follower or followed,
                // not just the one for this target.
                Practice.followHandler.endFollow(player);
                // Removing through the iterator keeps the loop valid and clears every pair for
                // this moderator, with one message sent per pair.
                modIterator.remove();
            }
        }
    }

    public void leaveModMode(Player player) {
        // Players not in mod mode are left untouched and get no message.
        if(inModMode(player)){
            if(isCurrentlyModerating(player)) {
                // An active pair and its follow are ended before the player leaves mod mode.
                stopModerating(player);
            }
            inModMode.remove(player);
            player.sendMessage(ChatColor.LIGHT_PURPLE + "You are no longer in " + ChatColor.YELLOW + "moderator mode" + ChatColor.LIGHT_PURPLE + ".");
        }
    }

    public boolean inModMode(Player player) {
        return inModMode.contains(player);
    }

    public void enterModMode(Player player) {
        // Guarding against duplicates lets the single remove in leaveModMode fully clear the
        // player.
        if(!inModMode(player)) {
            inModMode.offer(player);
            player.sendMessage(ChatColor.LIGHT_PURPLE + "You are now in " + ChatColor.YELLOW + "moderator mode" + ChatColor.LIGHT_PURPLE + ".");
        }
    }

    public void startModerating(Player player, Player selectedPlayer){
        // Clearing the earlier pair first keeps one pair per moderator when pairs are made here,
        // and the moderator is told they stopped moderating the old target.
        stopModerating(player);
        currentModerators.offer(new Mod(player, selectedPlayer));
        player.sendMessage(ChatColor.LIGHT_PURPLE + "You are now moderating " + ChatColor.YELLOW + selectedPlayer.getName() + ChatColor.LIGHT_PURPLE + ".");
        // The target is the followed player and the moderator is the follower, matching
        // startFollow's parameter order.
        Practice.followHandler.startFollow(selectedPlayer, player);
    }

    public void remove(Mod mod) {
        Iterator<Mod> modIterator = currentModerators.iterator();
        while(modIterator.hasNext()) {
            Mod nextMod = modIterator.next();
            // Mod does not override equals, so this matches by reference and removes only that
            // exact pair object.
            if(nextMod.equals(mod)){
                modIterator.remove();
            }
        }
    }

    /**
     * The live list is returned, so callers that change it change the cache; onDisable copies it
     * before iterating.
     */
    public LinkedList<Player> getInModMode() {
        return inModMode;
    }

    public void add(Mod mod) {
        // Unlike startModerating, this neither drops an existing pair for the moderator nor starts
        // a follow.
        this.currentModerators.offer(mod);
    }

}
