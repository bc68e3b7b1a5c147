/*
 * Base for a cooldown kind. Subclasses give a delay in milliseconds, and check hands the timing to
 * CooldownManager, which calls sendNotReady when the player must wait.
 */
package net.nordavio.practice.objects.entity.player.cooldown;

import net.nordavio.practice.enums.MessageVal;

import org.bukkit.entity.Player;

public abstract class UserCooldown {
	private transient String id;

	public UserCooldown(String id) {
		this.id = id;
	} 
	
	public abstract long getDelay();

	public void sendNotReady(Player player) {
		player.sendMessage(MessageVal.ERROR_COOLDOWN.getValue());
	}

	public boolean check(Player player) {
		return CooldownManager.check(player, this);
	}

	@Override
	public int hashCode() {
		int prime = 31;
		return prime * this.id.hashCode();
	}

	public String getId() {
		return this.id;
	}
}
