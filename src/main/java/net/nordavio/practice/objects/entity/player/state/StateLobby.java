/*
 * Sends a player back to the lobby and rebuilds their lobby setup. setInLobby sets survival mode,
 * stores this state, clears LAST_SPECTATE and can teleport the player. It then hides the player
 * and every online player from each other, resets the player, rebuilds a "duel-ally" scoreboard
 * team when the player has their own scoreboard, and gives hotbar items suited to their queue or
 * team status. getTeam always hands back a newly registered team.
 */
package net.nordavio.practice.objects.entity.player.state;

import java.util.Set;

import net.minecraft.util.com.google.common.collect.Sets;
import net.nordavio.practice.enums.ConfigVal;
import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.game.queue.QueueManager;
import net.nordavio.practice.objects.game.team.player.TeamManager;
import net.nordavio.practice.utils.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class StateLobby extends UserState
{
    /**
     * With teleport true the player is reset and moved to the lobby location; the reset at the end
     * of the method runs either way, so a teleported player is reset twice.
     */
    public void setInLobby(Player player, boolean teleport) {
        player.setGameMode(GameMode.SURVIVAL);
        PlayerCache.set(player, PlayerCache.CachedDataType.USER_STATE, this);
        PlayerCache.set(player, PlayerCache.CachedDataType.LAST_SPECTATE, null);

        if(teleport)
        {
            teleport(player);
        }

        // Cacher tous les joueurs en ligne au joueur, et le joueur à eux
        for(Player others : Bukkit.getOnlinePlayers())
        {
            player.hidePlayer(others);
            others.hidePlayer(player);
        }
        // assignItems runs after this reset, so the lobby items are the last change made to the
        // inventory.
        PlayerManager.reset(player);

        Scoreboard board = player.getScoreboard();

        // The team step is skipped when the player is on the server's main scoreboard. Otherwise
        // each call rebuilds "duel-ally" from scratch, with a white prefix and every online
        // player's name as an entry.
        if(board != Bukkit.getScoreboardManager().getMainScoreboard())
        {
            Team ally = getTeam(board, "duel-ally");
            ally.setPrefix(ChatColor.WHITE.toString());
            for(Player others : Bukkit.getOnlinePlayers())
            {
                ally.addEntry(others.getName());
            }
        }
        assignItems(player);
    }
        /**
         * Unregisters any team already called name before registering it again, because
         * registering a name that already exists fails. The team returned is therefore always new
         * and empty, and entries or prefixes from earlier calls are lost.
         */
        public Team getTeam (Scoreboard board, String name){
            Team team = board.getTeam(name);

            if (team != null) {
                team.unregister();
            }
            return board.registerNewTeam(name);
        }
        private void teleport (Player player){
            PlayerManager.reset(player);
            player.teleport(ConfigVal.getLobbyLocation());
        }

        @SuppressWarnings("deprecation")
	    private void assignItems (Player player){
            // The item set is chosen by priority: queued players get only the leave item, team
            // members get team items, and everyone else gets the default lobby items, slot 0
            // holding the rematch dye while a last opponent is cached and the FFA star otherwise.
            Set<DuelItem> items = Sets.newHashSet();

            // Queue status is checked before team status, so a queued team member gets only the
            // leave-queue item.
            if(QueueManager.inQueue(player)) {
                items.add(DuelItem.LEAVE_QUEUE);

            }
            else if (TeamManager.isInTeam(player)) {
                items.add(DuelItem.TEAM_INFO);

                // Only the team owner gets the kick, fight, team FFA and disband items; other
                // members get only leave-team.
                if(TeamManager.getByPlayer(player).isOwner(player))
                {
                    items.add(DuelItem.KICK_PLAYER);
                    items.add(DuelItem.FIGHT_TEAM);
                    items.add(DuelItem.TEAM_FFA);
                    items.add(DuelItem.DISBAND_TEAM);
                }
                else
                {
                    items.add(DuelItem.LEAVE_TEAM);
                }
            }
                else {
                    items.add(DuelItem.RANKED_QUEUE);
                    items.add(DuelItem.UNRANKED_QUEUE);
                    items.add(DuelItem.TEAM_CREATE);
                    items.add(DuelItem.KIT_MODIFIER);
                    items.add(DuelItem.PARAMETRE);
                    items.add(PlayerCache.get(player, PlayerCache.CachedDataType.LAST_FOUGHT) != null ? DuelItem.REMATCH : DuelItem.FFA);
            }

            // Each item goes into its own configured slot, so the HashSet's iteration order has no
            // effect on where items end up.
            for (DuelItem duelItems : items) {
                duelItems.setItem(player, duelItems.getSlot());
            }

            // updateInventory is deprecated in Bukkit, which is why the method carries the
            // SuppressWarnings annotation.
            player.updateInventory();
        }

    }
