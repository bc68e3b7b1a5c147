/*
 * Defines a lobby hotbar item, an eye of ender, whose only action is to tell the player to use
 * /spectate <name> when right-clicked. As a DuelItem it supplies its ItemStack through getItem and
 * reacts to the events routed to it. Left-clicks and drops are cancelled, and any item entity
 * spawned from it is removed, so the item stays in the player's inventory.
 */
package net.nordavio.practice.objects.entity.item.lobby;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class ItemSpectate extends DuelItem {

    @Override
    public ItemStack getItem() {
        return new ItemStackCreator(MessageVal.PRIMARY_COLOR.getValue() + ChatColor.BOLD.toString() + "Spectate",
                new String[]{ChatColor.WHITE + "Right-click this to join a", ChatColor.WHITE + "spectate"}, Material.EYE_OF_ENDER, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event) {
        // Cancelling stops the default eye-of-ender use, which would throw the eye, and
        // updateInventory then resends the inventory so the client does not show the item as used
        // up.
        event.setCancelled(true);
        event.getPlayer().updateInventory();
        // The hint is sent only when the shared item-interaction cooldown check returns true,
        // while the cancel above happens on every right-click.
        if (CooldownManager.ITEM_INTERACTION.check(event.getPlayer())) {
            event.getPlayer().sendMessage("Please use /spectate <name>");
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
        // Returns -1 rather than a hotbar index such as the 3 or 8 used by the other items.
        return -1;
    }
}
