/*
 * Keeps loose per-player values in a static two-level map, keyed by UUID and then by
 * CachedDataType. Values are untyped, so callers cast what they read. get and set create a
 * player's entry on first use, and unload drops it.
 */
package net.nordavio.practice.objects.entity.player;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PlayerCache {
	public static enum CachedDataType {
		USER_STATE, QUEUE_SELECTION_RANKED_STATUS, LAST_FOUGHT, LAST_ARENA, LAST_CATEGORY, LAST_SPECTATE, I_DONT_WANT_SCOREBOARD, LAST_QUEUED, I_DONT_WANT_DUEL_REQUESTS, I_DONT_WANT_LIGHTNING, I_DONT_WANT_SPEC_NOTIFY;
	}
	
	private static transient HashMap<UUID, HashMap<CachedDataType, Object>> map = new HashMap<>();
	
	public static Object get(Player player, CachedDataType type) {
		if (player == null) return null;
		// Ensures the inner map exists, so the chained get below cannot fail on a missing player;
		// a type never set reads as null.
		checkExists(player);
		
		return map.get(player.getUniqueId()).get(type);
	}
	
	public static void set(Player player, CachedDataType type, Object object) {
		if (player == null) return;
		checkExists(player);
		
		map.get(player.getUniqueId()).put(type, object);
	}
	
	public static void unload(Player player) {
		if (player == null) return;
		
		map.remove(player.getUniqueId());
	}
	
	public static void checkExists(Player player) {
		if (player == null) return;
		
		// Every enum constant is pre-filled with null, so the inner map holds all types even
		// before any set.
		if (!map.containsKey(player.getUniqueId())) {
			HashMap<CachedDataType, Object> subMap = new HashMap<>();
				
			for (CachedDataType type : CachedDataType.values()) {
				subMap.put(type, null);
			}
				
			map.put(player.getUniqueId(), subMap);
		} else return;
	}

}
