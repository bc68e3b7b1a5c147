/*
 * Owns the moderator cache and offers staff helpers. On disable it takes every player out of mod
 * mode. It can also fill a player's inventory with the staff slot items, and it can show a duel's
 * alive players to one viewer.
 */
package net.nordavio.practice.manager;

import java.util.LinkedList;

import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.staff.SlotItem;
import net.nordavio.practice.staff.SlotType;

import org.bukkit.entity.Player;

public class ModManager {

    public ModCache modCache;

    public ModManager() {
        this.modCache = new ModCache();
    }

    public void onDisable() {
        // Iterate over a copy since leaveModMode removes from the list
        for(Player player: new LinkedList<>(modCache.getInModMode())) {
            modCache.leaveModMode(player);
        }
    }

    public void setupInventory(Player player) {
        player.getInventory().clear();
        player.getInventory().setArmorContents(null);
        player.updateInventory();
        for (SlotItem slotItem : SlotItem.values()) {
            // Each SlotItem name must match a SlotType constant; otherwise valueOf throws
            // IllegalArgumentException and the rest of the items are not placed.
            player.getInventory().setItem(SlotType.valueOf(slotItem.name()).getSlotId(), slotItem.getItemStack());
        }
    }

    public void showAllInDuel(Player player, DuelFight duelFight){
        for(Player duelPlayer: duelFight.getAlive()){
            // Only players the fight reports as alive are shown; others keep whatever visibility
            // they had.
            player.showPlayer(duelPlayer);
        }
    }

}
