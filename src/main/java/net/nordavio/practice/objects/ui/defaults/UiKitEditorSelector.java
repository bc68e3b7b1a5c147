/*
 * Lists every fight category as a button, one per slot in the order CategoryManager returns them.
 * A click sends the player into the kit room for that category by setting a new StateKitRoom.
 */
package net.nordavio.practice.objects.ui.defaults;

import java.util.ArrayList;
import java.util.List;

import net.nordavio.practice.objects.entity.player.state.StateKitRoom;
import net.nordavio.practice.objects.game.category.CategoryManager;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.ui.UiButton;
import net.nordavio.practice.objects.ui.UiButtonClickEvent;
import net.nordavio.practice.objects.ui.UiComponent;
import net.nordavio.practice.objects.ui.UserInterface;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class UiKitEditorSelector extends UserInterface {

    public UiKitEditorSelector() {
        super("KitEditor");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInventoryTitle(Player player) {
        return "Choisie un kit a modifié !";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getInventorySize(Player player) {
        // One slot per category, rounded by getSuitableSize; with 4 categories the buttons fill
        // slots 0 to 3.
        return getSuitableSize(CategoryManager.getCategories().size());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UiComponent> getComponents(Player player) {
        List<UiComponent> components = new ArrayList<>();
        int inventorySlot = 0;

        for(FightCategory category : CategoryManager.getCategories()) {
            // A captured copy is needed because the anonymous button cannot capture inventorySlot,
            // which is incremented after each category.
            int slotClone = inventorySlot;
            components.add(new UiButton() {

                @Override
                public int getSlot() {
                    return slotClone;
                }

                @Override
                public ItemStack getItem(Player player) {
                    return category.getLogo().clone();
                }

                @Override
                public void onClickEvent(UiButtonClickEvent event) {
                    // Uses the player captured from getComponents rather than the event's player.
                    // The menu is not closed here.
                    new StateKitRoom(category).setInArea(player);
                }
            });
            inventorySlot++;
        }

        return components;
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
