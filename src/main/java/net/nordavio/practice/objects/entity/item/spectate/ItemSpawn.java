/*
 * Defines the spectator paper item that takes a spectating player back to the lobby. On
 * right-click it cancels the event, resends the inventory and checks the item-interaction
 * cooldown. For a spectating player only, it uses the UUID cached under LAST_SPECTATE to look up
 * the fight through FightManager. It then removes the player from that fight's spectator
 * collection and marks them as in the lobby through a new StateLobby. The other handlers block
 * left-clicks and drops and remove any spawned item entity, and the item sits in hotbar slot 8.
 */
package net.nordavio.practice.objects.entity.item.spectate;

import java.util.UUID;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.entity.player.state.UserState;
import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightManager;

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

public class ItemSpawn extends DuelItem {

    @Override
    public ItemStack getItem() {
        // The extra short argument gives this paper a data value of 1, which the four-argument
        // form used by the Quick Play paper does not pass.
        return new ItemStackCreator(MessageVal.PRIMARY_COLOR.getValue() + ChatColor.BOLD.toString() + "Spawn",
                new String[]{ChatColor.WHITE + "Go back to spawn"}, Material.PAPER, 1, (short) 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        event.setCancelled(true);
        player.updateInventory();
        if (CooldownManager.ITEM_INTERACTION.check(player)) {
            if (((UserState) PlayerCache.get(player, PlayerCache.CachedDataType.USER_STATE)).isSpectating()) {
                // This line and the println below write to standard output, showing that the
                // branch was reached and which UUID was cached.
                System.out.println("[DEBUG] Was spectating");

                // the player being spectated, used to find the fight
                UUID spectating = (UUID) PlayerCache.get(player, PlayerCache.CachedDataType.LAST_SPECTATE);
                System.out.println(spectating);
                // The fight is found through the spectated player, not the spectator, so
                // LAST_SPECTATE must name a player who is still in a fight when this runs.
                DuelFight fight = FightManager.getByPlayer(spectating, false);

                // remove him from the spectator list
                fight.getSpectators().remove(player.getUniqueId());

                // set the state to lobby
                StateLobby lobbyState = new StateLobby();
                // Removal from the spectators happens first, and then setInLobby switches the
                // player's state. The new StateLobby is used only for this one call.
                lobbyState.setInLobby(player, true);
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
        // Slot 8 is the last hotbar slot.
        return 8;
    }
}
