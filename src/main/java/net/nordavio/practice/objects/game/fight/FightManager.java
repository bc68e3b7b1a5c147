package net.nordavio.practice.objects.game.fight;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Managers all live {@link DuelFight} objects
 */
public class FightManager {

	private static transient Set<DuelFight> fights;

	static {
		fights = new HashSet<>();
	}

	public static void append(DuelFight fight) {
		fights.add(fight);
	}

	public static void remove(DuelFight fight) {
		// Removes every entry equal to the fight; DuelFight does not override equals, so this
		// means the same instance.
		Iterator<DuelFight> iterator = fights.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().equals(fight)) {
				iterator.remove();
			}
		}
	}

	/**
	 * Gets a random alive player of a running duel
	 * 
	 * @return the player, null if there are no fights
	 */
	public static Player getRandomPlayerCurrentlyDueling() {
		// Picks only from the first fight in HashSet order. A fight with no alive players makes
		// nextInt throw.
		for (DuelFight duelFight : fights) {
			Random random = new Random();
			return duelFight.getAlive().get(random.nextInt(duelFight.getAlive().size()));
		}
		return null;
	}

	/**
	 * 
	 * @param id the id of the fight
	 * @return the fight, if found; null otherwise
	 */
	public static DuelFight getById(UUID id) {
		for (DuelFight entry : fights) {
			if (entry.getFightId().equals(id)) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * 
	 * @param player the player
	 * @return the fight, null if none
	 */
	public static DuelFight getByPlayer(UUID player, boolean mustBeActive) {
		for (DuelFight entry : fights) {
			// Team 1 is checked first. A dead team 1 participant with mustBeActive skips team 2
			// and moves on to the next fight.
			if (entry.getTeam1().hasParticipated(player)) {
				if (mustBeActive) {
					if (entry.getTeam1().isAlive(player)) {
						return entry;
					}
				} else {
					return entry;
				}
			} else if (entry.getTeam2().hasParticipated(player)) {
				if (mustBeActive) {
					if (entry.getTeam2().isAlive(player)) {
						return entry;
					}
				} else {
					return entry;
				}
			}
		}
		return null;
	}

	public static boolean isInFight(UUID player, boolean mustbeactive) {
		if (getByPlayer(player, mustbeactive) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Same as isInFight(player, true): only alive participants count.
	 */
	public static boolean isInFight(UUID player) {
		if (getByPlayer(player, true) != null) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @return all in-use fights ; ONLY MODIFY AS NEEDED INDIVIDUALLY OUTSIDE THE
	 *         CONFINES OF THIS CLASS
	 */
	public static Set<DuelFight> getEntries() {
		return fights;
	}

}
