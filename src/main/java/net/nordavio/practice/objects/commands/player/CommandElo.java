/*
 * Opens the elo menu for a player, showing either their own ratings or those of a named target. An
 * online target is prepared and shown at once on the calling thread. A name that matches no online
 * player falls back to an offline lookup in an async task, which prepares the menu and opens it
 * with the async variant.
 */
package net.nordavio.practice.objects.commands.player;

import net.nordavio.practice.Practice;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.ui.Uis;
import net.nordavio.practice.objects.ui.defaults.UiShowElo;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CommandElo extends DuelCommand {

	@Override
	public String getAlias() {
		return "elo";
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		Player target = null;
		
		// A non-player sender has no self to fall back on, so it must name a target; the elo menu
		// then opens only for a player.
		if (!(sender instanceof Player) && args.length == 0) {
              sendHelp(sender);
              return false;
		}else if(args.length == 0) {
			target = (Player) sender;
		}else {
			target = Bukkit.getPlayer(args[0]);
		}

           // A console sender gets this far only when it gave a name, and it is still refused,
           // since the menu needs a player to open for.
           if (!(sender instanceof Player)) {
                 sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
                 return false;
           }
           Player player = (Player)sender;

           // This can only happen when a name was given, since an empty argument list sets the
           // target to the sender.
           if (target == null) {
                 if (args.length > 0) {
                 BukkitRunnable r = new BukkitRunnable() {
                	 public void run() {
                	 OfflinePlayer offlineplayer = Bukkit.getOfflinePlayer(args[0]);

                         if (offlineplayer == null) {
                               sender.sendMessage(MessageVal.COMMAND_STATS_TARGET_OFFLINE.getValue());
                               return;
                         }
                         

                         UiShowElo.prepare(player, offlineplayer.getUniqueId());
                         Uis.SHOW_ELO.showAsync(player);
                 	}
                 };

                 // The offline lookup by name runs off the main server thread, and the command
                 // returns false before it completes.
                 r.runTaskAsynchronously(Practice.inst);
                 }

                 return false;
           }

             UiShowElo.prepare(player, target.getUniqueId());
           Uis.SHOW_ELO.show(player);
           return false;
     }
	
	@Override
	public void sendHelp(CommandSender sender) {
		
	}
	
}
