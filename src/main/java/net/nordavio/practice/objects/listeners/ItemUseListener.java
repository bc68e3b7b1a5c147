/*
 * Routes item events to the DuelItem that matches the item involved, found with
 * DuelItem.getByItem, and ignores items without a match. Each handler first checks the item or
 * entity for null, then passes the event to the DuelItem's hook for that event. Enchanted books
 * can never be dropped, and every interaction with an item in hand also goes to StateFighting
 * before the DuelItem lookup.
 */
package net.nordavio.practice.objects.listeners;

import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.player.state.StateFighting;
import net.nordavio.practice.utils.InteractManager;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class ItemUseListener implements Listener
{
	@EventHandler
	public void onPlayerDrop(PlayerDropItemEvent e)
	{
		if (e.getItemDrop().getItemStack().getType() == Material.ENCHANTED_BOOK)
			e.setCancelled(true);
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)
	{
		if (e.getItem() == null)
			return;

		// Runs for any held item, not only DuelItems.
		StateFighting.processPlayerInteractEvent(e);

		DuelItem item = DuelItem.getByItem(e.getItem());

		if (item == null)
			return;
		
		// Actions that are neither left nor right clicks reach no DuelItem hook.
		if (InteractManager.isLeftClick(e.getAction()))
			item.onLeftClick(e);
		else if (InteractManager.isRightClick(e.getAction()))
			item.onRightClick(e);
	}

	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e)
	{
		if (e.getItemDrop() == null)
			return;

		DuelItem item = DuelItem.getByItem(e.getItemDrop().getItemStack());

		if (item == null)
			return;

		item.onPlayerDropItem(e);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e)
	{
		if (e.getCurrentItem() == null)
			return;

		DuelItem item = DuelItem.getByItem(e.getCurrentItem());

		if (item == null)
			return;

		item.onInventoryClick(e);
	}
	
	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent e)
	{
		if (e.getPlayer().getItemInHand() == null)
			return;

		DuelItem item = DuelItem.getByItem(e.getPlayer().getItemInHand());

		if (item == null)
			return;

		item.onPlayerInteractEntity(e);
	}

	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent e)
	{
		if (e.getItem() == null)
			return;

		DuelItem item = DuelItem.getByItem(e.getItem().getItemStack());

		if (item == null)
			return;

		item.onPlayerPickupItem(e);
	}

	@EventHandler
	public void onItemSpawn(ItemSpawnEvent e)
	{
		if (e.getEntity() == null)
			return;

		DuelItem item = DuelItem.getByItem(e.getEntity().getItemStack());

		if (item == null)
			return;

		item.onItemSpawn(e);
	}
}
