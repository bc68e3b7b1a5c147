/*
 * Base for menus that hand over a ready-made Inventory instead of one built from a size and a
 * title.
 */
package net.nordavio.practice.objects.ui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public abstract class InventoryDefiningUserInterface extends UserInterface {
    public InventoryDefiningUserInterface(String id) {
        super(id);
    }

    /**
     * The returned inventory is opened as supplied: show skips createInventory, so the size and
     * title below are not read, and the empty component list adds nothing to it.
     */
    public abstract Inventory getInventory(Player p);

    @Override
    public int getInventorySize(Player p) {
        return 9;
    }

    @Override
    public List<UiComponent> getComponents(Player p) {
        return new ArrayList<UiComponent>();
    }

    @Override
    public String getInventoryTitle(Player player) {
        return "";
    }
}
