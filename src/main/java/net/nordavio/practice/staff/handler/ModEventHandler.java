/*
 * Carries out the staff events, each handler acting directly on the players the event carries.
 * These actions are teleports and visibility changes for following, inventory views, starting and
 * stopping moderation through Practice.modManager.modCache, and the wall pass through BlockUtil.
 * No handler here cancels an event or changes its fields.
 */
package net.nordavio.practice.staff.handler;

import net.nordavio.practice.Practice;
import net.nordavio.practice.staff.PlayerSelector;
import net.nordavio.practice.staff.event.CurrentMatchEvent;
import net.nordavio.practice.staff.event.FollowPlayerEvent;
import net.nordavio.practice.staff.event.InventoryViewerEvent;
import net.nordavio.practice.staff.event.RandomMatchEvent;
import net.nordavio.practice.staff.event.WallPassEvent;
import net.nordavio.practice.staff.utils.BlockUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ModEventHandler implements Listener {

    @EventHandler
    public void onFollowEvent(FollowPlayerEvent e) {
        // The follower is moved first and visibility is set afterwards. Inside a fight only its
        // living fighters are made visible; outside one, every other online player is hidden.
        e.getWhoIsFollowing().teleport(e.getPlayer());

        if (e.isPlayerInFight()) {

            // Players who are already hidden stay hidden, since this branch only calls showPlayer
            // on the fight's alive list.
            for (Player duelPlayer : e.getPlayerFight().getAlive())
                e.getWhoIsFollowing().showPlayer(duelPlayer);

        } else {

            // Hides every online player except the followed one, who is then shown explicitly in
            // case they had been hidden before.
            for (Player player : Bukkit.getOnlinePlayers())
                if (!player.equals(e.getPlayer()))
                    e.getWhoIsFollowing().hidePlayer(player);

            e.getWhoIsFollowing().showPlayer(e.getPlayer());
        }
    }

    @EventHandler
    public void currentMatchEvent(CurrentMatchEvent e) {
        // Nothing beyond the message happens when the target has no duel; otherwise its fighters
        // are shown to the staff member.
        if (!e.playerModeratingInDuel()) {
            e.getPlayer().sendMessage(ChatColor.RED + "The player you wana moderate is currently not in a duel wait a few seconds");
        } else {
            Practice.modManager.showAllInDuel(e.getPlayer(), e.getCurrentMatch());
        }
    }

    @EventHandler
    public void inventoryViewerEvent(InventoryViewerEvent e) {
        if (e.isViewingCertainPlayer()) {
            e.getPlayer().openInventory(e.getSelectedPlayer().getInventory());
            e.getPlayer().sendMessage("You are now viewing the inventory of " + ChatColor.YELLOW + e.getSelectedPlayer().getName() + ChatColor.LIGHT_PURPLE + ".");
        } else {
            // With no chosen target, a PlayerSelector is created for the staff member, and its
            // run() opens the inventory of whichever player getSelectedPlayer() returns.
            new PlayerSelector(e.getPlayer()) {

                @Override
                public void run() {
                    e.getPlayer().openInventory(getSelectedPlayer().getInventory());
                    e.getPlayer().sendMessage("You are now viewing the inventory of " + ChatColor.YELLOW + getSelectedPlayer().getName() + ChatColor.LIGHT_PURPLE + ".");
                }

            };
        }
    }

    @EventHandler
    public void randomMatchEvent(RandomMatchEvent e) {
        // Any current moderation is stopped before the new target is checked. As a result, a staff
        // member whose random target is already being moderated ends up moderating no one.
        if (Practice.modManager.modCache.isCurrentlyModerating(e.getPlayer())) {
            Practice.modManager.modCache.stopModerating(e.getPlayer());
        }

        if (Practice.modManager.modCache.isCurrentlyBeingModerated(e.getSelectedPlayer())) {
            e.getPlayer().sendMessage(ChatColor.LIGHT_PURPLE + "The randomly selected player is already being moderated, try again!");
        } else {
            Practice.modManager.modCache.startModerating(e.getPlayer(), e.getSelectedPlayer());
        }
    }

    @EventHandler
    public void wallPassEvent(WallPassEvent e) {
        // checkWallPass teleports the player itself when it finds a spot, so this handler only
        // reports the outcome.
        if (new BlockUtil().checkWallPass(e.getPlayer())) {
            e.getPlayer().sendMessage(ChatColor.YELLOW + "Superman! wow");
        } else {
            e.getPlayer().sendMessage(ChatColor.RED + "Nothing found a head of you");
        }
    }

}
