/*
 * Keeps one ranked and one unranked DuelQueue per fight category in a static nested map, created
 * on first use by addQueues. Adding a player records when they queued and takes them out of the
 * lobby state. update runs each queue's matching, and the lookups scan every queue.
 */
package net.nordavio.practice.objects.game.queue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.game.category.FightCategory;

import org.bukkit.entity.Player;

public class QueueManager {
	
	/**
	 * The outer key is the category and the inner key is the ranked flag; each inner map holds
	 * exactly the two queues that addQueues puts in.
	 */
	private static transient HashMap<FightCategory, HashMap<Boolean, DuelQueue>> queues = new HashMap<>();
	
	public static int size() {
        int all = 0;

        for(HashMap<Boolean, DuelQueue> categoryQueues : queues.values()) {
            for(DuelQueue queue : categoryQueues.values()) {
                all += queue.size();
            }
        }

        return all;
    }
	
	public static void addQueues(FightCategory category) {
		if(!queues.containsKey(category)) {
			queues.put(category, new HashMap<Boolean, DuelQueue>());
			
			queues.get(category).put(true, new DuelQueue(category, true));
			queues.get(category).put(false, new DuelQueue(category, false));
		}
	}
	
	public static void add(Player player, FightCategory category, boolean ranked) {
		PlayerCache.set(player, PlayerCache.CachedDataType.LAST_QUEUED, System.currentTimeMillis());
		
		addQueues(category);

		// Nothing checks whether the player is already waiting, so calling this twice queues them
		// twice.
		queues.get(category).get(ranked).add(player);
		
		if(DuelUser.get(player).getState().inLobby()) {
			new StateLobby().setInLobby(player, false);
			
			player.updateInventory();
		}
	}
	
	public static void remove(Player player) {
		for(Map.Entry<FightCategory, HashMap<Boolean, DuelQueue>> entry : queues.entrySet()) {
			for(Map.Entry<Boolean, DuelQueue> subEntry : entry.getValue().entrySet()) {
				subEntry.getValue().remove(player);	
			}	
		}
	}
	
	/**
	 * Returns the category entry, holding both of its queues, for the first queue found containing
	 * the player, or null if none does; the ranked flag is not reported.
	 */
	public static Map.Entry<FightCategory, HashMap<Boolean, DuelQueue>> getByPlayer(Player player) {
		Iterator<Map.Entry<FightCategory, HashMap<Boolean, DuelQueue>>> iterator = queues.entrySet().iterator();
		
		while(iterator.hasNext()) {
			Map.Entry<FightCategory, HashMap<Boolean, DuelQueue>> entry = iterator.next();
			
			for(Map.Entry<Boolean, DuelQueue> subEntry : entry.getValue().entrySet()) {
				if(subEntry.getValue().contains(player)) {
					return entry;
				}
			}
		}
		
		return null;
	}
	
	public static boolean inQueue(Player player) {
		if(getByPlayer(player) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Throws NullPointerException for a category that never went through addQueues.
	 */
	public static int getInQueue(FightCategory category, boolean ranked) {
		return queues.get(category).get(ranked).size();
	}
	
	/**
	 * Runs matching on every queue once; nothing here schedules it, so the caller decides how
	 * often matching happens.
	 */
	public static void update() {
		for(Map.Entry<FightCategory, HashMap<Boolean, DuelQueue>> entry : queues.entrySet()) {
			for(Map.Entry<Boolean, DuelQueue> subEntry : entry.getValue().entrySet()) {
				subEntry.getValue().setInDuel();
			}
		}
	}

}
