/*
 * Keeps at most one pending team join invite per recipient in a static map, so a newer invite to
 * the same recipient replaces the older one. remove clears the invite sent to a player and every
 * invite that player sent.
 */
package net.nordavio.practice.objects.game.fight.invite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class TeamInviteManager {

	protected static HashMap<UUID, TeamJoinInvite> requests = new HashMap<>();
	
	public static TeamJoinInvite getRequest(UUID id) {
		return requests.get(id);
	}
	
	public static boolean hasRequest(UUID id) {
		if(getRequest(id) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public static void append(TeamJoinInvite request) {
		requests.put(request.getRecipient(), request);
	}
	
	public static void remove(Player player) {
		if(requests.containsKey(player.getUniqueId())) {
			requests.remove(player.getUniqueId());
		}
		
		// Keys are collected first and removed after the loop, because removing from the map
		// inside the entrySet loop would throw ConcurrentModificationException.
		List<UUID> toRemove = new ArrayList<>();
		
		for(Map.Entry<UUID, TeamJoinInvite> entry : requests.entrySet()) {
			if(entry.getValue().getSender().equals(player.getUniqueId())) {
				toRemove.add(entry.getKey());
			}
		}
		
		for(UUID id : toRemove) {
			requests.remove(id);
		}
	}
	
}
