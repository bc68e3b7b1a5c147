/*
 * Lobby hotbar item that, on right-click, takes a queued player out through QueueManager.remove,
 * tells them which queue they left and resets their lobby state through StateLobby. Drops are
 * cancelled and spawned copies removed, while left-clicks pass through untouched. Its stack is the
 * default written to items_v2.yml on first run, and the stored copy is used after that.
 */
package net.nordavio.practice.objects.entity.item.lobby;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.game.queue.QueueManager;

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

public class ItemLeaveQueue extends DuelItem {

    @Override
    public ItemStack getItem()
    {
        // DuelItem.matches compares type, display name and lore but not the data value. This
        // INK_SACK is therefore told apart from the Rematch INK_SACK by its name and lore, not by
        // the 1 passed here.
        return new ItemStackCreator(ChatColor.RED + "" + ChatColor.BOLD + "Exit Queue",
                new String[] { ChatColor.WHITE + "Right-click this to leave", ChatColor.WHITE + "all Queues you're in." },
                Material.INK_SACK, 1, (short) 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event)
    {
        event.setCancelled(true);
        event.getPlayer().updateInventory();

        if (!CooldownManager.ITEM_INTERACTION.check(event.getPlayer()))
            return;

        Player player = event.getPlayer();

        // A player who is not in a queue gets no message and no state change, though the click was
        // already cancelled above.
        if (QueueManager.inQueue(player))
        {
            // The queue name is read before QueueManager.remove so the leave message can still
            // show it.
            String queue = QueueManager.getByPlayer(player).getKey().getDisplayname();

            QueueManager.remove(player);
            player.sendMessage(MessageVal.GAME_QUEUE_LEAVE.getValue().replace("%QUEUE%", queue));

            // A fresh StateLobby is made for each call. updateInventory follows so the client sees
            // whatever inventory changes setInLobby made.
            new StateLobby().setInLobby(player, false);
            player.updateInventory();
        }
    }

    @Override
    public void onLeftClick(PlayerInteractEvent event) {}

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
    public int getDefaultSlot() { return 8; }
}
