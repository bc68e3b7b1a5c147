/*
 * Lobby hotbar item, a nether star, that makes its holder run the /ffa command on right-click.
 * Left-clicks and drops are cancelled, and any spawned copy is removed. DuelItem's static setup
 * creates one instance by reflection, so the stack built in getItem is only the default written to
 * items_v2.yml on first run. Once that file exists, the stored stack and slot take its place.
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

public class ItemFFA extends DuelItem {

    @Override
    public ItemStack getItem()
    {
        return new ItemStackCreator(MessageVal.PRIMARY_COLOR.getValue() + ChatColor.BOLD.toString() + "FFA",
                new String[] { ChatColor.WHITE + "Right-click this to join a", ChatColor.WHITE + "ffa." },
                Material.NETHER_STAR, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event)
    {
        // The event is cancelled and the inventory resent before the cooldown check, so even a
        // throttled click leaves the star in place and the client showing it unchanged.
        event.setCancelled(true);
        event.getPlayer().updateInventory();

        if (!CooldownManager.ITEM_INTERACTION.check(event.getPlayer()))
            return;

        // Chat text with a leading slash is run by the server as a command sent by this player, so
        // /ffa runs with that player's permissions.
        event.getPlayer().chat("/ffa");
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
    public int getDefaultSlot() { return 0; }
}
