/*
 * Lobby hotbar item that makes its holder run /rematch on right-click. Left-clicks and drops are
 * cancelled, and any spawned copy is removed. DuelItem creates its one instance by reflection and
 * treats getItem's stack as the default saved to items_v2.yml on first run.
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

public class ItemRematch extends DuelItem {

    @Override
    public ItemStack getItem()
    {
        // This item shares INK_SACK with the Exit Queue item. DuelItem.matches ignores the data
        // value 12, so only the display name and lore keep the two apart.
        return new ItemStackCreator(MessageVal.PRIMARY_COLOR.getValue() + ChatColor.BOLD.toString() + "Rematch",
                new String[] { ChatColor.WHITE + "Right-click this to", ChatColor.WHITE + "rematch." },
                Material.INK_SACK, 1, (short) 12).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event)
    {
        // Cancelling and resending come first, so even a click inside the cooldown leaves the dye
        // where it is.
        event.setCancelled(true);
        event.getPlayer().updateInventory();

        if (!CooldownManager.ITEM_INTERACTION.check(event.getPlayer()))
            return;

        // Sent with a leading slash, the line is run as a command by this player rather than shown
        // in chat.
        event.getPlayer().chat("/rematch");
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
