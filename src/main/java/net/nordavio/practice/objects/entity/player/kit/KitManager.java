/*
 * Caches each player's saved kits by fight category and then by slot, in a static map filled from
 * per-category kit files by load. load must run for a player before the getters or set, because
 * they read the player's entry without a null check. A category missing from that entry makes the
 * getters reload every category.
 */
package net.nordavio.practice.objects.entity.player.kit;

import java.util.HashMap;
import java.util.UUID;

import net.nordavio.practice.enums.ConfigVal;
import net.nordavio.practice.enums.DuelPerm;
import net.nordavio.practice.objects.file.F;
import net.nordavio.practice.objects.file.savers.Savers;
import net.nordavio.practice.objects.game.category.CategoryManager;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.utils.FileManager;

import org.bukkit.entity.Player;

public class KitManager {
	
	private transient static HashMap<UUID, HashMap<FightCategory, HashMap<Integer, DuelKit>>> kits = new HashMap<>();
	
	public static void load(Player player) {
		HashMap<FightCategory, HashMap<Integer, DuelKit>> cache = new HashMap<>();
		
		for (FightCategory category : CategoryManager.getCategories()) {
			HashMap<Integer, DuelKit> subMap = new HashMap<>();
			
			F playerFile = FileManager.getKit(player, category.getName());
			
			playerFile.loadFile();
			
			// only slots the player has permission for and saved a kit in are loaded, each kit under
			// its own prefix
			for (int i = 1; i < ConfigVal.KITS_MAX_SLOTS.getIntVal() + 1; i++) {
				// Slots run from 1 to KITS_MAX_SLOTS inclusive, e.g. a maximum of 3 checks slots
				// 1, 2 and 3.
				if (DuelPerm.DUEL_KIT_ALL.hasPermission(player) || player.hasPermission("duel.kit." + i)) {
					// A positive stored inventory length marks a saved kit, e.g. kit3inv-length
					// above 0 loads slot 3.
					if (playerFile.getInt("kit" + i + "inv-length") > 0) {
						subMap.put(i, Savers.DUEL_KIT.load(playerFile, i, "kit" + i));
					}
				}
			}
			
			cache.put(category, subMap);
		}
		
		kits.put(player.getUniqueId(), cache);
	}
	
	public static HashMap<Integer, DuelKit> getKits(Player player, FightCategory category) {
		if (!kits.get(player.getUniqueId()).containsKey(category)) {
			load(player);
		}
		
		return kits.get(player.getUniqueId()).get(category);
	}
	
	public static DuelKit getKit(Player player, FightCategory category, int slot) {
		if (!kits.get(player.getUniqueId()).containsKey(category)) {
			load(player);
		}
		
		// Gives null when the slot has no kit, which exists relies on.
		return kits.get(player.getUniqueId()).get(category).get(slot);
	}
	
	public static boolean exists(Player player, FightCategory category, int slot) {
		if (getKit(player, category, slot) != null) {
			return true;
		}
		
		return false;
	}
	
	public static void set(Player player, FightCategory category, DuelKit kit, boolean save) {
		if (!kits.get(player.getUniqueId()).containsKey(category)) {
			// An empty category map lets set store a kit without a full reload.
			kits.get(player.getUniqueId()).put(category, new HashMap<>());
		}
		
		if (save) {
			// Saves under the prefix "kit" plus the slot, the same prefix load reads back.
			Savers.DUEL_KIT.save(kit, FileManager.getKit(player, category.getName()), "kit" + kit.getSlot());
		}
		
		// Replaces any kit already in that slot, and the cache is updated whether or not the kit
		// was saved.
		kits.get(player.getUniqueId()).get(category).put(kit.getSlot(), kit);
	}
	
	public static void unload(Player player) {
		kits.remove(player.getUniqueId());
	}

}
