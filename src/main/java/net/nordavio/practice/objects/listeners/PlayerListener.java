/*
 * Enforces per-state limits on inventory, creative and block actions using the player's cached
 * USER_STATE, and passes join, quit and kick events to PlayerActivityHandler. Only a NullState
 * player may use the creative inventory or break and place blocks. Death messages and drops are
 * removed when the config turns death messages off.
 */
package net.nordavio.practice.objects.listeners;

import net.nordavio.practice.enums.ConfigVal;
import net.nordavio.practice.objects.commands.player.CommandInventory;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.state.NullState;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.entity.player.state.UserState;
import net.nordavio.practice.objects.listeners.activity.PlayerActivityHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener
{
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event)
	{
		if (PlayerCache.get((Player) event.getWhoClicked(), PlayerCache.CachedDataType.USER_STATE) instanceof StateLobby)
		event.setCancelled(true);

		if (((UserState) PlayerCache.get((Player) event.getWhoClicked(), PlayerCache.CachedDataType.USER_STATE)).isSpectating())
		event.setCancelled(true);

		if (event.getClickedInventory() != null && event.getClickedInventory().getTitle() != null && event.getClickedInventory().getTitle().startsWith(CommandInventory.IDENTIFIER))
		event.setCancelled(true);
	}

	/**
	 * Creative inventory actions are only allowed in NullState.
	 */
	@EventHandler
	public void onInventoryCreative(InventoryCreativeEvent event)
	{
		if (!(PlayerCache.get((Player) event.getWhoClicked(), PlayerCache.CachedDataType.USER_STATE) instanceof NullState))
		event.setCancelled(true);
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event)
	{
		if (!(PlayerCache.get(event.getPlayer(), PlayerCache.CachedDataType.USER_STATE) instanceof NullState))
		event.setCancelled(true);
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event)
	{
		if (!(PlayerCache.get(event.getPlayer(), PlayerCache.CachedDataType.USER_STATE) instanceof NullState))
		event.setCancelled(true);
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		PlayerActivityHandler.onPlayerJoin(event);
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event)
	{
		PlayerActivityHandler.onPlayerQuit(event.getPlayer());
	}

	/**
	 * Bukkit also fires PlayerQuitEvent after a kick, so a kicked player reaches onPlayerQuit
	 * through both handlers.
	 */
	@EventHandler
	public void onPlayerKick(PlayerKickEvent event)
	{
		PlayerActivityHandler.onPlayerQuit(event.getPlayer());
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event)
	{
		// Setting the message to null removes the death broadcast. With death messages enabled the
		// event is left as is here, but StateListener still clears drops on every death.
		if (!ConfigVal.DEATHMESSAGES_ENABLED.getBoolVal()) {
			event.setDeathMessage(null);
			event.getDrops().clear();
		}
	}
}
