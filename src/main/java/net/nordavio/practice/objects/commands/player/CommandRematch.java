/*
 * Starts a new duel invite against the last opponent, reusing the last arena and category from the
 * player cache. The checks cover the sender, permission, an online opponent, the interaction
 * cooldown, self-invite and the fight state of both players. Once they pass, it builds invite
 * data, registers it for the player and finalizes the category choice directly instead of opening
 * the selector.
 */
package net.nordavio.practice.objects.commands.player;

import java.util.UUID;

import net.nordavio.practice.Practice;
import net.nordavio.practice.enums.DuelPerm;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.game.category.CategoryManager;
import net.nordavio.practice.objects.ui.defaults.UiFightCategorySelector;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandRematch extends DuelCommand {

	public String getAlias() {
		return "rematch";
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
            return false;
      }

		final Player player = (Player)sender;
      // LAST_FOUGHT holds the opponent's UUID; null means the player has no recorded fight, so
      // only help is sent.
      UUID targetUUID = (UUID)PlayerCache.get(player, PlayerCache.CachedDataType.LAST_FOUGHT);
      if (targetUUID == null) {
            sendHelp(sender);
           return false;
      }

		if (!DuelPerm.DUEL_COMMAND_DUEL_INVITE.hasPermission(player)) {
			player.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
            return false;
      }

      Player target = Bukkit.getPlayer(targetUUID);
      if (target == null) {
            sendHelp(player);
           return false;
      }
      
      // When the cooldown check fails, the command returns with no message of its own.
      if (!CooldownManager.PLAYER_INTERACTION.check(player)) return false;

    // With Practice.dev set, inviting yourself is allowed.
    if (!Practice.dev && target.getUniqueId().equals(player.getUniqueId())) {
          player.sendMessage(MessageVal.COMMAND_DUEL_INVITE_CANNOT_INVITE_SELF.getValue());
           return false;
    }

    // Check self fight
    if (DuelUser.get(player).getState().inFight()) {
          player.sendMessage(MessageVal.COMMAND_DUEL_INVITE_SELF_ALREADY_IN.getValue());
           return false;
    }

    // Check other fight
    if (DuelUser.get(target).getState().inFight()) {
          player.sendMessage(MessageVal.COMMAND_DUEL_INVITE_OTHER_ALREADY_IN.getValue());
           return false;
    }
    
    // The cached arena value is turned into its string form, and the invite targets the opponent
    // looked up from LAST_FOUGHT.
    UiFightCategorySelector.InviteData data = new UiFightCategorySelector.InviteData(PlayerCache.get(player, PlayerCache.CachedDataType.LAST_ARENA).toString(), target, true);
    UiFightCategorySelector.register(player, data);

    // Finalizing comes after register, so the invite data for this player is already in place; the
    // category is looked up by its cached name.
    UiFightCategorySelector.finalize(CategoryManager.getByName(PlayerCache.get(player, PlayerCache.CachedDataType.LAST_CATEGORY).toString()), false, player);
		return false;
	}

	@Override
	public void sendHelp(CommandSender sender) {
	}
	
}
