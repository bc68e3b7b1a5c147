/*
 * Shows the kit slots that a player in the kit room can use for that room's category, numbered 1
 * to KITS_MAX_SLOTS and placed at inventory slots 0 upward. Each slot is drawn in one of three
 * ways: locked when the player lacks permission, saved when KitManager holds a kit under that
 * number, or empty. Saving stores a new DuelKit under the slot number through KitManager.set and
 * reopens the menu so the slot is rebuilt in its new look. Claiming gives a saved kit and closes
 * the menu. The category is read from the player's StateKitRoom, so the menu only works while the
 * player is in that state.
 */
package net.nordavio.practice.objects.ui.defaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.nordavio.practice.enums.ConfigVal;
import net.nordavio.practice.enums.DuelPerm;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.entity.player.kit.DuelKit;
import net.nordavio.practice.objects.entity.player.kit.KitManager;
import net.nordavio.practice.objects.entity.player.state.StateKitRoom;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.ui.UiButton;
import net.nordavio.practice.objects.ui.UiButtonClickEvent;
import net.nordavio.practice.objects.ui.UiComponent;
import net.nordavio.practice.objects.ui.UserInterface;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class UiKitManager extends UserInterface{

    public UiKitManager() {
        super("KitManager");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInventoryTitle(Player player) {
        return "Manage Kits";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getInventorySize(Player player) {
        // Sized from the configured slot count only, not from how many kits exist, because every
        // number up to the maximum gets a button.
        return getSuitableSize(getSuitableSize(ConfigVal.KITS_MAX_SLOTS.getIntVal()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UiComponent> getComponents(Player player) {
        List<UiComponent> components = new ArrayList<>();
        int inventorySlot = 0;
        // The cast fails unless the player's current DuelUser state is a StateKitRoom, such as the
        // one UiKitEditorSelector sets.
        FightCategory category = ((StateKitRoom) DuelUser.get(player).getState()).getCategory();
        HashMap<Integer, DuelKit> map = KitManager.getKits(player, category);
        // Kept so the buttons can reopen this menu, since inside an anonymous button the word this
        // names the button.
        UserInterface uiInstance = this;

        // Kit numbers run from 1 to KITS_MAX_SLOTS inclusive while inventory slots start at 0;
        // with a maximum of 5, kits 1 to 5 sit in slots 0 to 4.
        for (int i=1;i<ConfigVal.KITS_MAX_SLOTS.getIntVal() + 1;i++) {
            // Copies of the loop values, so the anonymous buttons can capture them.
            int index = i;
            int inventorySlotClone = inventorySlot;

            // Slots the player has no permission for are shown as locked
            if(!DuelPerm.DUEL_KIT_ALL.hasPermission(player) && !player.hasPermission("duel.kit." + i)) {
                // The permission test comes before the saved-kit test, so a kit saved under a
                // number the player can no longer use shows as locked and cannot be claimed.
                // DUEL_KIT_ALL unlocks every number; otherwise duel.kit.n unlocks number n.
                components.add(new UiButton() {

                    @Override
                    public int getSlot() {
                        return inventorySlotClone;
                    }

                    @Override
                    public ItemStack getItem(Player player) {
                        return new ItemStackCreator(ChatColor.GRAY.toString() + ChatColor.BOLD + ChatColor.UNDERLINE + "Slot de donateur [" + index + "]",
                                new String[] {
                                        "",
                                        ChatColor.RED + "Tu ne possede pas se kit."
                                }, Material.BEDROCK, 1).get();
                    }

                    @Override
                    public void onClickEvent(UiButtonClickEvent event) { }
                });
            } else if(map != null && map.containsKey(i)) {
                components.add(new UiButton() {
    
                @Override
                    public int getSlot() {
                        return inventorySlotClone;
                    }

                    @Override
                    public ItemStack getItem(Player player) {
                        return new ItemStackCreator(ChatColor.AQUA.toString() + ChatColor.BOLD + ChatColor.UNDERLINE + "Slot [" + index + "]",
                                new String[] {
                                        "",
                                        ChatColor.BLUE + "Le kit a bien été sauvegarder.",
                                        "",
                                        ChatColor.BLUE + "Clique droit pour claim.",
                                        "",
                                        ChatColor.BLUE + "Clique gauche pour le sauvegarder."
                                }, Material.ENCHANTED_BOOK, 1).get();
                    }

                    @Override
                    public void onClickEvent(UiButtonClickEvent event) {
                        // Matches on the ClickType name, so SHIFT_LEFT counts as a left click and
                        // SHIFT_RIGHT as a right click; types containing neither word, such as
                        // MIDDLE, do nothing.
                        if(event.getClickType().toString().contains("LEFT")) {
                            // Saving replaces whatever is stored under this number with a new
                            // DuelKit built from the player for that number.
                            KitManager.set(player, category,new DuelKit(player, index), true);
                            player.sendMessage(MessageVal.KIT_ROOM_SAVE_SUCCESS.getValue());

                            // Reopening rebuilds the buttons from KitManager, so the slot shows
                            // its saved state.
                            uiInstance.reopen(player);
                        }else if(event.getClickType().toString().contains("RIGHT")) {
                            // Fetched again instead of taken from map, which was read when the
                            // menu was built; if no kit comes back, the click does nothing.
                            DuelKit duelKit = KitManager.getKit(player, category, index);

                            if(duelKit != null) {
                                duelKit.give(player);
                                player.sendMessage(MessageVal.KIT_ROOM_CLAIM_SUCCESS.getValue());

                                player.closeInventory();
                            }
                        }
                    }
                });
            } else {
                // For an empty slot only a left click acts: it saves a kit, and the slot is drawn
                // as saved after the reopen.
                components.add(new UiButton() {

                    @Override
                    public int getSlot() {
                        return inventorySlotClone;
                    }

                    @Override
                    public ItemStack getItem(Player player) {
                        return new ItemStackCreator(ChatColor.GRAY.toString() + ChatColor.BOLD + ChatColor.UNDERLINE + "Kit vide [" + index + "]",
                                new String[] {
                                        "",
                                        ChatColor.BLUE + "Tu n'as pas sauvegarder de kit.",
                                        "",
                                        ChatColor.BLUE + "Clique gauche pour le sauvegarder."
                                }, Material.STONE, 1).get();
                    }

                    @Override
                    public void onClickEvent(UiButtonClickEvent event) {
                        if(event.getClickType().toString().contains("LEFT")) {
                            KitManager.set(player, category,new DuelKit(player, index), true);
                            player.sendMessage(MessageVal.KIT_ROOM_SAVE_SUCCESS.getValue());

                            uiInstance.reopen(player);
                        }
                    }
                });
            }
            // Advances for every number, locked ones included, so each kit number keeps a fixed
            // slot.
            inventorySlot++;
        }

        return components;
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
