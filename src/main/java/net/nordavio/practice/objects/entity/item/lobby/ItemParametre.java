/*
 * Lobby hotbar item, a redstone comparator with French name and lore, that makes its holder run
 * /settings on right-click. Left-clicks and drops are cancelled, and spawned copies are removed.
 * As DuelItem loads it, getItem only gives the default stack saved to items_v2.yml on first run,
 * and slot 4 is used when no stored slot was loaded.
 */
package net.nordavio.practice.objects.entity.item.lobby;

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

public class ItemParametre extends DuelItem {

    @Override
    public ItemStack getItem()
    {
        // The second lore line holds only a color code, giving the lore two lines.
        return new ItemStackCreator("§cParamètres",
                new String[] { ChatColor.WHITE + "Clique droit pour ouvrir " + "le menu paramètre", ChatColor.WHITE + "" },
                Material.REDSTONE_COMPARATOR, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event)
    {
        event.setCancelled(true);
        event.getPlayer().updateInventory();

        if (!CooldownManager.ITEM_INTERACTION.check(event.getPlayer()))
            return;

        // Because it is sent as chat with a leading slash, the server runs /settings as that
        // player.
        event.getPlayer().chat("/settings");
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
    public int getDefaultSlot() { return 4; }
}
