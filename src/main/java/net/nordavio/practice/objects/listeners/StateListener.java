/*
 * Routes player events by the player's DuelUser state. In the kit room, right-clicking a chest,
 * wooden door, anvil or beacon opens the kit selection, returns to the lobby, opens the kit
 * manager or gives the default kit. In the lobby and kit room food stays full. Deaths force an
 * instant respawn followed by a return to the lobby, and command and damage events go to the
 * player's fight when FightManager reports one.
 */
package net.nordavio.practice.objects.listeners;

import net.nordavio.practice.Practice;
import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.entity.player.state.StateKitRoom;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.entity.player.state.UserState;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.objects.ui.Uis;
import net.nordavio.practice.utils.InteractManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class StateListener implements Listener 
{
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event)
	{
		UserState state = DuelUser.get(event.getPlayer()).getState();

		// Only block clicks matter here. The event is cancelled before each action so the block's
		// own behaviour, such as opening the chest or anvil, doesn't run, while left clicks and
		// other blocks pass through untouched. The casts assume that a state reporting inKitRoom
		// is a StateKitRoom.
		if (state.inKitRoom()) {
			if (event.getClickedBlock() == null)
				return;

			Material m = event.getClickedBlock().getType();
			Player p = event.getPlayer();

			if (m.equals(Material.CHEST) && InteractManager.isRightClick(event.getAction())) {
				event.setCancelled(true);
				p.openInventory(((StateKitRoom)state).getCategory().getClonedItemSelection());
			} else if (m.equals(Material.WOODEN_DOOR) && InteractManager.isRightClick(event.getAction())) {
				event.setCancelled(true);
				new StateLobby().setInLobby(p, true);
			} else if (m.equals(Material.ANVIL) && InteractManager.isRightClick(event.getAction())) {
				event.setCancelled(true);
				Uis.KIT_MANAGER.show(p);
			} else if (m.equals(Material.BEACON) && InteractManager.isRightClick(event.getAction())) {
				event.setCancelled(true);
				((StateKitRoom)state).getCategory().getDefaultKit().give(p);
			}
		}
	}

	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent event)
	{
		UserState state = DuelUser.get(event.getEntity().getUniqueId()).getState();

		// 20 is the vanilla maximum food level; the value is overwritten instead of the event
		// being cancelled.
		if (state.inLobby() || state.inKitRoom())
			event.setFoodLevel(20);
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e)
	{
		// Respawns the player right away through the Spigot API and drops nothing, whatever the
		// death message setting in PlayerListener.
		e.getEntity().spigot().respawn();
		e.getDrops().clear();

		if (FightManager.isInFight(e.getEntity().getUniqueId()))
			FightManager.getByPlayer(e.getEntity().getUniqueId(), true).onPlayerDeath(e.getEntity());
	}

	@EventHandler
	public void onPlayerRespawn(final PlayerRespawnEvent event)
	{
		// Sending the player to the lobby runs 2 ticks later, after the respawn has completed,
		// rather than inside the event.
		new BukkitRunnable()
		{
			@Override
			public void run() 
			{
				new StateLobby().setInLobby(event.getPlayer(), true);
			}
		}.runTaskLater(Practice.inst, 2L);
	}

	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e)
	{
		if (FightManager.isInFight(e.getPlayer().getUniqueId()))
		FightManager.getByPlayer(e.getPlayer().getUniqueId(), true).onPlayerCommandPreprocess(e);
	}
	
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e)
	{
		// Only damage taken by a player in a fight is forwarded; the attacker's state is not
		// checked.
		if (e.getEntity() instanceof Player)
		{
			Player entity = (Player) e.getEntity();
			
			if (FightManager.isInFight(entity.getUniqueId()))
			FightManager.getByPlayer(entity.getUniqueId(), true).onEntityDamageByEntity(e);
		}
	}
}
