/*
 * Defines the in-match book item that opens Uis.FIGHT_KIT_SELECTOR on right-click once the shared
 * item-interaction cooldown allows it. Unlike the lobby items, it leaves left-clicks alone but
 * cancels inventory clicks routed to it, so clicking it in an inventory does not move it. It also
 * blocks drops and removes any item entity spawned from it.
 */
package net.nordavio.practice.objects.entity.item.match;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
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

public class ItemKitSelector extends DuelItem {

    @Override
    public ItemStack getItem() {
        return new ItemStackCreator(MessageVal.PRIMARY_COLOR.getValue() + ChatColor.BOLD.toString() + "Kit Selector",
                new String[]{ChatColor.WHITE + "Right-click this to choose", ChatColor.WHITE + "a kit to use."}, Material.BOOK, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event) {
        // The cancel and inventory resend run on every right-click, even when the cooldown check
        // below fails, so no default item use gets through.
        event.setCancelled(true);
        event.getPlayer().updateInventory();
        // There are no braces, so only the show call is guarded by the cooldown check.
        if (CooldownManager.ITEM_INTERACTION.check(event.getPlayer()))
            Uis.FIGHT_KIT_SELECTOR.show(event.getPlayer());
    }

    @Override
    public void onLeftClick(PlayerInteractEvent event) {
    }

    @Override
    public void onInventoryClick(InventoryClickEvent event) {
        event.setCancelled(true);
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
        // Returns -1, the same as ItemSpectate, instead of a hotbar index.
        return -1;
    }
}
