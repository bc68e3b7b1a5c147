/*
 * Defines the leave-team item. Its right-click path matches the disband item's step for step:
 * cancel the use, resend the inventory, pass the item-interaction cooldown, then call left(player,
 * true) on the player's team if there is one. Drops are cancelled and spawned item entities
 * removed.
 */
package net.nordavio.practice.objects.entity.item.teams;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.game.team.player.TeamManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class ItemLeaveTeam extends DuelItem {
    @Override
    public ItemStack getItem() {
        // Iron-door stack named in the primary colour and bold, with two white lore lines.
        return new ItemStackCreator(
                MessageVal.PRIMARY_COLOR.getValue() + ChatColor.BOLD + "Leave Team",
                new String[]{
                        ChatColor.WHITE + "Right-click this to leave",
                        ChatColor.WHITE + "your Team."},
                Material.IRON_DOOR, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event) {
        event.setCancelled(true);
        event.getPlayer().updateInventory();

        // The cooldown is checked after cancelling, so a click inside the cooldown is still
        // swallowed without effect.
        if(!CooldownManager.ITEM_INTERACTION.check(event.getPlayer())){
            return;
        }

        Player player = event.getPlayer();
        // Players outside a team fall through silently and no message is sent.
        if(TeamManager.isInTeam(player)){
            TeamManager.getByPlayer(player).left(player, true);
        }
    }

    @Override
    public void onLeftClick(PlayerInteractEvent event) {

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
        // Removing the spawned entity keeps a copy of the item from lying in the world.
        event.getEntity().remove();
    }

    @Override
    public int getDefaultSlot() {
        return 8;
    }
}
