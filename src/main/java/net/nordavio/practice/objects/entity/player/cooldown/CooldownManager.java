/*
 * Tracks per-player expiry times in milliseconds for each cooldown kind in a static map. add must
 * run for a player before any check, since check reads that player's entry without a null test.
 */
package net.nordavio.practice.objects.entity.player.cooldown;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

public class CooldownManager {
	public static final UserCooldown PLAYER_INTERACTION = new PlayerInteractionCooldown();
	public static final UserCooldown ITEM_INTERACTION = new ItemInteractionCooldown();
	
	private transient static UserCooldown[] cooldowns = new UserCooldown[] {PLAYER_INTERACTION, ITEM_INTERACTION};
	
	private transient static HashMap<UUID, HashMap<UserCooldown, Long>> delays = new HashMap<>();

	protected static boolean check(Player player, UserCooldown cooldown) {
		// A future expiry means the player must still wait: they are told, and the expiry stays
		// unchanged. Otherwise the next expiry becomes now plus the delay, e.g. now + 2500 for
		// player interaction.
		if (delays.get(player.getUniqueId()).get(cooldown) > System.currentTimeMillis()) {
			cooldown.sendNotReady(player);
			return false;
		} else delays.get(player.getUniqueId()).put(cooldown, System.currentTimeMillis() + cooldown.getDelay());
		
		return true;
	}
	
	public static void add(Player player) {
		HashMap<UserCooldown, Long> subMap = new HashMap<>();
		
		for (UserCooldown cooldown : cooldowns) {
			// Zero is always in the past, so the first check passes.
			subMap.put(cooldown, 0L);
		}
		
		delays.put(player.getUniqueId(), subMap);
	}
	
	public static void remove(Player player) {
		delays.remove(player.getUniqueId());
	}
	
}
