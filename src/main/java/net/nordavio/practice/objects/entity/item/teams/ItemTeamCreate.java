/*
 * Defines the create-team item. On a right-click it cancels the use and passes the
 * item-interaction cooldown, then makes the player issue the team create command instead of
 * building the team here. Left-clicks and drops are cancelled and spawned item entities removed.
 */
package net.nordavio.practice.objects.entity.item.teams;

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

public class ItemTeamCreate extends DuelItem {
    @Override
    public ItemStack getItem() {
        // The empty string forces String concatenation, because two ChatColor values cannot be
        // joined with + on their own. Unlike the other team items, the name is aqua rather than
        // the configured primary colour.
        return new ItemStackCreator(ChatColor.AQUA + "" + ChatColor.BOLD + "Create Team",
                new String[]{
                        ChatColor.WHITE + "Right Click to create a",
                        ChatColor.WHITE + "team."},
                Material.EYE_OF_ENDER, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event) {
        event.setCancelled(true);
        event.getPlayer().updateInventory();

        if(!CooldownManager.ITEM_INTERACTION.check(event.getPlayer())){
            return;
        }

        // Player.chat with a leading slash runs the text as a command typed by the player, so that
        // command's own checks and messages apply.
        event.getPlayer().chat("/team create");

    }

    @Override
    public void onLeftClick(PlayerInteractEvent event) {
        event.setCancelled(true);
    }

    @Override
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        event.setCancelled(true);
    }

    @Override
    public void onInventoryClick(InventoryClickEvent event) {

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
        return 5;
    }
}
