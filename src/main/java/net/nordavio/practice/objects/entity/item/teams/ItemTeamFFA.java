/*
 * Defines the item that opens the team FFA selector menu. A right-click is cancelled and the
 * inventory resent, then the item-interaction cooldown, the team size and the fight id are
 * checked. On success the player is registered with the FFA game type and the selector is shown.
 * Drops are cancelled and spawned item entities removed.
 */
package net.nordavio.practice.objects.entity.item.teams;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.game.team.player.TeamManager;
import net.nordavio.practice.objects.ui.Uis;
import net.nordavio.practice.objects.ui.defaults.UiTeamFFAFightCategorySelector;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class ItemTeamFFA extends DuelItem {
    @Override
    public ItemStack getItem() {
        return new ItemStackCreator(
                MessageVal.PRIMARY_COLOR.getValue() + ChatColor.BOLD + "Team FFA",
                new String[]{
                        ChatColor.WHITE + "Right-click this to Team",
                        ChatColor.WHITE + "FFA."},
                Material.BOOK, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event) {
        event.setCancelled(true);
        event.getPlayer().updateInventory();

        if(!CooldownManager.ITEM_INTERACTION.check(event.getPlayer())){
            return;
        }

        // At least two members are required. A one-member team receives the same message the kick
        // item sends, and the team lookup result is used with no null check.
        if(TeamManager.getByPlayer(event.getPlayer()).getMembers().size() <= 1){
            event.getPlayer().sendMessage(MessageVal.COMMAND_TEAM_KICK_NOONE_ELSE.getValue());
            return;
        }

        // A non-null fight id means the team is busy, so the selector is not opened.
        if(TeamManager.getByPlayer(event.getPlayer()).getFightId() != null){
            event.getPlayer().sendMessage(MessageVal.TEAM_STILL_IN_FIGHT.getValue());
            return;
        }

        // Registration comes first, so the player is already recorded with GameType.FFA by the
        // time the selector opens.
        UiTeamFFAFightCategorySelector.register(event.getPlayer(), UiTeamFFAFightCategorySelector.GameType.FFA);
        Uis.TEAM_FFA_SELECTOR.show(event.getPlayer());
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
        // Slot 3, between the kick item's slot 1 and the info item's slot 4.
        return 3;
    }
}
