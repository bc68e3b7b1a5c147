/*
 * Defines the item that opens the kick-player menu for the holder's team. A right-click is
 * cancelled and the inventory resent first. Then the item-interaction cooldown, the team size and
 * the team's fight id are checked before the menu is shown. Each failed check after the cooldown
 * sends a message and stops. Drops are cancelled and spawned item entities removed.
 */
package net.nordavio.practice.objects.entity.item.teams;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.game.team.player.TeamManager;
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

public class ItemKickPlayer extends DuelItem {
    @Override
    public ItemStack getItem() {
        return new ItemStackCreator(
                MessageVal.PRIMARY_COLOR.getValue() + ChatColor.BOLD + "Kick player",
                new String[]{
                        ChatColor.WHITE + "Right-click this to kick",
                        ChatColor.WHITE + "a player from your Team."},
                Material.FIRE, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event) {
        event.setCancelled(true);
        event.getPlayer().updateInventory();

        if(!CooldownManager.ITEM_INTERACTION.check(event.getPlayer())){
            return;
        }

        // With one member or fewer there is nobody to kick. For example, a team holding only the
        // clicker has size 1 and is turned away. The team is looked up with no null check, so the
        // holder is expected to be in a team.
        if(TeamManager.getByPlayer(event.getPlayer()).getMembers().size() <= 1){
            event.getPlayer().sendMessage(MessageVal.COMMAND_TEAM_KICK_NOONE_ELSE.getValue());
            return;
        }

        if(TeamManager.getByPlayer(event.getPlayer()).getFightId() != null){
            event.getPlayer().sendMessage(MessageVal.TEAM_STILL_IN_FIGHT.getValue());
            return;
        }

        // Reached only when the team has at least two members and no fight id.
        Uis.TEAM_KICK_PLAYER.show(event.getPlayer());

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
        event.getEntity().remove();
    }

    @Override
    public int getDefaultSlot() {
        // Slot 1, next to the fight item's slot 0.
        return 1;
    }
}
