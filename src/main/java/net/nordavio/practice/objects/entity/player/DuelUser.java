/*
 * Wraps a player UUID as a duel user whose live Bukkit player is looked up again on each call.
 * Each static get builds a fresh instance through UserFactory, so no user object is kept here.
 */
package net.nordavio.practice.objects.entity.player;

import java.util.UUID;

import net.nordavio.practice.objects.entity.player.state.UserState;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class DuelUser {
	protected transient UUID id;
	
	public DuelUser(UUID id) {
		this.id = id;
	}
	
	public abstract UserState getState();
	
	public Player getPlayer() {
		return Bukkit.getPlayer(id);
	}
	
	public boolean isOnline() {
		return getPlayer() != null;
	}
	
	public static DuelUser get(UUID id) {
		return UserFactory.create(id);
	}
	
	public static DuelUser get(Player player) {
		return get(player.getUniqueId());
	}

}
