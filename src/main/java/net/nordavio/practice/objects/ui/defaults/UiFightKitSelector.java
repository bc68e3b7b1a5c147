/*
 * Shows a player who is in a fight a menu for picking which kit to receive: the fight category's
 * default kit, then each kit the player has saved for that category. The category comes from the
 * StateFighting held in the player's PlayerCache USER_STATE entry. Both getInventorySize and
 * getComponents read it again, so the player must be in that state whenever the menu is built.
 * Every button hands its kit to finalize, which empties the player's inventory and cursor before
 * giving the kit.
 */
package net.nordavio.practice.objects.ui.defaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.kit.DuelKit;
import net.nordavio.practice.objects.entity.player.kit.KitManager;
import net.nordavio.practice.objects.entity.player.state.StateFighting;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.ui.UiButton;
import net.nordavio.practice.objects.ui.UiButtonClickEvent;
import net.nordavio.practice.objects.ui.UiComponent;
import net.nordavio.practice.objects.ui.UserInterface;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UiFightKitSelector extends UserInterface {

    public UiFightKitSelector() {
        super("FightKitSelector");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInventoryTitle(Player player) {
        return "Choisie un kit";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getInventorySize(Player player) {
        // Two slots are reserved ahead of the saved kits: slot 0 holds the default kit and slot 1
        // stays empty. With 3 saved kits the buttons use slots 0 and 2 to 4, so 2 + 3 = 5 slots
        // are requested before rounding by getSuitableSize.
        int i = 2;

        HashMap<Integer, DuelKit> map = KitManager.getKits(player, ((StateFighting)PlayerCache
                .get(player, PlayerCache.CachedDataType.USER_STATE)).getData().getCategory());
        i += map.size();

        return getSuitableSize(getSuitableSize(i));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UiComponent> getComponents(Player player) {
        List<UiComponent> components = new ArrayList<>();
        FightCategory category = ((StateFighting)PlayerCache
                .get(player, PlayerCache.CachedDataType.USER_STATE)).getData().getCategory();
        HashMap<Integer, DuelKit> map = KitManager.getKits(player, category);

        components.add(new UiButton() {

            @Override
            public int getSlot() {
                return 0;
            }

            @Override
            public ItemStack getItem(Player player) {
                // The logo is cloned so that renaming it here leaves the category's own logo
                // untouched.
                ItemStack logo = category.getLogo().clone();
                ItemMeta meta = logo.getItemMeta();
                String displayName = meta.getDisplayName();
                // When the logo has no display name, the category name in the secondary colour is
                // used instead, so the suffix always has a base.
                if(displayName == null)
                    displayName = MessageVal.SECONDARY_COLOR.getValue() + category.getName();
                displayName += " (Default Kit)";
                meta.setDisplayName(displayName);
                logo.setItemMeta(meta);
                return logo;
            }

            @Override
            public void onClickEvent(UiButtonClickEvent event) {
                // Qualified with the outer instance because, inside this anonymous button, the
                // simple name finalize resolves to the inherited no-argument Object.finalize().
                // The player is the one the menu was built for, captured from getComponents.
                UiFightKitSelector.this.finalize(player, category.getDefaultKit());
            }
        });

        // Starts at 1 and is bumped before each use, so saved kits begin at slot 2. Their order
        // follows the HashMap's iteration order, not a sort by kit number.
        int inventorySlot = 1;
        for(Map.Entry<Integer, DuelKit> entry : map.entrySet()) {
            inventorySlot += 1;
            // Copied into a variable that never changes so the anonymous button can capture it,
            // since inventorySlot keeps changing.
            int slotClone =  inventorySlot;
            components.add(new UiButton() {

                @Override
                public int getSlot() {
                    return slotClone;
                }

                @Override
                public ItemStack getItem(Player player) {
                    ItemStack logo = category.getLogo().clone();
                    ItemMeta meta = logo.getItemMeta();
                    String displayName = meta.getDisplayName();
                    if(displayName == null)
                        displayName = MessageVal.SECONDARY_COLOR.getValue() + category.getName();
                    // The map key is the kit's number, so kit 2 gets the suffix " (Kit 2)".
                    displayName += " (Kit " + entry.getKey() + ")";
                    meta.setDisplayName(displayName);
                    logo.setItemMeta(meta);
                    return logo;
                }

                @Override
                public void onClickEvent(UiButtonClickEvent event) {
                    UiFightKitSelector.this.finalize(player, entry.getValue());
                }
            });
        }
        return components;
    }

    private void finalize(Player player, DuelKit kit) {
        // Closes the menu first, then clears the inventory and the cursor item, so the kit is
        // given into an empty inventory and no cursor item is left beside it.
        player.closeInventory();

        player.getInventory().clear();
        player.setItemOnCursor(null);

        kit.give(player);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onInventoryClose(InventoryCloseEvent event) { }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCancelInventoryClicksByDefault() {
        return true;
    }
}
