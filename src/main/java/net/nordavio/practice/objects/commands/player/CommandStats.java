/*
 * Opens the stats page for a player, about themselves or about an online player named in the first
 * argument. The target is resolved first, then the sender must be a player. The page is prepared
 * with the target's UUID before it is shown.
 */
package net.nordavio.practice.objects.commands.player;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.ui.Uis;
import net.nordavio.practice.objects.ui.defaults.UiStatsPage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandStats extends DuelCommand {

	@Override
	public String getAlias() {
		return "Stats";
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		Player target = null;
		
		// A console sender with no argument has no self to fall back on, so it only gets help.
		if (!(sender instanceof Player) && args.length == 0) {
              sendHelp(sender);
              return false;
		}else if(args.length == 0) {
			target = (Player) sender;
		}else {
			target = Bukkit.getPlayer(args[0]);
		}
		
    // Only online players are found, so an offline name ends here, unlike the offline lookup in
    // the elo command.
    if (target == null) {
          sender.sendMessage(MessageVal.COMMAND_STATS_TARGET_OFFLINE.getValue());
           return false;
    }

    // The stats menu opens only for a player.
    if (!(sender instanceof Player)) {
          sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
          return false;
    }
    Player player = (Player)sender;
    
    UiStatsPage.prepare(player, target.getUniqueId());
    Uis.STATS_PAGE.show(player);
    return false;
	}

	@Override
	public void sendHelp(CommandSender sender) {
	}

}
