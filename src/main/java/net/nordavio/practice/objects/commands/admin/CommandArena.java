/*
 * Handles arena admin subcommands for a player sender: create, delete, list, setpos1 and setpos2,
 * setkoth min or max, tp, enable and disable. Each branch checks its permission, then that an
 * arena name was given in args[1], then that the arena exists, before acting. Create and delete
 * act only by firing events. The position and enable branches change the arena, then save it to
 * its file and call inject. Every path returns false, so Bukkit may also show the command's
 * configured usage text.
 */
package net.nordavio.practice.objects.commands.admin;

import java.util.Map;

import net.md_5.bungee.api.ChatColor;
import net.nordavio.practice.enums.DuelPerm;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.DuelLocation;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.event.DuelArenaCreateEvent;
import net.nordavio.practice.objects.event.DuelArenaDeleteEvent;
import net.nordavio.practice.objects.game.arena.ArenaManager;
import net.nordavio.practice.objects.game.arena.DuelArena;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandArena extends DuelCommand {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
        // Empty arguments are checked before the sender type, so the console also gets the help
        // text.
        if (args.length == 0) {
            this.sendHelp(sender);
            return false;
        }
        if (!(sender instanceof Player)) {
            sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
            return false;
        }
        Player player = (Player)sender;
        // Only the subcommand is lowercased, so "Create" works, but the arena name in args[1] is
        // passed on with its original case.
        String args0 = args[0].toLowerCase();
        if (args0.equals("create")) {
            String name;
            DuelArena arena;
            if (!DuelPerm.DUEL_COMMAND_ARENA_CREATE.hasPermission(player)) {
                player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }
            if (args.length <= 1) {
                this.sendHelp(player);
                return false;
            }
            name = args[1];
            // Create refuses a name that already exists and does nothing else.
            if (ArenaManager.exists(name)) {
                player.sendMessage(MessageVal.COMMAND_ARENA_CREATE_EXISTS.getValue());
                return false;
            }
            arena = new DuelArena(name);
            // The arena is only constructed here; listeners of the create event are what act on
            // it, since nothing in this method stores it.
            Bukkit.getPluginManager().callEvent(new DuelArenaCreateEvent(arena));
            player.sendMessage(MessageVal.COMMAND_ARENA_CREATE_SUCCESS.getValue().replace("%ARENA%", arena.getName()));
        } else if (args0.equals("delete")) {
            String name;
            DuelArena arena;
            if (!DuelPerm.DUEL_COMMAND_ARENA_DELETE.hasPermission(player)) {
                player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }
            if (args.length <= 1) {
                this.sendHelp(player);
                return false;
            }
            name = args[1];
            if (!ArenaManager.exists(name)) {
                player.sendMessage(MessageVal.COMMAND_ARENA_DELETE_DOESNT_EXIST.getValue());
                return false;
            }
            arena = ArenaManager.getByName(name);
            // As with create, removal is left to listeners of the delete event.
            Bukkit.getPluginManager().callEvent(new DuelArenaDeleteEvent(arena));
            player.sendMessage(MessageVal.COMMAND_ARENA_DELETE_SUCCESS.getValue().replace("%ARENA%", arena.getName()));
        } else if (args0.equals("list")) {
            int arenas;
            if (!DuelPerm.DUEL_COMMAND_ARENA_LIST.hasPermission(player)) {
                player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }
            StringBuilder builder = new StringBuilder();
            arenas = 0;
            for (Map.Entry<String, DuelArena> entry : ArenaManager.getEntrySet()) {
                // Each name is followed by a comma and a space, including the last one.
                builder.append(MessageVal.SECONDARY_COLOR.getValue() + entry.getValue().getName() + MessageVal.PRIMARY_COLOR.getValue() + ", ");
                ++arenas;
            }
            String message = builder.toString();
            if (arenas > 0) {
                // Trims the trailing ", ": with arenas A and B the text "A, B, " becomes "A, B".
                message = message.substring(0, message.length() - 2);
            } else {
                // With no arenas nothing was appended, so "None" is shown instead of an empty
                // list.
                message += MessageVal.SECONDARY_COLOR.getValue() + "None";
            }
            message += MessageVal.PRIMARY_COLOR.getValue() + ".";
            player.sendMessage(MessageVal.COMMAND_ARENA_LIST_HEADER.getValue());
            player.sendMessage(message);
            return false;
        } else if (args0.contains("setpos")) {
            if (!DuelPerm.DUEL_COMMAND_ARENA_SETPOS.hasPermission(player)) {
                player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }
            // "1" is tested first, so "setpos12" picks 1, and plain "setpos" gives -1.
            int position = args0.contains("1") ? 1 : (args0.contains("2") ? 2 : -1);
            // The position is validated before the name, so "setpos3" with no name reports an
            // invalid position rather than help.
            if (position == -1) {
                player.sendMessage(MessageVal.COMMAND_ARENA_SETPOS_INVALID_POS.getValue());
                return false;
            }
            if (args.length <= 1) {
                this.sendHelp(player);
                return false;
            }
            String name = args[1];
            if (!ArenaManager.exists(name)) {
                player.sendMessage(MessageVal.COMMAND_ARENA_SETPOS_DOESNT_EXIST.getValue());
                return false;
            }
            DuelArena arena = ArenaManager.getByName(name);
            arena.setSpawn(position, new DuelLocation(player.getLocation()));
            arena.save(arena.getFile());
            arena.inject();
            player.sendMessage(MessageVal.COMMAND_ARENA_SETPOS_SUCCESS.getValue().replace("%POINT%", String.valueOf(position)));
        } else if (args0.contains("setkoth")) {
            if (!DuelPerm.DUEL_COMMAND_ARENA_SETPOS.hasPermission(player)) {
                player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }
            // At least one of "min" or "max" must appear in the subcommand, e.g. "setkothmin".
            if (!args0.contains("min") && !args0.contains("max")) {
                player.sendMessage(MessageVal.COMMAND_ARENA_SETPOS_INVALID_POS.getValue());
                return false;
            }
            if (args.length <= 1) {
                this.sendHelp(player);
                return false;
            }
            String name = args[1];
            if (!ArenaManager.exists(name)) {
                player.sendMessage(MessageVal.COMMAND_ARENA_SETPOS_DOESNT_EXIST.getValue());
                return false;
            }
            DuelArena arena = ArenaManager.getByName(name);
            // If both words appear, "min" wins and max is left unchanged.
            if (args0.contains("min")) {
                arena.min = new DuelLocation(player.getLocation());
            } else {
                arena.max = new DuelLocation(player.getLocation());
            }
            arena.save(arena.getFile());
            arena.inject();
            // The whole lowercased subcommand fills %POINT%, e.g. "setkothmax".
            player.sendMessage(MessageVal.COMMAND_ARENA_SETPOS_SUCCESS.getValue().replace("%POINT%", args0));
        } else if (args0.equals("tp")) {
            String name;
            DuelArena arena;
            if (!DuelPerm.DUEL_COMMAND_ARENA_TP.hasPermission(player)) {
                player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }
            if (args.length <= 1) {
                this.sendHelp(player);
                return false;
            }
            name = args[1];
            if (!ArenaManager.exists(name)) {
                player.sendMessage(MessageVal.COMMAND_ARENA_TP_DOESNT_EXIST.getValue());
                return false;
            }
            arena = ArenaManager.getByName(name);
            DuelLocation tpLoc = arena.getSpawn(1);
            if (tpLoc == null) {
                // Spawn 2 is used only when spawn 1 is not set.
                tpLoc = arena.getSpawn(2);
            }
            // With neither spawn set there is nowhere to go, so the player is told and not moved.
            if (tpLoc == null) {
                player.sendMessage(MessageVal.COMMAND_ARENA_TP_NONE_SET.getValue());
                return false;
            }
            player.teleport(tpLoc);
            player.sendMessage(MessageVal.COMMAND_ARENA_TP_SUCCESS.getValue().replace("%ARENA%", arena.getName()));
        } else if (args0.equals("enable")) {
            if (!DuelPerm.DUEL_COMMAND_ARENA_ENABLE.hasPermission(player)) {
                player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }
            if (args.length <= 1) {
                this.sendHelp(player);
                return false;
            }
            // Enable checks existence with a null lookup instead of exists, and reports a missing
            // arena the same way.
            DuelArena arena = ArenaManager.getByName(args[1]);
            if (arena == null) {
                player.sendMessage(MessageVal.COMMAND_ARENA_ENABLE_DOESNT_EXIST.getValue());
                return false;
            }
            arena.setEnabled(true);
            arena.inject();
            arena.save(arena.getFile());
            player.sendMessage(MessageVal.COMMAND_ARENA_ENABLE_SUCCESS.getValue());
        } else if (args0.equals("disable")) {
            // Disable is gated by the enable permission here, while the help line below checks the
            // disable permission.
            if (!DuelPerm.DUEL_COMMAND_ARENA_ENABLE.hasPermission(player)) {
                player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
                return false;
            }
            if (args.length <= 1) {
                this.sendHelp(player);
                return false;
            }
            DuelArena arena = ArenaManager.getByName(args[1]);
            if (arena == null) {
                // Disable reuses the enable branch's not-found message.
                player.sendMessage(MessageVal.COMMAND_ARENA_ENABLE_DOESNT_EXIST.getValue());
                return false;
            }
            arena.setEnabled(false);
            arena.inject();
            arena.save(arena.getFile());
            player.sendMessage(MessageVal.COMMAND_ARENA_DISABLE_SUCCESS.getValue());
        } else {
            // Any unrecognised subcommand falls through to help.
            this.sendHelp(player);
        }
        return false;
    }

    @Override
    public String getAlias() {
        return "Arena";
    }

    @Override
    public void sendHelp(CommandSender sender) {
        // Nothing is printed unless the sender may create arenas; each further line is gated by
        // its own permission.
        if (DuelPerm.DUEL_COMMAND_ARENA_CREATE.hasPermission(sender)) {
            sender.sendMessage("" + ChatColor.GRAY + ChatColor.STRIKETHROUGH + "-----------------------------------------------------");
            sender.sendMessage(ChatColor.GREEN + "/Arena create <name> " + ChatColor.GRAY + "- Create an Arena");
            if (DuelPerm.DUEL_COMMAND_ARENA_DELETE.hasPermission(sender)) {
                sender.sendMessage(ChatColor.GREEN + "/Arena delete <name> " + ChatColor.GRAY + "- Delete an Arena");
            }
            if (DuelPerm.DUEL_COMMAND_ARENA_LIST.hasPermission(sender)) {
                sender.sendMessage(ChatColor.GREEN + "/Arena list " + ChatColor.GRAY + "- View all Arenas");
            }
            if (DuelPerm.DUEL_COMMAND_ARENA_SETPOS.hasPermission(sender)) {
                sender.sendMessage(ChatColor.GREEN + "/Arena setpos1 <arena> " + ChatColor.GRAY + "- Set Spawnpoint 1");
                sender.sendMessage(ChatColor.GREEN + "/Arena setpos2 <arena> " + ChatColor.GRAY + "- Set Spawnpoint 2");
            }
            if (DuelPerm.DUEL_COMMAND_ARENA_TP.hasPermission(sender)) {
                sender.sendMessage(ChatColor.GREEN + "/Arena tp <arena> " + ChatColor.GRAY + "- Teleport to an Arena");
            }
            if (DuelPerm.DUEL_COMMAND_ARENA_ENABLE.hasPermission(sender)) {
                sender.sendMessage(ChatColor.GREEN + "/Arena enable <arena> " + ChatColor.GRAY + "- Enable an arena");
            }
            if (DuelPerm.DUEL_COMMAND_ARENA_DISABLE.hasPermission(sender)) {
                sender.sendMessage(ChatColor.GREEN + "/Arena disable <arena> " + ChatColor.GRAY + "- Disable an arena");
                // The closing divider is printed only inside the disable permission check, so
                // senders without it see no bottom line.
                sender.sendMessage("" + ChatColor.GRAY + ChatColor.STRIKETHROUGH + "-----------------------------------------------------");
            }
        }
    }
}
