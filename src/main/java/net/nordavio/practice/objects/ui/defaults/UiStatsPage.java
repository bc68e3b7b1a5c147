/*
 * Extends the elo menu by one row. It takes the parent's size and components and adds two stat
 * icons for the same target player. That target is read from the preparations map that
 * UiShowElo.prepare fills.
 */
package net.nordavio.practice.objects.ui.defaults;

import java.util.List;
import java.util.UUID;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.stats.StatManager;
import net.nordavio.practice.objects.ui.UiComponent;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * The elo page with one more row holding the player's kills and deaths.
 */
public class UiStatsPage extends UiShowElo {

    public UiStatsPage() {
        super("StatsPage");
    }

    @Override
    public String getInventoryTitle(Player player) {
        return "Statistiques";
    }

    @Override
    public int getInventorySize(Player player) {
        // Adding 9 gives one more full row below the elo icons.
        return super.getInventorySize(player) + 9;
    }

    @Override
    public List<UiComponent> getComponents(Player player) {
        List<UiComponent> components = super.getComponents(player);
        UUID target = preparations.get(player.getUniqueId());
        // Kills and deaths sit in the middle of the last row.
        int row = getInventorySize(player) - 9;
        // The row start plus 3 and plus 5 puts the two icons on either side of the row's centre
        // slot, which is the row start plus 4.
        components.add(stat(row + 3, "Kills", Material.DIAMOND_SWORD, target, StatManager.killsColumnId));
        components.add(stat(row + 5, "Morts", Material.BONE, target, StatManager.deathsColumnId));
        return components;
    }

    private UiComponent stat(int slot, String name, Material material, UUID target, String columnId) {
        return new UiComponent() {
            @Override
            public void add(Inventory inventory, Player p) {
                // StatManager.get is read only when the icon is added to the inventory, not when
                // the component list is built, just like the elo values. The lore is empty.
                inventory.setItem(slot, new ItemStackCreator(MessageVal.PRIMARY_COLOR.getValue() + name + ": "
                        + MessageVal.SECONDARY_COLOR.getValue() + StatManager.get(target, columnId), new String[0], material, 1).get());
            }
        };
    }
}
