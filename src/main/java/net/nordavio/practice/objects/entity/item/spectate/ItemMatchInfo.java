/*
 * Defines the spectator emerald item that prints a short chat summary of the fight being watched.
 * On right-click it cancels the event and checks the item-interaction cooldown. It then reads the
 * player's UserState from PlayerCache and, only if the player is spectating, takes the fight
 * stored on that same state object. It sends a bordered block of lines with the first name of each
 * team, the category name from the fight data, and whether the fight is ranked. The other handlers
 * cancel left-clicks and drops and remove spawned item entities, and the item asks for hotbar slot
 * 0.
 */
package net.nordavio.practice.objects.entity.item.spectate;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.entity.player.state.StateSpectating;
import net.nordavio.practice.objects.entity.player.state.UserState;
import net.nordavio.practice.objects.game.fight.DuelFight;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class ItemMatchInfo extends DuelItem {

    @Override
    public ItemStack getItem() {
        return new ItemStackCreator(MessageVal.PRIMARY_COLOR.getValue() + ChatColor.BOLD.toString() + "match Info",
                new String[]{ChatColor.WHITE + "Match Info"}, Material.EMERALD, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event) {
        event.setCancelled(true);
        event.getPlayer().updateInventory();
        if (CooldownManager.ITEM_INTERACTION.check(event.getPlayer())) {
            // The cache entry is read twice: isSpectating gates the cast to StateSpectating below,
            // and the cast holds only when the stored object really is a StateSpectating. A player
            // who is not spectating gets no message.
            if (((UserState) PlayerCache.get(event.getPlayer(), PlayerCache.CachedDataType.USER_STATE)).isSpectating()) {
                DuelFight fight = ((StateSpectating) PlayerCache.get(event.getPlayer(), PlayerCache.CachedDataType.USER_STATE)).fight;
                // translateAlternateColorCodes turns each & code into a colour or format code
                // before the line is sent.
                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&m-----------------------------------------------------"));
                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3&l&lInformations sur le combat s\u00e9l\u00e9ctionn\u00e9"));
                // Only the first name of each team is shown, so each team's name list needs at
                // least one entry. With names [A, B] and [C], the line reads A vs C.
                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b" + fight.getTeam1().getNames().get(0) + "&3 vs &b" + fight.getTeam2().getNames().get(0)));
                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3Mode de jeu&7:&b " + fight.getData().getCategory().getName()));
                // isRanked picks the label: true prints Ranked and false prints Unranked.
                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3Type de combat&7:&b " + (fight.getData().isRanked() ? "Ranked" : "Unranked")));
                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&m-----------------------------------------------------"));

            }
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
        // Slot 0 is the first hotbar slot, at the opposite end from the slot 8 used by ItemSpawn.
        return 0;
    }
}
