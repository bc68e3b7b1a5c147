/*
 * Forwards the accept command to the duel command. The arguments are joined with single spaces and
 * dispatched as the sender, so "accept Steve" runs "duel accept Steve".
 */
package net.nordavio.practice.objects.commands.player;

import com.google.common.base.Joiner;

import net.nordavio.practice.objects.commands.DuelCommand;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandAccept extends DuelCommand {

    @Override
    public String getAlias() {
        return "Accept";
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {

        // With no arguments the dispatched line is "duel accept " with a trailing space.
        Bukkit.getServer().dispatchCommand(sender, "duel accept " + Joiner.on(" ").join(args));

        return false;
    }
    
	@Override
	public void sendHelp(CommandSender sender) {
		
	}

}
