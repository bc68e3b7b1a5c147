/*
 * Flips the player's opt-out flag for lightning in PlayerCache and tells them the new state; a
 * non-player sender gets the help instead, which sends nothing.
 */
package net.nordavio.practice.objects.commands.player;

import net.md_5.bungee.api.ChatColor;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.entity.player.PlayerCache;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandToggleLightning extends DuelCommand {

    public boolean onCommand(CommandSender commandSender, Command cmd, String cmdLabel, String[] args) {

        if (!(commandSender instanceof Player)) {
            sendHelp(commandSender);
            return false;
        }

        Player sender = (Player) commandSender;

        boolean current = false;

        // Anything other than Boolean.TRUE counts as false, so on a player's first use current is
        // false, true is stored and the disabled message is sent.
        if (PlayerCache.get(sender, PlayerCache.CachedDataType.I_DONT_WANT_LIGHTNING) == Boolean.TRUE)
            current = true;

        PlayerCache.set(sender, PlayerCache.CachedDataType.I_DONT_WANT_LIGHTNING, !current);

        // current true means the player had opted out, and has just been switched back to
        // receiving lightning.
        if (current) {
            sender.sendMessage("§3Tu as §aactivé§3 le " + ChatColor.AQUA + "lightning!");
        } else {
            sender.sendMessage("§3You have disabled " + ChatColor.AQUA + "lightning!");
        }

        // Returns false whether or not the toggle happened.
        return false;
    }

    @Override
    public String getAlias() {
        return "togglelightning";
    }

    @Override
    public void sendHelp(CommandSender commandSender) {
    }
}
