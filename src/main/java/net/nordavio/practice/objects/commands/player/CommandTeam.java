/*
 * Handles the team subcommands create, open, invite, accept and leave, chosen by the first
 * argument regardless of case. Each branch runs its own fixed chain of checks: permission,
 * in-game, membership and state. The first check that fails sends a message and stops the branch.
 * Successful create, invite and accept build a DuelTeamCreateEvent, DuelTeamInviteSentEvent or
 * DuelTeamInviteAcceptEvent and call it, while open flips a flag on the sender's team directly and
 * leave asks that team to drop the sender. Teams are looked up through TeamManager and pending
 * invites through TeamInviteManager.
 */
package net.nordavio.practice.objects.commands.player;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.nordavio.practice.enums.DuelPerm;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.event.DuelTeamCreateEvent;
import net.nordavio.practice.objects.event.DuelTeamInviteAcceptEvent;
import net.nordavio.practice.objects.event.DuelTeamInviteSentEvent;
import net.nordavio.practice.objects.game.fight.invite.TeamInviteManager;
import net.nordavio.practice.objects.game.fight.invite.TeamJoinInvite;
import net.nordavio.practice.objects.game.team.player.PlayerTeam;
import net.nordavio.practice.objects.game.team.player.TeamManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandTeam extends DuelCommand {

    /**
     * Returns false on every path, whether or not the subcommand succeeded. With no arguments the
     * help is sent here, and an unrecognised first argument reaches the final else branch, which
     * also sends the help.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {

        if (args.length == 0) {
            sendHelp(sender);
            return false;
        }

        // Lowercasing makes "Create", "CREATE" and "create" take the same branch; only args[0] is
        // normalised, so the player name in args[1] is passed on as typed.
        String subCommand = args[0].toLowerCase();
        if (subCommand.equals("create")) {

            // Permission is tested before the Player check, so a console without permission gets
            // the permission error rather than the in-game one.
            if (!DuelPerm.DUEL_COMMAND_TEAM_CREATE.hasPermission(sender)) {
                sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }

            if (!(sender instanceof Player)) {
                sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
                return false;
            }

            Player senderPlayer = (Player) sender;

            // Creation is refused when TeamManager already reports the sender as a member of a
            // team.
            if (TeamManager.isInTeam(senderPlayer)) {
                senderPlayer.sendMessage(MessageVal.COMMAND_TEAM_CREATE_ALREADY_IN.getValue());
                return false;
            }

            // The new PlayerTeam is built around the sender and handed straight to the event's
            // call(); nothing in this method registers it with TeamManager.
            new DuelTeamCreateEvent(new PlayerTeam(senderPlayer)).call();

        } else if (subCommand.equals("open")) {

            // The open toggle is gated by the invite permission, not by a permission of its own.
            if (!DuelPerm.DUEL_COMMAND_TEAM_INVITE.hasPermission(sender)) {
                sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }

            if (!(sender instanceof Player)) {
                sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
                return false;
            }

            Player senderPlayer = (Player) sender;
            // When the cooldown check fails, the branch returns without this method sending any
            // message.
            if (!CooldownManager.PLAYER_INTERACTION.check(senderPlayer))
                return false;

            if (!TeamManager.isInTeam(senderPlayer)) {
                senderPlayer.sendMessage(MessageVal.COMMAND_TEAM_INVITE_NOT_IN_TEAM.getValue());
                return false;
            }

            // Only the team owner may toggle; getByPlayer is reached only after isInTeam returned
            // true for the same player.
            if (!TeamManager.getByPlayer(senderPlayer).isOwner(senderPlayer)) {
                senderPlayer.sendMessage(MessageVal.COMMAND_TEAM_INVITE_NOT_OWNER.getValue());
                return false;
            }

            PlayerTeam team = TeamManager.getByPlayer(senderPlayer);

            // Flips the current state, so two calls restore it: a closed team becomes open on the
            // first call and closed again on the second.
            team.setOpen(!team.isOpen());

            // Reports the new value as a raw boolean, for example "Team Open = true".
            senderPlayer.sendMessage("Team Open = " + team.isOpen());

        } else if (subCommand.equals("invite")) {

            if (!DuelPerm.DUEL_COMMAND_TEAM_INVITE.hasPermission(sender)) {
                sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }

            if (!(sender instanceof Player)) {
                sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
                return false;
            }

            // Without a player name the help is sent instead of an error message.
            if (args.length < 2) {
                sendHelp(sender);
                return false;
            }

            Player senderPlayer = (Player) sender;
            // Bukkit.getPlayer matches the name among online players and returns null when none
            // matches, which the null check below handles after the cooldown check.
            Player invitedPlayer = Bukkit.getPlayer(args[1]);
            if (!CooldownManager.PLAYER_INTERACTION.check(senderPlayer))
                return false;

            if (invitedPlayer == null) {
                senderPlayer.sendMessage(MessageVal.COMMAND_TEAM_INVITE_NOT_ONLINE.getValue());
                return false;
            }

            if (!TeamManager.isInTeam(senderPlayer)) {
                senderPlayer.sendMessage(MessageVal.COMMAND_TEAM_INVITE_NOT_IN_TEAM.getValue());
                return false;
            }

            if (!TeamManager.getByPlayer(senderPlayer).isOwner(senderPlayer)) {
                senderPlayer.sendMessage(MessageVal.COMMAND_TEAM_INVITE_NOT_OWNER.getValue());
                return false;
            }

            // Refuses the invite when the sender's team reports the target's UUID through
            // hasParticipated.
            if (TeamManager.getByPlayer(senderPlayer).hasParticipated(invitedPlayer.getUniqueId())) {
                senderPlayer.sendMessage(MessageVal.COMMAND_TEAM_INVITE_ALREADY_IN.getValue());
                return false;
            }

            // The anonymous invite captures both Player objects and reads their UUIDs each time a
            // getter is called; the sender is the inviting owner and the recipient is the named
            // player.
            TeamJoinInvite invite = new TeamJoinInvite() {
                @Override
                public UUID getSender() {
                    return senderPlayer.getUniqueId();
                }

                @Override
                public UUID getRecipient() {
                    return invitedPlayer.getUniqueId();
                }
            };
            // The invite is only passed to the event here; this method never adds it to
            // TeamInviteManager itself.
            new DuelTeamInviteSentEvent(invite).call();

        } else if (subCommand.equals("accept")) {

            if (!DuelPerm.DUEL_COMMAND_TEAM_ACCEPT.hasPermission(sender)) {
                sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }

            if (!(sender instanceof Player)) {
                sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
                return false;
            }

            Player senderPlayer = (Player) sender;
            // Accept checks run in the order team membership, fight state, pending request, so a
            // player already in a team gets that message even if they also have no invite.
            if (TeamManager.isInTeam(senderPlayer)) {
                senderPlayer.sendMessage(MessageVal.COMMAND_TEAM_ACCEPT_ALREADY_IN.getValue());
                return false;
            }

            if (DuelUser.get(senderPlayer).getState().inFight()) {
                senderPlayer.sendMessage(ChatColor.RED + "Tu ne peut pas accepté la demande car tu est en combat.");
                return false;
            }

            // hasRequest guards the getRequest call below, so the accept event is built only when
            // an invite keyed by the sender's UUID, as recipient, exists.
            if (!TeamInviteManager.hasRequest(senderPlayer.getUniqueId())) {
                senderPlayer.sendMessage(MessageVal.COMMAND_TEAM_INVITE_NO_INVITE.getValue());
                return false;
            }

            new DuelTeamInviteAcceptEvent(TeamInviteManager.getRequest(senderPlayer.getUniqueId())).call();

        } else if (subCommand.equals("leave")) {

            if (!DuelPerm.DUEL_COMMAND_TEAM_LEAVE.hasPermission(sender)) {
                sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }

            if (!(sender instanceof Player)) {
                sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
                return false;
            }

            Player senderPlayer = (Player) sender;

            if (!TeamManager.isInTeam(senderPlayer)) {
                senderPlayer.sendMessage(MessageVal.COMMAND_TEAM_LEAVE_NOT_IN_TEAM.getValue());
                return false;
            }

            // The sender is handed to the team's left method with false as the second argument.
            TeamManager.getByPlayer(senderPlayer).left(senderPlayer, false);

        } else {
            // Unknown subcommand: send the help.
            sendHelp(sender);
        }
        return false;
    }

    @Override
    public String getAlias() {
        // Used to build every "/Team ..." line of the help, so changing it changes the command
        // names shown there.
        return "Team";
    }

    @Override
    public void sendHelp(CommandSender sender) {

        String primaryColor = MessageVal.PRIMARY_COLOR.getValue();
        String secondaryColor = MessageVal.SECONDARY_COLOR.getValue();

        // Only the header rule depends on the create permission; the create entry on the next line
        // is sent to every sender.
        if (DuelPerm.DUEL_COMMAND_TEAM_CREATE.hasPermission(sender))
            sender.sendMessage(
                    ChatColor.GRAY.toString() + ChatColor.STRIKETHROUGH + "-----------------------------------------------------");
        sender.sendMessage(ChatColor.GREEN + "/" + getAlias() + " create" + ChatColor.GRAY + " - Create a Team");
        if (DuelPerm.DUEL_COMMAND_TEAM_INVITE.hasPermission(sender))
            sender.sendMessage(ChatColor.GREEN + "/" + getAlias() + " invite <player>" + ChatColor.GRAY + " - Invite a player");
        if (DuelPerm.DUEL_COMMAND_TEAM_ACCEPT.hasPermission(sender))
            sender.sendMessage(ChatColor.GREEN + "/" + getAlias() + " accept" + ChatColor.GRAY + " - Accept an Invite");
        // The leave permission gates three lines together: the leave entry, the open entry and the
        // closing rule.
        if (DuelPerm.DUEL_COMMAND_TEAM_LEAVE.hasPermission(sender)) {
            sender.sendMessage(ChatColor.GREEN + "/" + getAlias() + " leave" + ChatColor.GRAY + " - Leave your Team");
            sender.sendMessage(ChatColor.GREEN + "/" + getAlias() + " open" + ChatColor.GRAY + " - Leave your Team");
            sender.sendMessage(ChatColor.GRAY.toString() + ChatColor.STRIKETHROUGH + "-----------------------------------------------------");
        }
    }
}
