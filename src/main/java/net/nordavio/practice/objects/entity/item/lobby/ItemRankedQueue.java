/*
 * Lobby hotbar item, an emerald, that works only in the lobby. On right-click it marks the
 * player's queue selection as ranked in PlayerCache and opens the shared queue selector menu.
 * Outside the lobby the click is left alone. Left-clicks and drops are cancelled and spawned
 * copies removed. getItem gives the default stack saved to items_v2.yml on first run.
 */
package net.nordavio.practice.objects.entity.item.lobby;

import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.entity.player.state.UserState;
import net.nordavio.practice.objects.ui.Uis;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class ItemRankedQueue extends DuelItem {

    @Override
    public ItemStack getItem()
    {
        return new ItemStackCreator(ChatColor.GREEN + "" + ChatColor.BOLD + "Ranked Queue",
                new String[] { ChatColor.WHITE + "Right-click this to join a", ChatColor.WHITE + "ranked queue." },
                Material.EMERALD, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event)
    {
        // This check runs before cancelling. When the cached user state says the player is not in
        // the lobby, the method returns with the event still uncancelled.
        if (!((UserState) PlayerCache.get(event.getPlayer(), PlayerCache.CachedDataType.USER_STATE)).inLobby())
            return;

        event.setCancelled(true);
        event.getPlayer().updateInventory();

        if (!CooldownManager.ITEM_INTERACTION.check(event.getPlayer()))
            return;

        // The ranked flag is stored before show is called, so it is already in the cache when
        // Uis.QUEUE_SELECTOR opens for this player.
        PlayerCache.set(event.getPlayer(), PlayerCache.CachedDataType.QUEUE_SELECTION_RANKED_STATUS, true);
        Uis.QUEUE_SELECTOR.show(event.getPlayer());
    }

    @Override
    public void onLeftClick(PlayerInteractEvent event) { event.setCancelled(true); }

    @Override
    public void onPlayerDropItem(PlayerDropItemEvent event) { event.setCancelled(true); }

    @Override
    public void onInventoryClick(InventoryClickEvent event) {}

    @Override
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {}

    @Override
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {}

    @Override
    public void onItemSpawn(ItemSpawnEvent event) { event.getEntity().remove(); }

    // Return the default item slot.
    @Override
    public int getDefaultSlot() { return 1; }
}
