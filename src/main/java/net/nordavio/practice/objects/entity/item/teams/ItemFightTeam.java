/*
 * Defines the item that opens the team list menu for choosing another team to fight. A right-click
 * passes four checks in order: the cached user state must report the lobby, the player must be in
 * a team, the item-interaction cooldown must pass, and the team must have no fight id. Only then
 * is the event cancelled and the menu shown. Drops are cancelled and spawned item entities
 * removed.
 */
package net.nordavio.practice.objects.entity.item.teams;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.entity.player.state.UserState;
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

public class ItemFightTeam extends DuelItem {
    @Override
    public ItemStack getItem() {
        return new ItemStackCreator(
                MessageVal.PRIMARY_COLOR.getValue() + ChatColor.BOLD + "Fight Another Team",
                new String[]{
                        ChatColor.WHITE + "Right-click this to fight",
                        ChatColor.WHITE + "another Team."},
                Material.DIAMOND_SWORD, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event) {
        // The value cached under USER_STATE is cast to UserState, so whatever PlayerCache stores
        // under that key must be of that type or this line throws ClassCastException.
        if(!((UserState) PlayerCache.get(event.getPlayer(), PlayerCache.CachedDataType.USER_STATE)).inLobby()){
            return;
        }
        if(!TeamManager.isInTeam(event.getPlayer())){
            return;
        }

        if(!CooldownManager.ITEM_INTERACTION.check(event.getPlayer())){
            return;
        }

        // A non-null fight id marks the team as already fighting, so the player gets a message and
        // the menu stays closed.
        if(TeamManager.getByPlayer(event.getPlayer()).getFightId() != null){
            event.getPlayer().sendMessage(MessageVal.TEAM_STILL_IN_FIGHT.getValue());
            return;
        }

        // Cancellation comes after every check, so a click that fails any of them is left
        // uncancelled.
        event.setCancelled(true);
        event.getPlayer().updateInventory();

        Uis.TEAM_LIST.show(event.getPlayer());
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
        // Slot 0 places this item ahead of every other team item's default slot.
        return 0;
    }
}
