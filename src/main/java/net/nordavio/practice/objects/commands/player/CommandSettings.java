/*
 * Opens the settings menu for an in-game sender and confirms it in chat; console senders get the
 * must-be-in-game message.
 */
package net.nordavio.practice.objects.commands.player;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.ui.Uis;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSettings extends DuelCommand {

	@Override
	public String getAlias() {
		return "settings";
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
			return false;
		}
		Player player = (Player)sender;
        Uis.SETTINGS.show(player);
        // The confirmation is sent after the menu is shown and uses § colour codes directly rather
        // than a MessageVal entry.
        player.sendMessage("§3Ouverture du menu §7(§bParamètres§7)§3.");
        return false;
	}

	@Override
	public void sendHelp(CommandSender sender) {
	}

}
