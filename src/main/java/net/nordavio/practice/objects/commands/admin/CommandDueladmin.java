/*
 * Handles the /Dueladmin subcommands: sending the sender to the lobby, saving the lobby, kit room
 * and FFA spawn points, and entering admin mode. Each subcommand checks its DuelPerm before
 * requiring a Player sender, so a console sender without the permission sees the permission error.
 * The three set subcommands serialise the sender's current location with
 * Serializers.DUEL_LOCATION, store it in a ConfigVal and then save it. Setting the lobby or the
 * kit room then re-sends the affected online players through StateLobby.setInLobby. A missing or
 * unknown subcommand prints help.
 */
package net.nordavio.practice.objects.commands.admin;

import net.nordavio.practice.enums.ConfigVal;
import net.nordavio.practice.enums.DuelPerm;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.DuelLocation;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.state.NullState;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.file.serializers.Serializers;
import net.nordavio.practice.utils.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandDueladmin extends DuelCommand {

    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {

        if(args.length == 0) {
            sendHelp(sender);
            return false;
        }

        switch(args[0].toLowerCase()) {

            case "lobby":
                if(!DuelPerm.DUEL_COMMAND_DUELADMIN_LOBBY.hasPermission(sender)) {
                    sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                    return false;
                }
                if(!(sender instanceof Player)) {
                    sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
                    return false;
                }
                // A new StateLobby is built for each call; the help text lists this subcommand as
                // the way out of admin mode.
                new StateLobby().setInLobby((Player) sender, true);
                return false;
            case "setlobby":
                if(!DuelPerm.DUEL_COMMAND_DUELADMIN_SETLOBBY.hasPermission(sender)) {
                    sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                    return false;
                }
                if(!(sender instanceof Player)) {
                    sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
                    return false;
                }

                Player player = (Player) sender;
                // setValue must come before save so the new serialised location is the one written
                // out.
                ConfigVal.LOBBY_LOCATION.setValue(Serializers.DUEL_LOCATION.toString(new DuelLocation(player.getLocation())));
                ConfigVal.LOBBY_LOCATION.save();
                player.sendMessage(MessageVal.COMMAND_DUELADMIN_SETLOBBY_SUCCESS.getValue());
                StateLobby lobby = new StateLobby();
                // Players whose state reports inLobby are sent through setInLobby again, which
                // takes them to the new spot, and are told the lobby moved; one StateLobby
                // instance serves them all.
                Bukkit.getOnlinePlayers().stream().filter(p -> DuelUser.get(p).getState().inLobby()).forEach(p -> {
                    lobby.setInLobby(p, true);
                    p.sendMessage(MessageVal.COMMAND_DUELADMIN_SETLOBBY_CHANGED.getValue());
                });

                return false;
            case "setkitroom":
                if(!DuelPerm.DUEL_COMMAND_DUELADMIN_SETKITROOM.hasPermission(sender)) {
                    sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                    return false;
                }
                if(!(sender instanceof Player)) {
                    sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
                    return false;
                }

                Player plr = (Player) sender;
                ConfigVal.KIT_ROOM_LOCATION.setValue(Serializers.DUEL_LOCATION.toString(new DuelLocation(plr.getLocation())));
                ConfigVal.KIT_ROOM_LOCATION.save();
                plr.sendMessage(MessageVal.COMMAND_DUELADMIN_SETKITROOM_SUCCESS.getValue());
                StateLobby l = new StateLobby();
                // Players in the kit room are also sent through setInLobby, which puts them in the
                // lobby rather than keeping them in the kit room, and are told it moved.
                Bukkit.getOnlinePlayers().stream().filter(p -> DuelUser.get(p).getState().inKitRoom()).forEach(p -> {
                    l.setInLobby(p, true);
                    p.sendMessage(MessageVal.COMMAND_DUELADMIN_SETKITROOM_CHANGED.getValue());
                });

                return false;
            case "setffa":
                if(!DuelPerm.DUEL_COMMAND_DUELADMIN_SETFFA.hasPermission(sender)) {
                    sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                    return false;
                }
                if(!(sender instanceof Player)) {
                    sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
                    return false;
                }
                
                Player p = (Player) sender;
                // Unlike lobby and kit room, saving the FFA spot moves no players.
                ConfigVal.FFA_LOCATION.setValue(Serializers.DUEL_LOCATION.toString(new DuelLocation(p.getLocation())));
                ConfigVal.FFA_LOCATION.save();
                p.sendMessage(MessageVal.COMMAND_DUELADMIN_SETFFA_SUCCESS.getValue());
                return false;
            case "admin":
                // Admin mode is gated by the same LOBBY permission as the lobby subcommand, so one
                // permission covers both entering and leaving.
                if(!DuelPerm.DUEL_COMMAND_DUELADMIN_LOBBY.hasPermission(sender)) {
                    sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                    return false;
                }
                if(!(sender instanceof Player)) {
                    sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
                    return false;
                }
                Player admin = (Player) sender;
                admin.sendMessage(MessageVal.LOBBY_TP_BYPASS.getValue());
                // The cached user state is replaced with a NullState and the player is then reset
                // through PlayerManager; the bypass message is sent before either step.
                PlayerCache.set(admin, PlayerCache.CachedDataType.USER_STATE, new NullState());
                PlayerManager.reset(admin);
                return false;
        }

        sendHelp(sender);
        return false;
    }

    @Override
    public String getAlias() {
        return "Dueladmin";
    }
    
    @Override
    public void sendHelp(CommandSender sender) {
        // Only the opening separator and three of the entries depend on permissions; the
        // setkitroom and admin lines and the closing separator are always sent, with the commands
        // shown under the /admin prefix.
        if(DuelPerm.DUEL_COMMAND_DUELADMIN_SETKITROOM.hasPermission(sender))
            sender.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------------------------------------");
        sender.sendMessage(ChatColor.GREEN + "/admin setkitroom" + ChatColor.GRAY + " - Sets kit editor spawn");
        if(DuelPerm.DUEL_COMMAND_DUELADMIN_SETLOBBY.hasPermission(sender))
            sender.sendMessage(ChatColor.GREEN + "/admin setlobby" + ChatColor.GRAY + " - Sets lobby spawn");
        if(DuelPerm.DUEL_COMMAND_DUELADMIN_SETFFA.hasPermission(sender))
            sender.sendMessage(ChatColor.GREEN + "/admin setffa" + ChatColor.GRAY + " - Sets ffa spawn");
        if(DuelPerm.DUEL_COMMAND_DUELADMIN_LOBBY.hasPermission(sender))
            sender.sendMessage(ChatColor.GREEN + "/admin lobby" + ChatColor.GRAY + " - Disables admin mode");
        sender.sendMessage(ChatColor.GREEN + "/admin admin" + ChatColor.GRAY + " - Enabled admin mode");
        sender.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------------------------------------");
    }

}
