package net.nordavio.practice.armor.listener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.nordavio.practice.armor.ArmorPlugin;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * An arrow from a player in full leather armour tags the player it hits for 10 seconds.
 */
public class ArcherListener implements Listener {

	private static final Map<UUID, Long> tagged = new HashMap<>();

	/**
	 * @return the time in milliseconds when the tag ends, 0 if never tagged
	 */
	public static long getArcherTaggedUntill(Player player) {
		Long until = tagged.get(player.getUniqueId());
		return until == null ? 0 : until;
	}

	// Runs after the fight's own handler, so a hit it cancels (a teammate's, or before the start)
	// tags nobody.
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		if (!(e.getEntity() instanceof Player) || !(e.getDamager() instanceof Arrow)) {
			return;
		}
		Object shooter = ((Arrow) e.getDamager()).getShooter();
		if (!(shooter instanceof Player) || shooter == e.getEntity() || !ArmorPlugin.isWearing((Player) shooter, "LEATHER")) {
			return;
		}
		tagged.put(e.getEntity().getUniqueId(), System.currentTimeMillis() + 10000L);
	}
}
