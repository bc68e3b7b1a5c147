/*
 * Lobby hotbar item, a book, whose right-click opens the kit editor selector menu through
 * Uis.KIT_EDITOR_SELECTOR. DuelItem builds one instance by reflection and uses getItem's stack as
 * the default written to items_v2.yml on first run; the stored copy and slot replace it
 * afterwards. Slot 7 applies whenever no stored slot was loaded.
 */
package net.nordavio.practice.objects.entity.item.lobby;

import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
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

public class ItemKitModifier extends DuelItem {

    @Override
    public ItemStack getItem()
    {
        return new ItemStackCreator(ChatColor.RED + "" + ChatColor.BOLD + "Kit Editor",
                new String[] { ChatColor.WHITE + "Right-click this to modify " + "your", ChatColor.WHITE + "current kits." },
                Material.BOOK, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event)
    {
        // Cancelling before the cooldown check means rapid clicks still neither use the book nor
        // reach the menu.
        event.setCancelled(true);
        event.getPlayer().updateInventory();

        if (!CooldownManager.ITEM_INTERACTION.check(event.getPlayer()))
            return;

        Uis.KIT_EDITOR_SELECTOR.show(event.getPlayer());

    }

    /**
     * Unlike drops, left-clicks are not cancelled here, so they keep their normal effect.
     */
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
    public int getDefaultSlot() { return 7; }
}
