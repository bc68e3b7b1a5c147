/*
 * Base menu: subclasses supply a title, a size and a component list for each player, and show
 * builds an inventory from them, records the viewer and opens it. Viewer state is kept on the
 * instance that UiManager registered for this menu's ID, so every method that touches viewers
 * registers first. onInventoryClick rebuilds the components on each click and forwards the click
 * to the buttons whose item matches the clicked stack.
 */
package net.nordavio.practice.objects.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.nordavio.practice.Practice;
import net.nordavio.practice.utils.SchedulingManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class UserInterface implements IUiEventListener {
    /**
     * Registry key, which UiManager lower-cases, so IDs that differ only in case share one entry.
     */
    protected final transient String ID;
    /**
     * Held in a list, so repeated show calls add the same UUID again and each removeViewing call
     * drops only one occurrence.
     */
    public transient List<UUID> viewers = new ArrayList<>();

    public UserInterface(String id) {
        this.ID = id;
    }

    public abstract String getInventoryTitle(Player p);
    public abstract int getInventorySize(Player p);
    public abstract List<UiComponent> getComponents(Player p);
    public abstract boolean isCancelInventoryClicksByDefault();
    @Override
    public abstract void onInventoryClose(InventoryCloseEvent e);
    @Override
    public void onInventoryClick(InventoryClickEvent e) {
        // Cancelled before the buttons run, so a handler can still undo it with
        // setCancelled(false).
        if (isCancelInventoryClicksByDefault()) e.setCancelled(true);
        if (e.getCurrentItem() != null) {
            Player player = (Player) e.getWhoClicked();
            // Components are built anew for the clicker, and every button whose item matches
            // fires, so two buttons with identical icons both receive the click.
            getComponents(player).stream().filter((comp) -> comp instanceof UiButton).forEach(component -> {
                UiButton button = (UiButton) component;
                if (button.matches(e.getCurrentItem(), player)) {
                    button.onClickEvent(new UiButtonClickEvent(e) {
                        @Override
                        public UiButton getButton() {
                            return button;
                        }
                    });
                }
            });
        }
    }

    /**
     * Works like show, except that the components are added off the main thread and the inventory
     * is then opened back on the main thread through runTask.
     */
    public void showAsync(Player player) {
        UiManager.attemptRegister(this);
        UiManager.get(this).viewers.add(player.getUniqueId());

        // Created on the calling thread before the async task starts.
        Inventory inventory = this instanceof InventoryDefiningUserInterface ?
        ((InventoryDefiningUserInterface) this).getInventory(player) : Bukkit.createInventory(null, getInventorySize(player), getInventoryTitle(player));

        new BukkitRunnable() {
            @Override
            public void run() {
                for (UiComponent component : getComponents(player)) {
                    component.add(inventory, player);
                }
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        player.openInventory(inventory);
                    }
                }.runTask(Practice.inst);
            }
        }.runTaskAsynchronously(Practice.inst);
    }

    public void show(Player player) {
        UiManager.attemptRegister(this);
        UiManager.get(this).viewers.add(player.getUniqueId());

        Inventory inventory = this instanceof InventoryDefiningUserInterface ?
        ((InventoryDefiningUserInterface) this).getInventory(player) : Bukkit.createInventory(null, getInventorySize(player), getInventoryTitle(player));
        for (UiComponent component : getComponents(player)) {
            component.add(inventory, player);
        }
        player.openInventory(inventory);
    }

    public boolean isViewing(Player player) {
        UiManager.attemptRegister(this);
        return UiManager.get(this).viewers.contains(player.getUniqueId());
    }

    public void removeViewing(Player player) {
        UiManager.attemptRegister(this);
        UiManager.get(this).viewers.remove(player.getUniqueId());
    }

    /**
     * Shows the menu again through SchedulingManager instead of opening it at once.
     */
    public void reopen(Player player) {
        SchedulingManager.run(() -> {
            show(player);
        }, 1);
    }

    /**
     * Rounds a slot count up to the next multiple of nine, up to 54: for example 10 gives 18, 0
     * gives 0, and anything over 54 gives 63.
     */
    public int getSuitableSize(int slots) {
        if (slots==0) return 0;
        if (slots<=9) return 9;
        if (slots<=18) return 18;
        if (slots<=27) return 27;
        if (slots<=36) return 36;
        if (slots<=45) return 45;
        if (slots<=54) return 54;
        else return 63;
    }
}
