/*
 * Flips the player's opt-out flag for duel requests in PlayerCache and tells them the new state; a
 * non-player sender gets the help instead, which sends nothing.
 */
package net.nordavio.practice.objects.commands.player;

import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.entity.player.PlayerCache;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandToggleDuel extends DuelCommand {
    
    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
        if (!(sender instanceof Player)) {
            sendHelp(sender);
            return false;
        }
        Player player = (Player) sender;
        boolean current = false;
        // Anything other than Boolean.TRUE counts as false: a player who never ran the command has
        // current false, gets true stored and sees the disabled message; the next run reads true,
        // stores false and sees the enabled message.
        if (PlayerCache.get(player, PlayerCache.CachedDataType.I_DONT_WANT_DUEL_REQUESTS) == Boolean.TRUE) {
            current = true;
        }
        PlayerCache.set(player, PlayerCache.CachedDataType.I_DONT_WANT_DUEL_REQUESTS, !current);
        if (current) {
            player.sendMessage("§3Tu as §aactivé §3 les requêtes de duel.");
        } else {
            player.sendMessage("§3Tu as §cdésactivé §3 les requêtes de duel.");
        }
        // Returns false whether or not the toggle happened.
        return false;
    }
    
    @Override
    public String getAlias() {
        return "toggleduel";
    }
    
    @Override
    public void sendHelp(CommandSender sender) {
    }
}
