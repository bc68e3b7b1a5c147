/*
 * Flips the player's opt-out flag for spectator notifications in PlayerCache and tells them the
 * new state; a non-player sender gets the help instead, which sends nothing.
 */
package net.nordavio.practice.objects.commands.player;

import net.md_5.bungee.api.ChatColor;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.entity.player.PlayerCache;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandToggleSpectatorMessage extends DuelCommand {

    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {

        if (!(sender instanceof Player)) {
            sendHelp(sender);
            return false;
        }

        Player player = (Player) sender;

        boolean current = false;

        // Anything other than Boolean.TRUE counts as false, so on a player's first use current is
        // false, true is stored and the red disabled message is sent.
        if (PlayerCache.get(player, PlayerCache.CachedDataType.I_DONT_WANT_SPEC_NOTIFY) == Boolean.TRUE)
            current = true;

        PlayerCache.set(player, PlayerCache.CachedDataType.I_DONT_WANT_SPEC_NOTIFY, !current);

        // current true means the player had opted out, and has just been switched back to
        // receiving spectator messages.
        if (current) {
            player.sendMessage(ChatColor.GREEN + "You have enabled " + ChatColor.AQUA + "spectator messages!");
        } else {
            player.sendMessage(ChatColor.RED + "You have disabled " + ChatColor.AQUA + "spectator messages!");
        }

        // Returns false whether or not the toggle happened.
        return false;
    }

    @Override
    public String getAlias() {
        return "togglespectatormessage";
    }

    @Override
    public void sendHelp(CommandSender sender) {
    }
}
