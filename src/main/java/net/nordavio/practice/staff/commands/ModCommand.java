/*
 * Handles the "Mod" command for staff. The permission check runs before the player check, so a
 * console sender without permission gets the no-permission message. With a player name it starts
 * moderating that player. With no arguments it toggles the sender in or out of mod mode in
 * Practice.modManager.modCache.
 */
package net.nordavio.practice.staff.commands;

import net.nordavio.practice.Practice;
import net.nordavio.practice.enums.DuelPerm;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.entity.player.state.StateLobby;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModCommand extends DuelCommand {

    @Override
    public String getAlias() {
        return "Mod";
    }

    @Override
    public void sendHelp(CommandSender sender) {

    }

    /**
     * Every path returns false, whether or not the command succeeded.
     */
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {


        if (!DuelPerm.MOD_MODE.hasPermission(commandSender)) {
            commandSender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
            return false;
        }

        if (!(commandSender instanceof Player)) {
            commandSender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
            return false;
        }

        // Only the first argument is read and any further arguments are ignored.
        if (args.length >= 1) {
            // Bukkit's name lookup only finds online players and can match the start of a name, so
            // a partial name can select a player.
            Player selectedPlayer = Bukkit.getPlayer(args[0]);

            if (selectedPlayer == null) {
                commandSender.sendMessage(ChatColor.LIGHT_PURPLE + "The player '" + ChatColor.YELLOW + args[0] + ChatColor.LIGHT_PURPLE + "' could not be found.");
                return false;
            }

            // Moderating a named player does not touch the mod-mode toggle below.
            Practice.modManager.modCache.startModerating((Player) commandSender, selectedPlayer);
            return false;
        }

        // without arguments the command toggles mod mode
        if (!Practice.modManager.modCache.inModMode((Player) commandSender)) {
            // Entering marks the sender as in mod mode first, then gives the staff inventory, then
            // switches to creative.
            Practice.modManager.modCache.enterModMode((Player) commandSender);
            Practice.modManager.setupInventory((Player) commandSender);
            ((Player) commandSender).setGameMode(GameMode.CREATIVE);
        } else {
            // Leaving clears the mod-mode entry and then puts the sender back into the lobby
            // state.
            Practice.modManager.modCache.leaveModMode((Player) commandSender);
            new StateLobby().setInLobby((Player) commandSender, true);
        }

        return false;
    }
}
