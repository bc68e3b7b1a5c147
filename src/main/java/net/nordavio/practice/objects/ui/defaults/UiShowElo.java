package net.nordavio.practice.objects.ui.defaults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.nordavio.practice.armor.utils.ItemStackUtils;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.game.category.CategoryManager;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.stats.StatManager;
import net.nordavio.practice.objects.ui.UiComponent;
import net.nordavio.practice.objects.ui.UserInterface;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Shows a player's elo with one icon per category. UiStatsPage builds on it.
 */
public class UiShowElo extends UserInterface {
    /**
     * Player whose stats are shown, per viewer, set by prepare before the menu is shown.
     */
    protected static transient HashMap<UUID, UUID> preparations = new HashMap<>();

    public UiShowElo() {
        this("ShowElo");
    }

    protected UiShowElo(String id) {
        super(id);
    }

    @Override
    public String getInventoryTitle(Player player) {
        return "Elo";
    }

    @Override
    public int getInventorySize(Player player) {
        return getSuitableSize(CategoryManager.getCategories().size());
    }

    @Override
    public List<UiComponent> getComponents(Player player) {
        List<UiComponent> components = new ArrayList<>();
        UUID target = preparations.get(player.getUniqueId());
        int inventorySlot = 0;
        for (FightCategory category : CategoryManager.getCategories()) {
            int slotClone = inventorySlot;
            // Nothing to click, so no button: the elo is read only when the icon is added, which
            // showAsync does off the main thread.
            components.add(new UiComponent() {
                @Override
                public void add(Inventory inventory, Player p) {
                    inventory.setItem(slotClone, ItemStackUtils.setItemLore(icon(category), Arrays.asList(
                            MessageVal.PRIMARY_COLOR.getValue() + "Elo: " + MessageVal.SECONDARY_COLOR.getValue() + StatManager.getElo(target, category.getName()))));
                }
            });
            inventorySlot++;
        }
        return components;
    }

    @Override
    public boolean isCancelInventoryClicksByDefault() {
        return true;
    }

    @Override
    public void onInventoryClose(InventoryCloseEvent e) {
        preparations.remove(e.getPlayer().getUniqueId());
    }

    /**
     * A copy of the category's logo, named after the category unless the logo has a name.
     */
    static ItemStack icon(FightCategory category) {
        ItemStack icon = category.getLogo().clone();
        ItemMeta meta = icon.getItemMeta();
        if (meta.getDisplayName() == null) {
            meta.setDisplayName(MessageVal.SECONDARY_COLOR.getValue() + category.getName());
        }
        icon.setItemMeta(meta);
        return icon;
    }

    public static void prepare(Player p, UUID target) {
        preparations.put(p.getUniqueId(), target);
    }
}
