/*
 * Defines the Quick Play paper item that opens the queue selector in unranked mode for players in
 * the lobby. On right-click it first checks the cached UserState. Then, behind the shared
 * item-interaction cooldown, it stores false under QUEUE_SELECTION_RANKED_STATUS in PlayerCache
 * before showing Uis.QUEUE_SELECTOR. The other handlers cancel left-clicks and drops and remove
 * spawned item entities, and the item asks for hotbar slot 3.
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

public class ItemUnrankedQueue extends DuelItem {

    @Override
    public ItemStack getItem() {
        return new ItemStackCreator(ChatColor.YELLOW
                + "" + ChatColor.BOLD + "Quick Play", new String[]{ChatColor.WHITE
                + "Right-click to join", ChatColor.WHITE + "QuickPlay."},
                Material.PAPER, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event) {
        // Outside the lobby the method returns before cancelling, so the interaction is left
        // uncancelled and untouched by this item.
        if (!((UserState) PlayerCache.get(event.getPlayer(), PlayerCache.CachedDataType.USER_STATE)).inLobby()) {
            return;
        }
        // Cancelling and resending the inventory happen before the cooldown check, so a click that
        // fails the check is still cancelled.
        event.setCancelled(true);
        event.getPlayer().updateInventory();
        if (CooldownManager.ITEM_INTERACTION.check(event.getPlayer())) {
            // The flag is written before the UI opens, so the selector shown next sees false, the
            // unranked choice.
            PlayerCache.set(event.getPlayer(), PlayerCache.CachedDataType.QUEUE_SELECTION_RANKED_STATUS, false);
            Uis.QUEUE_SELECTOR.show(event.getPlayer());
        }
    }

    @Override
    public void onLeftClick(PlayerInteractEvent event) {
        event.setCancelled(true);
    }

    @Override
    public void onInventoryClick(InventoryClickEvent event) {
    }

    @Override
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        event.setCancelled(true);
    }

    @Override
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
    }

    @Override
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {
    }

    @Override
    public void onItemSpawn(ItemSpawnEvent event) {
        event.getEntity().remove();
    }

    @Override
    public int getDefaultSlot() {
        return 3;
    }
}
