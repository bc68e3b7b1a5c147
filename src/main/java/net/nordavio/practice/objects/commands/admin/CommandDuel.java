/*
 * Handles the /Duel command, where the first argument picks a subcommand and anything else is
 * taken as the name of a player to invite. With no arguments it prints help, and console senders
 * can still see that help. Each subcommand checks its own DuelPerm first. "arenas" lists arenas
 * grouped by whether a fight in FightManager names them, "accept" hands a stored invite to
 * listeners through DuelFightInviteAcceptEvent, and "leave" passes the player to their fight's
 * onPlayerLeave. The invite path checks both players' states and teams, registers data for the
 * inviter, and then opens either the fight category selector or the arena selector.
 */
package net.nordavio.practice.objects.commands.admin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordavio.practice.Practice;
import net.nordavio.practice.enums.DuelPerm;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.event.DuelFightInviteAcceptEvent;
import net.nordavio.practice.objects.game.arena.ArenaManager;
import net.nordavio.practice.objects.game.arena.DuelArena;
import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.objects.game.fight.invite.FightInvite;
import net.nordavio.practice.objects.game.fight.invite.FightInviteManager;
import net.nordavio.practice.objects.game.team.player.TeamManager;
import net.nordavio.practice.objects.ui.Uis;
import net.nordavio.practice.objects.ui.defaults.UiArenaSelector;
import net.nordavio.practice.objects.ui.defaults.UiFightCategorySelector;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandDuel extends DuelCommand {

    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {

        if(args.length == 0) {
            sendHelp(sender);
            return false;
        }
        if(!(sender instanceof Player)) {
            sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
            return false;
        }
        Player player = (Player) sender;

        // Matching is case-insensitive, so "Arenas" also works; a player whose name is exactly
        // arenas, accept or leave cannot be invited by name, because these cases return first.
        switch(args[0].toLowerCase()) {

            case "arenas":
                if(!DuelPerm.DUEL_COMMAND_DUEL_ARENAS.hasPermission(player)) {
                    player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                    return false;
                }

                // Lists are created only when the first arena lands in a group, so a key exists
                // only if its list is non-empty, which the containsKey checks below rely on.
                HashMap<Boolean, List<String>> map = new HashMap<>(); // unoccupied?, names
                // Each arena is compared against every live fight, so the work grows as arenas
                // times fights.
                for(Map.Entry<String, DuelArena> entry : ArenaManager.getEntrySet()) {
                    boolean isOccupied = false;
                    String name = entry.getValue().getName();
                    // An arena is occupied while a live fight takes place in it.
                    for(DuelFight fight : FightManager.getEntries())
                        isOccupied |= name.equals(fight.getArenaName());
                    
                    if(!map.containsKey(!isOccupied))
                        map.put(!isOccupied, new ArrayList<>());
                    map.get(!isOccupied).add(name);
                }

                // For example, arenas A and B with a fight running in B give true to [A] and false
                // to [B], so both headers print, each followed by one line.
                if(map.containsKey(true)) {
                    player.sendMessage(MessageVal.COMMAND_DUEL_ARENAS_UNOCCUPIED_HEADER.getValue());
                    String message;
                    StringBuilder unoccupied = new StringBuilder();
                    for(String name : map.get(true))
                        unoccupied.append(MessageVal.SECONDARY_COLOR.getValue() +
                                name + MessageVal.PRIMARY_COLOR.getValue() + ", ");
                    message = unoccupied.toString();
                    // Arenas A and B build "<secondary>A<primary>, <secondary>B<primary>, ", and
                    // dropping the last two characters removes the trailing ", "; the list is
                    // never empty here, so the separator is always present.
                    message = message.substring(0, message.length()-2);
                    player.sendMessage(message);
                }
                if(map.containsKey(false)) {
                    player.sendMessage(MessageVal.COMMAND_DUEL_ARENAS_OCCUPIED_HEADER.getValue());
                    String message;
                    StringBuilder occupied = new StringBuilder();
                    for(String name : map.get(false))
                        occupied.append(MessageVal.SECONDARY_COLOR.getValue() +
                                name + MessageVal.PRIMARY_COLOR.getValue() + ", ");
                    message = occupied.toString();
                    message = message.substring(0, message.length()-2);
                    player.sendMessage(message);
                }

                return false;
            case "accept":
                if(!DuelPerm.DUEL_COMMAND_DUEL_ACCEPT.hasPermission(player)) {
                    player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                    return false;
                }
                // The accepting player must not already be fighting; the named player is checked
                // further down, only after the invite is known to exist.
                if(DuelUser.get(player).getState().inFight()) {
                    player.sendMessage(MessageVal.COMMAND_DUEL_ACCEPT_ALREADY_INSIDE.getValue());
                    return false;
                }
                if(args.length <= 1) {
                    player.sendMessage(ChatColor.RED + "too few arguments");
                    return false;
                }
                Player target = Bukkit.getPlayer(args[1]);
                if(target == null) {
                    player.sendMessage(ChatColor.RED + "That player is not online");
                    return false;
                }
                // The accepting player's UUID is passed first and the inviter's second; getRequest
                // below uses the same order to fetch the invite.
                if(!FightInviteManager.hasRequest(player.getUniqueId(), target.getUniqueId())) {
                    player.sendMessage(MessageVal.COMMAND_DUEL_ACCEPT_NO_INVITE.getValue());
                    return false;
                }
                if(DuelUser.get(target).getState().inFight()) {
                    player.sendMessage(ChatColor.RED + "That player is already in a duel");
                    return false;
                }
                if(DuelUser.get(target).getState().isSpectating()) {
                    player.sendMessage(ChatColor.RED + "That player is currently spectating another duel");
                    return false;
                }

                FightInvite request = FightInviteManager.getRequest(player.getUniqueId(), target.getUniqueId());
                player.sendMessage(MessageVal.COMMAND_DUEL_ACCEPT_SUCCESS.getValue());
                // No fight starts here: the invite goes out through DuelFightInviteAcceptEvent,
                // and the success message is sent before the event fires.
                Bukkit.getPluginManager().callEvent(new DuelFightInviteAcceptEvent(request));
                return false;
            case "leave":
                if(!DuelPerm.DUEL_COMMAND_DUEL_LEAVE.hasPermission(player)) {
                    player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                    return false;
                }
                // getByPlayer is reached only after isInFight confirms a fight, so onPlayerLeave
                // runs on a fight that was found.
                if(FightManager.isInFight(player.getUniqueId())) {
                    FightManager.getByPlayer(player.getUniqueId(), true).onPlayerLeave(player);
                    player.sendMessage(MessageVal.COMMAND_DUEL_LEAVE_SUCCESS.getValue());
                } else {
                    player.sendMessage(MessageVal.COMMAND_DUEL_LEAVE_NOT_IN.getValue());
                }
                return false;
        }

        // Any first argument that matched no subcommand falls through to here and is treated as an
        // invite target.
        if(!DuelPerm.DUEL_COMMAND_DUEL_INVITE.hasPermission(player)) {
            player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
            return false;
        }
        
        String strTarget = args[0];
        
        Player target = Bukkit.getPlayer(strTarget);
        
        // An unknown or offline name shows the help text rather than an error message.
        if(target == null) {
            sendHelp(player);
            return false;
        }
        
        // A target who has set the no-duel-requests cache flag denies every invite automatically,
        // before any state checks run.
        if(PlayerCache.get(target, PlayerCache.CachedDataType.I_DONT_WANT_DUEL_REQUESTS) == Boolean.TRUE) {
            player.sendMessage(MessageVal.COMMAND_DUEL_AUTO_DENIED.getValue());
            return false;
        }
        
        // Self-invites get past this check only when Practice.dev is set.
        if(!Practice.dev && target.getUniqueId().equals(player.getUniqueId())) {
            player.sendMessage(MessageVal.COMMAND_DUEL_INVITE_CANNOT_INVITE_SELF.getValue());
            return false;
        }
        
        // The inviter must be in the lobby state; any other state, whether fighting, spectating or
        // elsewhere, is rejected.
        if(DuelUser.get(player).getState() instanceof StateLobby == false) {
            player.sendMessage(MessageVal.COMMAND_DUEL_INVITE_SELF_ALREADY_IN.getValue());
            return false;
        }
        
        if (player == target)
        {
          sender.sendMessage("§cTu ne peut pas te duel toi même.");
          return false;
        }
        
        if(DuelUser.get(target).getState() instanceof StateLobby == false) {
            player.sendMessage(MessageVal.COMMAND_DUEL_INVITE_OTHER_ALREADY_IN.getValue());
            return false;
        }

        // A target in a team can be invited only by a player who is also in a team, and this case
        // reuses the "already in" message; an inviter in a team may still invite a target who is
        // not.
        if(TeamManager.isInTeam(target) && !TeamManager.isInTeam(player)) {
            player.sendMessage(MessageVal.COMMAND_DUEL_INVITE_OTHER_ALREADY_IN.getValue());
            return false;
        }
        
        // With an arena argument, the name is checked against ArenaManager and the arena plus
        // target are registered for the inviter before the category selector opens, so that UI can
        // read them; without one, the arena selector is opened instead.
        if(args.length > 1) {
            String chosenArena = args[1];
            if(ArenaManager.getByName(chosenArena) == null) {
                player.sendMessage(MessageVal.COMMAND_DUEL_INVITE_ARENA_DOESNT_EXIST.getValue());
                return false;
            }
            
            UiFightCategorySelector.InviteData data = new UiFightCategorySelector.InviteData(chosenArena, target);
            UiFightCategorySelector.register(player, data);
            Uis.FIGHT_CATEGORY_SELECTOR.show(player);

        } else {
            // Only the target's name is stored here, not the Player object.
            UiArenaSelector.register(player, target.getName());
            Uis.ARENA_SELECTOR.show(player);
        }

        return false;
    }

    @Override
    public String getAlias() {
        return "Duel";
    }
    
    /**
     * Prints only the lines whose permission the sender holds, so a sender with none of the four
     * permissions gets no output.
     */
    @Override
    public void sendHelp(CommandSender sender) {
        String primary = MessageVal.PRIMARY_COLOR.getValue();
        String secondary = MessageVal.SECONDARY_COLOR.getValue();

        if(DuelPerm.DUEL_COMMAND_DUEL_INVITE.hasPermission(sender))
            sender.sendMessage(primary + "/Duel <player> [Arena] " + secondary + "- Invite a player to a duel (Can specify arena)");
        if(DuelPerm.DUEL_COMMAND_DUEL_ARENAS.hasPermission(sender))
            sender.sendMessage(primary + "/Duel Arenas " + secondary + "- List all available Arenas");
        if(DuelPerm.DUEL_COMMAND_DUEL_ACCEPT.hasPermission(sender))
            sender.sendMessage(primary + "/Duel Accept " + secondary + "- Accept your latest invite");
        if(DuelPerm.DUEL_COMMAND_DUEL_LEAVE.hasPermission(sender))
            sender.sendMessage(primary + "/Duel Leave " + secondary + "- Leave your duel (You will be killed)");
    }

}
