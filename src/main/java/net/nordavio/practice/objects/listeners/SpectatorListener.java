/*
 * Stops spectating players from losing hunger and from damaging other entities, using the cached
 * USER_STATE; players with no cached state are left alone.
 */
package net.nordavio.practice.objects.listeners;

import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.state.UserState;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class SpectatorListener implements Listener
{
	@EventHandler
	public void onSpectatorHungerChange(FoodLevelChangeEvent e)
	{
		// The cast assumes the entity whose food level changes is a player.
		Player player = (Player) e.getEntity();

		UserState state = (UserState) PlayerCache.get(player, PlayerCache.CachedDataType.USER_STATE);

		if (state == null)
			return;

		if (state.isSpectating())
			e.setCancelled(true);
	}

	@EventHandler
	public void onSpectatorHit(EntityDamageByEntityEvent e)
	{
		// Only direct hits are checked: damage from a projectile has the projectile as its
		// damager, so it doesn't pass this test.
		if (!(e.getDamager() instanceof Player)) 
			return;

		Player player = (Player) e.getDamager();

		UserState state = (UserState) PlayerCache.get(player, PlayerCache.CachedDataType.USER_STATE);

		if (state == null) 
			return;

		if (state.isSpectating())
			e.setCancelled(true);
	}
}
