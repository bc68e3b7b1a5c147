/*
 * Defines the item-interaction cooldown, which blocks repeat uses for 1000 ms.
 */
package net.nordavio.practice.objects.entity.player.cooldown;

public class ItemInteractionCooldown extends UserCooldown {
	public ItemInteractionCooldown() {
		super("ItemInteractionCooldown");
	}

	@Override
	public long getDelay() {
		return 1000;
	}

}
