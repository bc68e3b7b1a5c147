/*
 * Opens a "Select a player" menu holding one head for each online player, up to the menu's size,
 * and records which player a staff member clicks. The instance is a listener that filters events
 * by comparing against its own player and currentSelector. A head that resolves to a player is
 * stored in selectedPlayer, then run() is called as the follow-up hook. The menu's close event
 * ends the listening.
 */
package net.nordavio.practice.staff;

import java.util.ArrayList;
import java.util.List;

import net.nordavio.practice.Practice;
import net.nordavio.practice.staff.utils.MathUtil;
import net.nordavio.practice.staff.utils.PlayerUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class PlayerSelector implements Runnable, Listener {

    private Player player;
    /**
     * Stays null until a clicked head resolves to a player, and is replaced by each later
     * successful click.
     */
    private Player selectedPlayer;

    private Inventory currentSelector;


    public PlayerSelector(Player selectedBy) {
        // Registered at construction until its menu closes, so each instance receives every click
        // event meanwhile. onClick filters them down to its own player and inventory.
        Bukkit.getPluginManager().registerEvents(this, Practice.inst);
        this.player = selectedBy;
        this.currentSelector = getSelector();
        selectedBy.openInventory(currentSelector);
    }


    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // A click in the clicker's own inventory below the menu does not match currentSelector, so
        // it is ignored.
        if (!e.getWhoClicked().equals(player) || !currentSelector.equals(e.getClickedInventory()))
            return;

        // The heads stay in the menu.
        e.setCancelled(true);

        Player selectedPlayer = new PlayerUtil().getPlayerFromHead(e.getCurrentItem());

        // When no player is resolved from the clicked item, such as an empty slot, the click is
        // still cancelled but nothing is recorded.
        if (selectedPlayer == null)
            return;

        this.selectedPlayer = selectedPlayer;

        run();
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        // Opening the selected player's inventory closes the menu too.
        if (currentSelector.equals(e.getInventory()))
            HandlerList.unregisterAll(this);
    }

    public Player getSelectedPlayer() {
        return selectedPlayer;
    }


    private Inventory getSelector() {
        // The size comes from MathUtil, not from the player count, so it can be larger than the
        // number of heads added.
        Inventory inventory = Bukkit.createInventory(null, new MathUtil().getInventorySizeSelector(), "Select a player");
        // Copied into a list so players can be read by index.
        List<Player> playerList = new ArrayList<>(Bukkit.getOnlinePlayers());

        for (int i = 0; i < playerList.size(); i++) {
            if (i > inventory.getSize()) {
                break;
            }
            // addItem fills the first free slot, so heads are packed from slot 0 in the list's
            // order. Heads that do not fit are returned by addItem and are not placed.
            inventory.addItem(new PlayerUtil().getPlayerHead(playerList.get(i)));
        }

        return inventory;
    }



    /**
     * Called by onClick after selectedPlayer is set, and it has no body in this class.
     */
    @Override
    public void run() {
    }

}
