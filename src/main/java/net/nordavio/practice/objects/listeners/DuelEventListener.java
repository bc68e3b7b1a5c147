/*
 * Bukkit listener that turns the plugin's custom duel events into state changes, stored data and
 * chat output. It handles arena files, queue joins, fight and team invites, fight start and end,
 * Elo updates and FFA joins. Invites are recorded in FightInviteManager or TeamInviteManager
 * before any message is sent. Fights are added to FightManager at start and removed at end. At the
 * end of a fight, a per-player countdown drives the rematch item in hotbar slot 0. PlayerCache
 * keeps the last opponent, arena and category, which are written at fight start and cleared when
 * the rematch countdown runs out.
 */
package net.nordavio.practice.objects.listeners;

import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import mkremins.fanciful.FancyMessage;

import net.md_5.bungee.api.ChatColor;
import net.nordavio.practice.Practice;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.inventory.InventorySnapshotManager;
import net.nordavio.practice.objects.DuelLocation;
import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.PlayerCache.CachedDataType;
import net.nordavio.practice.objects.entity.player.state.StateFfa;
import net.nordavio.practice.objects.entity.player.state.StateFighting;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.event.DuelArenaCreateEvent;
import net.nordavio.practice.objects.event.DuelArenaDeleteEvent;
import net.nordavio.practice.objects.event.DuelFfaJoinEvent;
import net.nordavio.practice.objects.event.DuelFightEndEvent;
import net.nordavio.practice.objects.event.DuelFightInviteAcceptEvent;
import net.nordavio.practice.objects.event.DuelFightInviteSentEvent;
import net.nordavio.practice.objects.event.DuelFightStartEvent;
import net.nordavio.practice.objects.event.DuelFightWonEvent;
import net.nordavio.practice.objects.event.DuelPlayerQueueJoinEvent;
import net.nordavio.practice.objects.event.DuelTeamCreateEvent;
import net.nordavio.practice.objects.event.DuelTeamDisbandEvent;
import net.nordavio.practice.objects.event.DuelTeamInviteAcceptEvent;
import net.nordavio.practice.objects.event.DuelTeamInviteSentEvent;
import net.nordavio.practice.objects.game.arena.DuelArena;
import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.objects.game.fight.invite.FightInvite;
import net.nordavio.practice.objects.game.fight.invite.FightInviteManager;
import net.nordavio.practice.objects.game.fight.invite.IArenaRequest;
import net.nordavio.practice.objects.game.fight.invite.TeamFFAFightInvite;
import net.nordavio.practice.objects.game.fight.invite.TeamFightInvite;
import net.nordavio.practice.objects.game.fight.invite.TeamInviteManager;
import net.nordavio.practice.objects.game.fight.invite.TeamJoinInvite;
import net.nordavio.practice.objects.game.queue.QueueManager;
import net.nordavio.practice.objects.game.team.DuelTeam;
import net.nordavio.practice.objects.game.team.player.TeamManager;
import net.nordavio.practice.objects.stats.StatManager;
import net.nordavio.practice.objects.ui.Uis;
import net.nordavio.practice.utils.SchedulingManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Holds no fields, so each handler works only from its event and the static managers.
 */
public class DuelEventListener implements Listener {

    /**
     * Enchanted books can never be dropped.
     */
    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        if (event.getItemDrop().getItemStack().getType() == Material.ENCHANTED_BOOK) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onDuelArenaCreate(DuelArenaCreateEvent event) {
        DuelArena arena = event.getArena();
        // Injects the arena before saving it, so it is registered in memory before it is written
        // to its file.
        arena.inject();
        arena.save(arena.getFile());
    }

    @EventHandler
    public void onDuelArenaDelete(DuelArenaDeleteEvent event) {
        DuelArena arena = event.getArena();
        // Deletes the backing file first and then unloads the arena, so a deleted arena is not
        // loaded again from disk.
        arena.getFile().deleteFile();
        arena.unload();
    }

    @EventHandler
    public void onDuelPlayerQueueJoin(DuelPlayerQueueJoinEvent event) {
        // Returns without doing anything when another listener has cancelled the join.
        if (!event.isCancelled()) {
            // A player in a team may not queue alone; they are told so and nothing is queued.
            if (TeamManager.isInTeam(event.getPlayer())) {
                event.getPlayer().sendMessage(MessageVal.TEAM_ACTIVITY_CANCEL.getValue());
                return;
            }
            // Removes any existing queue entry before adding the new one, so the new category and
            // ranked choice take the place of an earlier one.
            QueueManager.remove(event.getPlayer());
            QueueManager.add(event.getPlayer(), event.getCategory(), event.isRanked());
            event.getPlayer().sendMessage(MessageVal.GAME_JOIN_QUEUE_MESSAGE.getValue().replace("%RANKED%", event.isRanked() ? "Ranked" : "Unranked")
                    .replace("%CATEGORY%", event.getCategory().getName()));
        }
    }

    @EventHandler
    public void onDuelFightInviteSent(DuelFightInviteSentEvent event) {
        FightInvite request = event.getInvite();
        // The invite stores UUIDs, so both players are resolved again here; a null means that
        // player is offline.
        Player sender = Bukkit.getPlayer(request.getSender());
        if (sender == null) {
            Practice.inst.getLogger().log(Level.WARNING,
                    "A request by '" + event.getInvite().getSender().toString() + "' was " + "intercepted and stopped from sending as the sender logged out.");
            return;
        }
        // A team member may only send TeamFightInvite requests; a solo duel invite from a player
        // in a team is refused.
        if (TeamManager.isInTeam(sender) && !(request instanceof TeamFightInvite)) {
            sender.sendMessage(MessageVal.TEAM_ACTIVITY_CANCEL.getValue());
            return;
        }
        Player recipient = Bukkit.getPlayer(request.getRecipient());
        if (recipient == null) {
            Practice.inst.getLogger().log(Level.WARNING,
                    "A request by '" + event.getInvite().getSender().toString() + "' was "
                            + "intercepted and stopped from sending as the recipient logged out.");
            return;
        }
        // The invite is recorded only after both players are confirmed online, and before any chat
        // output.
        FightInviteManager.append(request);
        // Builds the text for the %DUELDATA% placeholder, for example a category named "Sumo" in
        // an unranked fight gives "Sumo Unranked".
        String duelData = request.getCategory().getName() + " " + (request.isRanked() ? "Ranked" : "Unranked");
        if (request instanceof TeamFightInvite) {
            recipient.sendMessage(MessageVal.TEAM_INVITE_REQUEST_RECEIVE.getValue().replace("%PLAYER%", sender.getName()).replace("%DUELDATA%", duelData));
            // Clickable line that runs "/accept <sender>" for the recipient.
            FancyMessage f = new FancyMessage(ChatColor.BLUE + "Clique ici pour accepté l'invitation !");
            f.command("/accept " + sender.getName());
            f.send(recipient);
            sender.sendMessage(MessageVal.TEAM_INVITE_REQUEST_SUCCESS.getValue().replace("%PLAYER%", recipient.getName()).replace("%DUELDATA%", duelData));
        } else {
            // Stays null unless the invite implements IArenaRequest, and a null arena selects the
            // NO_ARENA message variants below.
            String arena = null;
            if (request instanceof IArenaRequest) {
                arena = ((IArenaRequest) request).getArenaRequest();
            }
            // A rematch invite gets a fixed block of lines instead of the configured MessageVal
            // templates.
            if (event.isRematch()) {
                recipient.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&3▉▉▉▉▉▉▉▉"));
                recipient.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&3▉&9▉▉▉▉▉&b▉▉"));
                recipient.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&3▉&9▉&b▉▉▉▉&9▉&b▉  &b" + sender.getName() + "&3 has requested"));
                recipient.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&3▉&9▉&b▉▉▉▉&9▉&e▉  &ea &b&lREMATCH"));
                // Created here but sent only after the closing lines below, so the clickable
                // accept line comes last.
                FancyMessage invitationText = new FancyMessage(
                        ChatColor.translateAlternateColorCodes('&', "&b▉&9▉▉▉▉▉&b▉▉   &3CLIQUE POUR ACCEPTER L'INVITATION"));
                recipient.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&3▉&9▉&b▉▉▉▉&9▉&b▉"));
                recipient.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&3▉&9▉&b▉▉▉▉&9▉&b▉"));
                recipient.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&3▉▉▉▉▉▉▉▉"));

                invitationText.command("/accept " + sender.getName());
                invitationText.tooltip(ChatColor.translateAlternateColorCodes('&', "&3Clique pour accepté l'invitation de &b" + sender.getName()));
                invitationText.send(recipient);

                sender.sendMessage(
                        ChatColor.translateAlternateColorCodes('&', "&3Vous avez envoyer une demande pour rematch &b" + recipient.getName() + "&3!"));
            } else {
                // Picks the template with or without an arena and fills %SENDER%, %DUELDATA% and
                // %ARENA%; %ARENA% becomes an empty string when no arena was requested.
                recipient.sendMessage((arena != null ? MessageVal.COMMAND_DUEL_INVITE_RECEIVE_WITH_ARENA.getValue()
                        : MessageVal.COMMAND_DUEL_INVITE_RECEIVE_NO_ARENA.getValue()).replace("%SENDER%", sender.getName())
                        .replace("%DUELDATA%", duelData).replace("%ARENA%", arena != null ? arena : ""));
                FancyMessage reception = new FancyMessage(ChatColor.translateAlternateColorCodes('&', "&3Faites /accept &b" + sender.getName() + "&3 pour accepté l'invitation!"));
                reception.command("/accept " + sender.getName());
                reception.tooltip(ChatColor.translateAlternateColorCodes('&', "&3Clique pour accepté l'invitation de &b" + sender.getName()));
                reception.send(recipient);

                // Confirms to the sender with the matching template, where %TARGET% is the
                // recipient's name.
                sender.sendMessage(
                        (arena != null ? MessageVal.COMMAND_DUEL_INVITE_SUCCESS_WITH_ARENA : MessageVal.COMMAND_DUEL_INVITE_SUCCESS_NO_ARENA).getValue().replace("%TARGET%", recipient.getName()).replace("%DUELDATA%", duelData)
                                .replace("%ARENA%", arena != null ? arena : ""));
            }
        }
    }

    @EventHandler
    public void onDuelFightInviteAccept(DuelFightInviteAcceptEvent event) {
        FightInvite request = event.getInvite();
        Player sender = Bukkit.getPlayer(request.getSender());
        Player receiver = Bukkit.getPlayer(request.getRecipient());
        String arena = request.getArena();
        // Team and team-FFA invites skip this check, because their recipient is expected to be in
        // a team; a solo invite is refused when the accepting player is in a team.
        if (!(request instanceof TeamFightInvite || request instanceof TeamFFAFightInvite) && TeamManager.isInTeam(receiver)) {
            receiver.sendMessage(MessageVal.TEAM_ACTIVITY_CANCEL.getValue());
            return;
        }

        // Without an arena the fight cannot start: both players are told, and the invite is left
        // in FightInviteManager.
        if (arena == null) {
            sender.sendMessage(MessageVal.COMMAND_DUEL_ACCEPT_NO_MAP.getValue());
            receiver.sendMessage(MessageVal.COMMAND_DUEL_ACCEPT_NO_MAP.getValue());
            return;
        }
        // Clears the pending invites of both players before the fight starts, so neither can
        // accept a second invite into another fight.
        FightInviteManager.remove(receiver);
        FightInviteManager.remove(sender);
        sender.sendMessage(MessageVal.COMMAND_DUEL_ACCEPT_SUCCESS_FOR_SENDER.getValue().replace("%PLAYER%", receiver.getName()));
        // Hands the chosen arena to the invite, which starts the fight; that fires the fight-start
        // event handled below.
        request.onAccepted(arena);
    }

    @EventHandler
    public void onDuelFightStart(DuelFightStartEvent event) {
        DuelFight fight = event.getFight();
        DuelArena arena = fight.getArena();
        DuelLocation pos1 = arena.getSpawn(1);
        DuelLocation pos2 = arena.getSpawn(2);

        // A single StateFighting shared by both teams, keyed by the fight id.
        StateFighting state = new StateFighting(fight.getFightId(), fight.getData());
        // Clears any loot left in the arena before players are placed in it.
        arena.removeLoot();
        FightManager.append(fight);

        // Only players who are alive at start are placed; team one spawns at spawn 1 and team two
        // at spawn 2.
        List<Player> teamone = fight.getTeam1().getAlivePlayers();
        List<Player> teamtwo = fight.getTeam2().getAlivePlayers();
        for (Player player : teamone) {
            // Combo categories set the hit-invulnerability window to 0 ticks so hits land back to
            // back; other categories use 20 ticks (one second).
            if (fight.getData().getCategory().isCombo()) {
                player.setMaximumNoDamageTicks(0);
            } else {
                player.setMaximumNoDamageTicks(20);
            }
            state.setInFight(player, pos1);
            // Stores the first alive player of the other team as the last opponent; the rematch
            // flow reads this and expects each team to have at least one alive player.
            PlayerCache.set(player, CachedDataType.LAST_FOUGHT, teamtwo.get(0).getUniqueId());
            PlayerCache.set(player, CachedDataType.LAST_ARENA, arena.getName());
            PlayerCache.set(player, CachedDataType.LAST_CATEGORY, fight.getData().getCategory().getName());
            Scoreboard board = player.getScoreboard();
            // Colours are set only on a player's own scoreboard; the shared main scoreboard is
            // left alone so one viewer's ally/enemy colours do not reach everyone.
            if (board != Bukkit.getScoreboardManager().getMainScoreboard()) {
                Team ally = getTeam(board, "duel-ally");
                Team enemy = getTeam(board, "duel-enemy");

                for (Player t : teamone) {
                    ally.addEntry(t.getName());
                }
                for (Player t : teamtwo) {
                    enemy.addEntry(t.getName());
                }

                // Prefixes colour names green for allies and red for enemies, as seen by this
                // player.
                ally.setPrefix(ChatColor.GREEN.toString());
                enemy.setPrefix(ChatColor.RED.toString());
            }
        }
        for (Player player : teamtwo) {
            if (fight.getData().getCategory().isCombo()) {
                player.setMaximumNoDamageTicks(0);
            } else {
                player.setMaximumNoDamageTicks(20);
            }
            state.setInFight(player, pos2);
            PlayerCache.set(player, CachedDataType.LAST_FOUGHT, teamone.get(0).getUniqueId());
            PlayerCache.set(player, CachedDataType.LAST_ARENA, arena.getName());
            PlayerCache.set(player, CachedDataType.LAST_CATEGORY, fight.getData().getCategory().getName());
            Scoreboard board = player.getScoreboard();
            if (board != Bukkit.getScoreboardManager().getMainScoreboard()) {
                Team ally = getTeam(board, "duel-ally");
                Team enemy = getTeam(board, "duel-enemy");

                // Mirror of the loop above: for team-two players, team one is the enemy and team
                // two the ally.
                for (Player t : teamone) {
                    enemy.addEntry(t.getName());
                }
                for (Player t : teamtwo) {
                    ally.addEntry(t.getName());
                }

                ally.setPrefix(ChatColor.GREEN.toString());
                enemy.setPrefix(ChatColor.RED.toString());
            }
        }
    }

    /**
     * Returns an empty team of the given name on the board. An existing team is unregistered
     * first, because registerNewTeam refuses a name already taken, and dropping it also clears
     * entries left from an earlier fight.
     */
    public Team getTeam(Scoreboard board, String name) {
        Team team = board.getTeam(name);
        if (team != null) {
            team.unregister();
        }
        return board.registerNewTeam(name);
    }

    @EventHandler
    public void onDuelFightEnd(DuelFightEndEvent event) {
        DuelFight fight = event.getFight();
        DuelArena arena = fight.getArena();
        // The fight leaves FightManager at once, while players are moved back to the lobby later.
        FightManager.remove(fight);

        // Read before the deferred task runs, so the list is taken as it is at the moment the
        // fight ends.
        List<Player> alive = fight.getAlive();

        StateLobby lobby = new StateLobby();

        // Every member of both teams who is still online gets a rematch countdown, dead or alive.
        fight.getTeam1().getMembers().forEach(id -> {
            Player player = Bukkit.getPlayer(id);
            if (player != null) {
                scheduleRematch(player);
            }
        });
        fight.getTeam2().getMembers().forEach(id -> {
            Player player = Bukkit.getPlayer(id);
            if (player != null) {
                scheduleRematch(player);
            }
        });

        // Deferred by 60 in SchedulingManager's units: alive fighters and spectators go back to
        // the lobby, and the arena loot is cleared again.
        SchedulingManager.run(() -> {
            alive.forEach(p -> lobby.setInLobby(p, true));
            fight.getSpectators().forEach(t -> lobby.setInLobby(Bukkit.getPlayer(t), true));
            arena.removeLoot();

        }, 60);
    }

    /**
     * Runs once a second, starting one second after the fight ends, for 30 runs. While the player
     * is in the lobby and slot 0 holds the rematch item, the stack size shows the seconds left: 29
     * after the first run, then 28, and so on. When the count reaches 0 the item and LAST_FOUGHT
     * are cleared.
     */
    private void scheduleRematch(Player player) {
        new BukkitRunnable() {
            int remaining = 30;

            @Override
            public void run() {
                // Decremented before the checks, so the first displayed amount is 29 and the last
                // run sees 0.
                remaining--;
                if (DuelUser.get(player).getState().inLobby()) {
                    // Only touches slot 0 if it already holds the rematch item; anything else the
                    // player put there is kept.
                    if (DuelItem.REMATCH.matches(player.getInventory().getItem(0))) {
                        if (remaining <= 0) {
                            PlayerCache.set(player, CachedDataType.LAST_FOUGHT, null);
                            player.getInventory().setItem(0, null);
                        } else {
                            // Puts a fresh rematch item in the slot and then sets its amount, so
                            // the stack size shows the seconds left.
                            player.getInventory().setItem(0, DuelItem.REMATCH.getItem());
                            player.getInventory().getItem(0).setAmount(remaining);
                        }
                    }
                    player.updateInventory();
                }
                // The task stops after 30 runs even if the player never reached the lobby, so the
                // slot and cache are then left as they are.
                if (remaining <= 0) {
                    this.cancel();
                }
            }
        }.runTaskTimer(Practice.inst, 20L, 20L);
    }

    @EventHandler
    public void onDuelFightWon(DuelFightWonEvent event) {
        DuelFight fight = event.getFight();
        DuelTeam winner = event.getWinner();
        // The losing team is whichever team does not have id 2 when the winner has id 2, and team
        // two in every other case.
        DuelTeam loser = winner.getId() == 2 ? fight.getTeam1() : fight.getTeam2();

        String winners = "";
        // Joins names with ", " and drops the trailing separator, for example "A" and "B" give "A,
        // B, " and then "A, B".
        for (String name : winner.getNames()) {
            winners += name + ", ";
        }
        if (winners.length() > 2) {
            winners = winners.substring(0, winners.length() - 2);
        }

        String losers = "";
        for (String name : loser.getNames()) {
            losers += name + ", ";
        }
        losers = losers.substring(0, losers.length() - 2);
        String message = MessageVal.GAME_WIN_MESSAGE.getValue().replace("%WINNER%", winners).replace("%LOSER%", losers)
                .replace("%RANKED%", fight.getData().isRanked() ? "Ranked" : "Unranked").replace("%CATEGORY%", fight.getData().getCategory().getName());
        // Two clickable summaries, one for the winners and one for the losers; each player adds a
        // part whose tooltip and command open that player's inventory snapshot.
        FancyMessage winmsg = new FancyMessage(ChatColor.translateAlternateColorCodes('&', "&3Gagnant: &b"));
        FancyMessage losemsg = new FancyMessage(ChatColor.translateAlternateColorCodes('&', "&3Perdant: &b"));
        //calculate elos
        if (fight.getData().isRanked()) {
            // Despite the name this first holds the sum of the team's Elo in the fight's category;
            // the division below turns it into the average.
            int averagewinnerMemberELO = 0;
            for (UUID id : winner.getMembers()) {
                averagewinnerMemberELO += StatManager.getElo(id, fight.getData().getCategory().getName());
            }
            int averageLoserMemberELO = 0;
            for (UUID id : loser.getMembers()) {
                averageLoserMemberELO += StatManager.getElo(id, fight.getData().getCategory().getName());
            }
            // Team average, for example members at 1000 and 1200 give 1100.0. Each player is rated
            // against the opposing team's average.
            double winnerELO = (double) averagewinnerMemberELO / winner.getMembers().size();
            double loserELO = (double) averageLoserMemberELO / loser.getMembers().size();


            for (UUID id : winner.getMembers()) {
                int originalELO = StatManager.getElo(id, fight.getData().getCategory().getName());
                // Player 1
                double QA = Math.pow(10, originalELO / 400.0);
                double QB = Math.pow(10, loserELO / 400.0);
                double EA = QA / (QA + QB);
                double s1 = (originalELO + 20 * (1 - EA));

                // Stat writes run off the main thread: a kill is added, then the new category Elo
                // is saved, then the average Elo is recomputed from it.
                SchedulingManager.runAsync(() -> {
                    StatManager.updateInt(id, StatManager.killsColumnId, StatManager.get(id, StatManager.killsColumnId) + 1);
                    StatManager.updateELO(id, fight.getData().getCategory().getName(), (int) s1);
                    StatManager.updateAverageElo(id);
                }, 1);

                Player player = Bukkit.getPlayer(id);
                if (player != null) {
                    // Shows the gain after truncating the new rating to int, for example 1009.6 is
                    // shown as +9 against 1000.
                    winmsg.then(player.getName() + " (+" + ((int) s1 - originalELO) + ") ");
                    winmsg.tooltip(ChatColor.AQUA + "Clique ici pour voir l'inventaire de " + ChatColor.GREEN + winner.getNames());
                    // A snapshot is taken now for each online player, and the clickable part runs
                    // /inventory with that snapshot's id.
                    winmsg.command("/inventory " + InventorySnapshotManager.INSATANCE.takeSnapshot(player).getInventoryUUID());
                    winmsg.color(org.bukkit.ChatColor.GREEN);
                }
            }

            for (UUID id : loser.getMembers()) {
                int originalELO = StatManager.getElo(id, fight.getData().getCategory().getName());
                // Player 2
                double QA = Math.pow(10, winnerELO / 400.0);
                double QB = Math.pow(10, originalELO / 400.0);
                double EB = QB / (QA + QB);
                double s2 = (originalELO + 20 * (0 - EB));

                // A death is added and the reduced Elo is saved on a background thread.
                SchedulingManager.runAsync(() -> {
                    StatManager.updateInt(id, StatManager.deathsColumnId, StatManager.get(id, StatManager.deathsColumnId) + 1);
                    StatManager.updateELO(id, fight.getData().getCategory().getName(), (int) s2);
                    StatManager.updateAverageElo(id);
                }, 1);

                Player player = Bukkit.getPlayer(id);

                if (player != null) {
                    losemsg.then(player.getName() + " (-" + (originalELO - (int) s2) + ") ");
                    losemsg.color(org.bukkit.ChatColor.RED);
                    losemsg.tooltip(ChatColor.AQUA + "Clique ici pour voir l'inventaire de " + ChatColor.RED + loser.getNames());
                    losemsg.command("/inventory " + InventorySnapshotManager.INSATANCE.takeSnapshot(player).getInventoryUUID());
                }
            }

        } else {
            for (UUID id : winner.getMembers()) {
                Player player = Bukkit.getPlayer(id);

                if (player != null) {
                    winmsg.then(player.getName() + " ");
                    winmsg.color(org.bukkit.ChatColor.AQUA);
                    winmsg.tooltip(ChatColor.AQUA + "Clique ici pour voir l'inventaire de " + ChatColor.GREEN + winner.getNames());
                    winmsg.command("/inventory " + InventorySnapshotManager.INSATANCE.takeSnapshot(player).getInventoryUUID());
                }
            }
            for (UUID id : loser.getMembers()) {
                Player player = Bukkit.getPlayer(id);

                if (player != null) {
                    losemsg.then(player.getName() + " ");
                    losemsg.color(org.bukkit.ChatColor.AQUA);
                    losemsg.tooltip(ChatColor.AQUA + "Clique ici pour voir l'inventaire de " + ChatColor.RED + loser.getNames());
                    losemsg.command("/inventory " + InventorySnapshotManager.INSATANCE.takeSnapshot(player).getInventoryUUID());
                }
            }
        }
        // Winners, losers and spectators who are online each receive the summary line, then the
        // winners line, then the losers line.
        for (UUID id : winner.getMembers()) {
            Player player = Bukkit.getPlayer(id);
            if (player != null) {
                player.sendMessage(message);
                winmsg.send(player);
                losemsg.send(player);
            }
        }
        for (UUID id : loser.getMembers()) {
            Player player = Bukkit.getPlayer(id);
            if (player != null) {
                player.sendMessage(message);
                winmsg.send(player);
                losemsg.send(player);
            }
        }
        for (UUID id : fight.getSpectators()) {
            Player player = Bukkit.getPlayer(id);
            if (player != null) {
                player.sendMessage(message);
                winmsg.send(player);
                losemsg.send(player);
            }
        }

    }

    @EventHandler
    public void onDuelFfaJoin(DuelFfaJoinEvent event) {
        // Moves the player into the FFA state, then announces the join to players already in FFA.
        StateFfa ffastate = new StateFfa();
        ffastate.setInFFA(event.getPlayer());
        StateFfa.broadcastInFfa(MessageVal.COMMAND_FFA_JOIN_SUCCESS.getValue().replace("%PLAYER%", event.getPlayer().getName()));
    }

    @EventHandler
    public void onDuelTeamCreate(DuelTeamCreateEvent event) {
        // The team is registered before the lobby update, so the lobby state can see that the
        // owner is in a team.
        TeamManager.add(event.getTeam());
        StateLobby lobby = new StateLobby();
        // The second argument is true only when the owner is not already in the lobby state.
        lobby.setInLobby(event.getOwner(), !DuelUser.get(event.getOwner()).getState().inLobby());
        event.getOwner().sendMessage(MessageVal.COMMAND_TEAM_CREATE_SUCCESS.getValue());

        // A new team owner drops their pending solo fight invites and leaves any queue.
        FightInviteManager.remove(event.getOwner());
        QueueManager.remove(event.getOwner());
    }

    @EventHandler
    public void onDuelTeamInviteSent(DuelTeamInviteSentEvent event) {
        TeamJoinInvite invite = event.getInvite();

        Player sender = Bukkit.getPlayer(invite.getSender());
        // Same offline checks as fight invites: the invite is logged and dropped if either player
        // has logged out.
        if (sender == null) {
            Practice.inst.getLogger().log(Level.WARNING,
                    "A request by '" + event.getInvite().getSender().toString() + "' was " + "intercepted and stopped from sending as the sender logged out.");
            return;
        }
        Player recipient = Bukkit.getPlayer(invite.getRecipient());
        if (recipient == null) {
            Practice.inst.getLogger().log(Level.WARNING,
                    "A request by '" + event.getInvite().getSender().toString() + "' was "
                            + "intercepted and stopped from sending as the recipient logged out.");
            return;
        }

        // Recorded in TeamInviteManager before the players are told, so an immediate click on the
        // accept line finds it.
        TeamInviteManager.append(invite);
        recipient.sendMessage(MessageVal.COMMAND_TEAM_INVITE_RECEIVE.getValue().replace("%PLAYER%", sender.getName()));
        sender.sendMessage(MessageVal.COMMAND_TEAM_INVITE_SUCCESS.getValue().replace("%PLAYER%", recipient.getName()));

        FancyMessage message = new FancyMessage(ChatColor.translateAlternateColorCodes('&', "&aClick here to accept &e" + sender.getName() + "&a's Team Invite!"));
        // The clickable line runs "/team accept <sender>" for the recipient.
        message.command("/team accept " + sender.getName());
        message.tooltip(ChatColor.translateAlternateColorCodes('&', "&aClick here to accept &e" + sender.getName() + "&a's Team Invite!"));
        message.send(recipient);
    }

    @EventHandler
    public void onDuelTeamInviteAccept(DuelTeamInviteAcceptEvent event) {
        TeamJoinInvite invite = event.getInvite();
        Player recipient = Bukkit.getPlayer(invite.getRecipient());
        Player sender = Bukkit.getPlayer(invite.getSender());

        // Joining goes ahead only if the inviter still owns a team; otherwise the recipient is
        // told the invite no longer applies.
        if (TeamManager.isInTeam(sender) && TeamManager.getByPlayer(sender).isOwner(sender)) {
            invite.onAccepted(null);
        } else {
            recipient.sendMessage(MessageVal.COMMAND_TEAM_ACCEPT_NO_LONGER.getValue());
        }
    }

    @EventHandler
    public void onDuelTeamDisbandEvent(DuelTeamDisbandEvent event) {
        // Removes the team and the owner's pending fight invites before players are notified.
        TeamManager.remove(event.getOwner());
        FightInviteManager.remove(event.getOwner());

        // Each online player who has taken part in the team is told it was disbanded; those not in
        // a fight go back to the lobby.
        Bukkit.getOnlinePlayers().stream().filter(player -> event.getTeam().hasParticipated(player.getUniqueId())).forEach(player -> {
            if (!DuelUser.get(player).getState().inFight()) {
                new StateLobby().setInLobby(player, true);
            }
            player.sendMessage(MessageVal.TEAM_DISBANDED.getValue());
        });
        // Closes the owner's inventory if they have the kick-player UI open.
        if (Uis.TEAM_KICK_PLAYER.isViewing(event.getOwner())) {
            event.getTeam().getOwner().closeInventory();
        }
    }
}
