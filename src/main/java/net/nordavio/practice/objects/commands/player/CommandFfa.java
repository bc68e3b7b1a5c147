/*
 * Lets a player join the free-for-all mode. The checks run in order: in-game sender, join
 * permission, not in a team, and not already in the mode. The first check that fails sends its
 * message and stops. Only then is a join event fired, and the command itself changes no state.
 */
package net.nordavio.practice.objects.commands.player;

import net.nordavio.practice.enums.DuelPerm;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.event.DuelFfaJoinEvent;
import net.nordavio.practice.objects.game.team.player.TeamManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandFfa extends DuelCommand {

	@Override
	public String getAlias() {
		return "ffa";
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
				return false;
			}
			
			if (!DuelPerm.DUEL_COMMAND_FFA_JOIN.hasPermission(sender)) {
				sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
				return false;
			}
			
			Player player = (Player) sender;
			if(TeamManager.isInTeam(player)){
				player.sendMessage(MessageVal.TEAM_ACTIVITY_CANCEL.getValue());
				return false;
			}
			
			if (DuelUser.get(player).getState().inFfa()) {
				player.sendMessage(MessageVal.COMMAND_FFA_ALREADY_INSIDE.getValue());
				return false;
			}

			// The join is handed over to this event, and the command returns false whatever the
			// outcome.
			new DuelFfaJoinEvent(player).call();
			return false;
	}
	
	@Override
	public void sendHelp(CommandSender sender) {
		
	}
}
