/*
 * Lets a player edit a fight category's item-selection inventory in place. prepare stores the
 * category, and the menu then opens that category's own inventory with clicks allowed. Closing
 * writes the closed inventory back, saves the category, adds it again to CategoryManager, confirms
 * to the player and drops the entry.
 */
package net.nordavio.practice.objects.ui.defaults;

import java.util.HashMap;
import java.util.UUID;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.game.category.CategoryManager;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.ui.InventoryDefiningUserInterface;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class UiCategorySelectionModifier extends InventoryDefiningUserInterface {

    private static transient HashMap<UUID, FightCategory> preparations = new HashMap<>();

    public UiCategorySelectionModifier() {
        super("Category Selection Modifier");
    }

    @Override
    public Inventory getInventory(Player p) {
        // Requires an earlier prepare call for this player.
        return preparations.get(p.getUniqueId()).getItemSelection();
    }

    @Override
    public boolean isCancelInventoryClicksByDefault() {
        return false;
    }

    @Override
    public void onInventoryClose(InventoryCloseEvent e) {
        FightCategory category = preparations.get(e.getPlayer().getUniqueId());
        // The closed inventory is the edited one, so it is handed back before the category is
        // saved.
        category.setItemSelection(e.getInventory());
        category.save();
        CategoryManager.add(category);

        ((Player) e.getPlayer()).sendMessage(MessageVal.COMMAND_CATEGORY_EDIT_SUCCESS.getValue());
        preparations.remove(e.getPlayer().getUniqueId());
    }

    public static void prepare(Player p, FightCategory category) {
        preparations.put(p.getUniqueId(), category);
    }
}
