/*
 * Sets up and tears down a player's per-session state across the plugin's managers. On join it
 * puts the player in the lobby state, then loads their kits, stats and cooldowns. On quit it
 * clears the tab-list name, detaches a spectator, and unloads cached data and kits. It also drops
 * the player from queues, invites and cooldowns, passes them to their fight and team leave
 * handling, and finally unloads stats. Damage events are accepted but change nothing.
 */
package net.nordavio.practice.objects.listeners.activity;

import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.entity.player.kit.KitManager;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.entity.player.state.StateSpectating;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.objects.game.fight.invite.FightInviteManager;
import net.nordavio.practice.objects.game.fight.invite.TeamInviteManager;
import net.nordavio.practice.objects.game.queue.QueueManager;
import net.nordavio.practice.objects.game.team.player.TeamManager;
import net.nordavio.practice.objects.stats.StatManager;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class DefaultActivityListener implements IPlayerActivityListener {

    @Override
    public void onPlayerJoin(PlayerJoinEvent event) {
        // The lobby state is set first, so it is already in place while the kit, stat and cooldown
        // loads below run.
        new StateLobby().setInLobby(event.getPlayer(), true);

        KitManager.load(event.getPlayer());
        // Stats are keyed by UUID; with the MySQL store this also sends the player chat messages
        // and may insert a new stats row for them.
        StatManager.load(event.getPlayer().getUniqueId());

        CooldownManager.add(event.getPlayer());
    }

    @Override
    public void onPlayerQuit(Player player) {
        player.setPlayerListName("");
        // A spectator leaves the watched fight's spectators, as the spawn paper takes them out.
        if (PlayerCache.get(player, PlayerCache.CachedDataType.USER_STATE) instanceof StateSpectating) {
            ((StateSpectating) PlayerCache.get(player, PlayerCache.CachedDataType.USER_STATE)).fight.spectators.remove(player.getUniqueId());
        }
        PlayerCache.unload(player);

        KitManager.unload(player);

        QueueManager.remove(player);
        FightInviteManager.remove(player);
        TeamInviteManager.remove(player);

        CooldownManager.remove(player);

        // The fight is handled before the team, so the fight's leave handling runs while the
        // player is still a team member.
        if (FightManager.isInFight(player.getUniqueId())) {
            FightManager.getByPlayer(player.getUniqueId(), true).onPlayerLeave(player);
        }

        if (TeamManager.isInTeam(player)) {
            TeamManager.getByPlayer(player).left(player, true);
        }

        // Last, so that a fight the player leaves still reads their stats.
        StatManager.unload(player.getUniqueId());
    }

    /**
     * Left empty: damage events reach this listener but do nothing here.
     */
    @Override
    public void onEntityDamageEvent(EntityDamageEvent event) {

    }

}
