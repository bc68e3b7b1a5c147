/*
 * Kit-editing state tied to one fight category, which getCategory exposes. setInArea switches the
 * player to survival mode, stores this state in PlayerCache, resets the player, teleports them to
 * the configured kit room and turns off item pickup.
 */
package net.nordavio.practice.objects.entity.player.state;

import net.nordavio.practice.enums.ConfigVal;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.utils.PlayerManager;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class StateKitRoom extends UserState
{
	private transient FightCategory category;

	public StateKitRoom(FightCategory category)
	{
		this.category = category;
	}

	public void setInArea(Player player)
	{
		player.setGameMode(GameMode.SURVIVAL);
		PlayerCache.set(player, PlayerCache.CachedDataType.USER_STATE, this);
		PlayerManager.reset(player);

		player.teleport(ConfigVal.getKitRoomLocation());

		// This class never turns pickup back on.
		player.setCanPickupItems(false);
	}

	public FightCategory getCategory()
	{
		return category;
	}
}
