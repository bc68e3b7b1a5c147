/*
 * Turns right-clicks made while holding a staff tool into staff events. The held item is mapped to
 * a SlotItem, and items that map to none are ignored. Right-clicking a player with the inventory
 * viewer targets that player. Right-clicking air or a block triggers the wall pass, the untargeted
 * inventory viewer, the current-match jump or a random match. The last two first check moderation
 * state and running fights through Practice.modManager and FightManager, and send a red message
 * instead of firing an event when the check fails.
 */
package net.nordavio.practice.staff.handler;

import net.nordavio.practice.Practice;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.staff.SlotItem;
import net.nordavio.practice.staff.event.CurrentMatchEvent;
import net.nordavio.practice.staff.event.InventoryViewerEvent;
import net.nordavio.practice.staff.event.RandomMatchEvent;
import net.nordavio.practice.staff.event.WallPassEvent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class ModEventCaller implements Listener {

    @EventHandler
    public void onRightClickEntity(PlayerInteractEntityEvent e) {
        // Only clicks on players count; clicks on other entities do nothing.
        if (e.getRightClicked() instanceof Player) {
            SlotItem slotItem = SlotItem.getSlotItemFromItemStack(e.getPlayer().getItemInHand());

            if (slotItem == null) {
                return;
            }

            switch (slotItem) {
                case INVENTORY_VIEWER:
                    new InventoryViewerEvent(e.getPlayer(), (Player) e.getRightClicked()).call();
                    break;
            }
        }
    }
    @EventHandler
    public void onRightClick(PlayerInteractEvent e) {
        // Left-clicks and physical actions are ignored.
        if (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            SlotItem slotItem = SlotItem.getSlotItemFromItemStack(e.getPlayer().getItemInHand());

            if (slotItem == null) {
                return;
            }

            switch (slotItem) {
                case WALL_PASS:
                    new WallPassEvent(e.getPlayer()).call();
                    break;
                case INVENTORY_VIEWER:
                    new InventoryViewerEvent(e.getPlayer()).call();
                    break;
                case CURRENT_MATCH:

                    // The target comes from the mod cache, so a staff member who is not moderating
                    // anyone gets a message and no event.
                    if (!Practice.modManager.modCache.isCurrentlyModerating(e.getPlayer())) {
                        e.getPlayer().sendMessage(ChatColor.RED + "You're not moderating");
                        return;
                    }

                    // The fight is looked up by the UUID of the player being moderated, not by the
                    // staff member's own UUID.
                    new CurrentMatchEvent(e.getPlayer(), FightManager.getByPlayer(Practice.modManager.modCache.getModObjectFromPlayer(e.getPlayer()).getCurrentlyModerating().getUniqueId(), false)).call();
                    break;
                case RANDOM_MATCH:

                    // The empty check comes first, so a random duelling player is only requested
                    // while FightManager has entries.
                    if (FightManager.getEntries().isEmpty()) {
                        e.getPlayer().sendMessage(ChatColor.RED + "Nobody is playing currently");
                        return;
                    }

                    new RandomMatchEvent(e.getPlayer(), FightManager.getRandomPlayerCurrentlyDueling()).call();

                    break;
            }
        }
    }
}
