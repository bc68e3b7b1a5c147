/*
 * Defines the player-interaction cooldown, which blocks repeat uses for 2500 ms.
 */
package net.nordavio.practice.objects.entity.player.cooldown;

public class PlayerInteractionCooldown extends UserCooldown {
	public PlayerInteractionCooldown() {
		super("PlayerInteractionCooldown");
	}

	@Override
	public long getDelay() {
		return 2500;
	}

}
