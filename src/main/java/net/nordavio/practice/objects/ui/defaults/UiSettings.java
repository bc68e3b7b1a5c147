/*
 * Offers a 9-slot settings menu with two buttons, each making the clicking player send a chat
 * command: slot 0 sends /togglescoreboard and slot 1 sends /toggleduel. The menu holds no state
 * and changes nothing itself; the handlers of those commands do the work.
 */
package net.nordavio.practice.objects.ui.defaults;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.nordavio.practice.armor.utils.ItemStackUtils;
import net.nordavio.practice.objects.ui.UiButton;
import net.nordavio.practice.objects.ui.UiButtonClickEvent;
import net.nordavio.practice.objects.ui.UiComponent;
import net.nordavio.practice.objects.ui.UserInterface;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class UiSettings extends UserInterface {

    public UiSettings() {
        super("Settings");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInventoryTitle(Player player) {
        return ChatColor.RED + "Paramètres";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getInventorySize(Player player) {
        return 9;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UiComponent> getComponents(Player player) {
        List<UiComponent> components = new ArrayList<>();


        components.add(new UiButton() {
            @Override
            public int getSlot() {
                return 0;
            }

            @Override
            public ItemStack getItem(Player player) {
                // Names a plain book through ItemStackUtils.setItemTitle, creating a new item each
                // time the button is drawn.
                return ItemStackUtils.setItemTitle(new ItemStack(Material.BOOK), ChatColor.YELLOW + "Désactivé/Activé le Scoreboard");
            }

            @Override
            public void onClickEvent(UiButtonClickEvent event) {
                // Player.chat with a leading slash runs the text as a command on the player's
                // behalf, so any permission checks on /togglescoreboard apply to that player.
                event.getPlayer().chat("/togglescoreboard");
            }
        });

        components.add(new UiButton() {

            @Override
            public int getSlot() {
                return 1;
            }

            @Override
            public ItemStack getItem(Player player) {
                return ItemStackUtils.setItemTitle(new ItemStack(Material.PAPER), ChatColor.YELLOW + "Activé les requêtes de duel");
            }

            @Override
            public void onClickEvent(UiButtonClickEvent event) {
                // Works like the button above but for /toggleduel; the command runs for
                // event.getPlayer(), not for the player passed to getComponents.
                event.getPlayer().chat("/toggleduel");
            }
        });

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
