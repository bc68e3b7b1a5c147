/*
 * Keeps pending fight invites in a static multimap keyed by recipient UUID, so one recipient can
 * hold invites from several senders. Lookups scan that recipient's list for the first invite whose
 * sender matches. remove clears every invite sent to or by a player.
 */
package net.nordavio.practice.objects.game.fight.invite;

import com.google.common.collect.ArrayListMultimap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public class FightInviteManager {

	/**
	 * Keys are recipients. ArrayListMultimap keeps duplicate invites from the same sender, and
	 * lookups return the first one.
	 */
	protected static ArrayListMultimap<UUID, FightInvite> requests = ArrayListMultimap.create();
	
	public static FightInvite getRequest(UUID id, UUID requester) {
		if(!requests.containsKey(id)) {
			return null;
		} else {
			List<FightInvite> invites = requests.get(id);
			
			for(FightInvite invite : invites) {
				if(invite.getSender().equals(requester)) {
					return invite;
				}
			}
			
			return null;
		}
	}
	
	public static boolean hasRequest(UUID id, UUID requester) {
		if(!requests.containsKey(id)) {
			return false;
		} else {
			List<FightInvite> invites = requests.get(id);

			for(FightInvite invite : invites) {
				if(invite.getSender().equals(requester)) {
					return true;
				}
			}
			
			return false;
		}
	}
	
	public static void append(FightInvite request) {
		requests.put(request.getRecipient(), request);
	}
	
	public static void remove(Player player) {
		if(requests.containsKey(player.getUniqueId())) {
			requests.removeAll(player.getUniqueId());
		}
		
		// Invites the player sent are collected first and removed afterwards, because removing
		// while iterating values() would throw ConcurrentModificationException.
		List<FightInvite> toRemove = new ArrayList<>();
		
		for(FightInvite entry : requests.values()) {
			if(entry.getSender().equals(player.getUniqueId())) {
				toRemove.add(entry);
			}
		}
		
		for(FightInvite invite : toRemove) {
			requests.remove(invite.getRecipient(), invite);
		}
	}
	
}
