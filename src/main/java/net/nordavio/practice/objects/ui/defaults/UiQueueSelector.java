/*
 * Lists the fight categories a player can queue for. Each icon's lore shows how many players wait
 * in that category's queue and how many fights are running. The ranked or unranked mode comes from
 * the player's QUEUE_SELECTION_RANKED_STATUS in PlayerCache, and in ranked mode categories that
 * don't allow ranked play are skipped. Clicking an icon fires a DuelPlayerQueueJoinEvent, closes
 * the menu, and then rewrites that icon's lore for other viewers of the same mode.
 */
package net.nordavio.practice.objects.ui.defaults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.nordavio.practice.armor.utils.ItemStackUtils;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.event.DuelPlayerQueueJoinEvent;
import net.nordavio.practice.objects.game.category.CategoryManager;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.objects.game.queue.QueueManager;
import net.nordavio.practice.objects.ui.UiButton;
import net.nordavio.practice.objects.ui.UiButtonClickEvent;
import net.nordavio.practice.objects.ui.UiComponent;
import net.nordavio.practice.objects.ui.UiManager;
import net.nordavio.practice.objects.ui.UserInterface;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UiQueueSelector extends UserInterface {

    public UiQueueSelector() {
        super("QueueSelector");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInventoryTitle(Player player) {
        return ChatColor.BLUE + "Choisie un kit !";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getInventorySize(Player player) {
        // Fixed at 18 slots whatever the number of categories listed.
        return 18;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UiComponent> getComponents(Player player) {
        List<UiComponent> components = new ArrayList<>();
        int inventorySlot = 0;

        for(FightCategory category : CategoryManager.getCategories()) {
            // Only a cached value of TRUE turns on the filter that drops categories without ranked
            // play.
            if(PlayerCache.get(player, PlayerCache.CachedDataType.QUEUE_SELECTION_RANKED_STATUS) == Boolean.TRUE)
                if(!category.isRankedAllowed())
                    continue;
            // Taken before the increment at the end of the loop, and skipped categories don't
            // advance inventorySlot, so listed icons fill slots 0 upward with no gaps.
            int slotClone = inventorySlot;

            // The icon is built once per menu build, so its counts are a snapshot from when the
            // menu was built; the clone keeps the category's logo unchanged.
            ItemStack icon = category.getLogo().clone();
            ItemMeta meta = icon.getItemMeta();

            List<String> lore = null;
            // Keeps any lore already on the logo and appends the queue lines below it.
            if(meta != null && meta.hasLore())
                lore = meta.getLore();
            if(lore == null)
                lore = new ArrayList<>();
                
            lore.add(ChatColor.translateAlternateColorCodes('&', "&7&m----------------------------"));
            // %INQUEUE% and %CATEGORY% are replaced in each of these lines, with the queue count
            // for this category in the player's mode and with the category's display name.
            // %INMATCH% is replaced only in the third line, with the number of FightManager
            // entries across all categories.
            lore.add(ChatColor.translateAlternateColorCodes('&', "&3Il y a actuellement &b%INQUEUE%&3 joueurs").replace("%INQUEUE%", String.valueOf(QueueManager.getInQueue(category, (boolean) PlayerCache.get(player, PlayerCache.CachedDataType.QUEUE_SELECTION_RANKED_STATUS)))).replaceAll("%CATEGORY%", String.valueOf(category.getDisplayname())));
            lore.add(ChatColor.translateAlternateColorCodes('&', "&3en queue en &b%CATEGORY%&3").replace("%INQUEUE%", String.valueOf(QueueManager.getInQueue(category, (boolean) PlayerCache.get(player, PlayerCache.CachedDataType.QUEUE_SELECTION_RANKED_STATUS)))).replaceAll("%CATEGORY%", String.valueOf(category.getDisplayname())));
            lore.add(ChatColor.translateAlternateColorCodes('&', "&3et il y a &b%INMATCH%&3 joueurs en combat").replace("%INQUEUE%", String.valueOf(QueueManager.getInQueue(category, (boolean) PlayerCache.get(player, PlayerCache.CachedDataType.QUEUE_SELECTION_RANKED_STATUS)))).replaceAll("%CATEGORY%", String.valueOf(category.getDisplayname())).replace("%INMATCH%", String.valueOf(FightManager.getEntries().size())));
            lore.add(ChatColor.translateAlternateColorCodes('&', "&7&m----------------------------"));
            meta.setLore(lore);
            icon.setItemMeta(meta);

            components.add(new UiButton() {

                @Override
                public int getSlot() {
                    return slotClone;
                }

                @Override
                public ItemStack getItem(Player player) {
                    // Returns the one icon built above, not a fresh copy on each call.
                    return icon;
                }

                @Override
                public void onClickEvent(UiButtonClickEvent event) {
                    // The mode is read again at click time, so the event gets the player's current
                    // selection.
                    new DuelPlayerQueueJoinEvent(player, category, (Boolean) PlayerCache.get(player, PlayerCache.CachedDataType.QUEUE_SELECTION_RANKED_STATUS)).call();
                    player.closeInventory();

                    // Runs after the join event was called and the menu closed, so any counts read
                    // during the refresh come after the event's handlers ran.
                    refreshInventory(slotClone, category, (Boolean) PlayerCache.get(player, PlayerCache.CachedDataType.QUEUE_SELECTION_RANKED_STATUS));
                }
            });
            inventorySlot++;
        }

        return components;
    }

    /**
     * Replaces the whole lore of the icon at this slot with a blank line and a queue count,
     * dropping the longer lore built in getComponents. Only viewers of the clicker's ranked mode
     * are updated: the other mode lists other categories at other slots, and its counts stay.
     */
    private void refreshInventory(int slot, FightCategory category, Boolean ranked) {
        // Walks the UUIDs that UiManager records as viewers of this menu.
        UiManager.get(this).viewers.forEach(uuid -> {
            Player player = Bukkit.getPlayer(uuid);
            if(!ranked.equals(PlayerCache.get(player, PlayerCache.CachedDataType.QUEUE_SELECTION_RANKED_STATUS)))
                return;
            // The top inventory of the viewer's open view is the menu itself, so slot lines up
            // with the button's slot.
            Inventory inventory = player.getOpenInventory().getTopInventory();
            ItemStack item = inventory.getItem(slot);
            ItemStackUtils.setItemLore(item, Arrays.asList(
                    "",
                    MessageVal.SECONDARY_COLOR.getValue() + "Players in Queue: " + QueueManager.getInQueue(category, (boolean) PlayerCache.get(player, PlayerCache.CachedDataType.QUEUE_SELECTION_RANKED_STATUS))));
            inventory.setItem(slot, item);
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCancelInventoryClicksByDefault() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onInventoryClose(InventoryCloseEvent event) { }
}
