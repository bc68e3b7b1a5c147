/*
 * Sorts Bukkit click actions into right or left clicks, whether on air or on a block.
 */
package net.nordavio.practice.utils;

import org.bukkit.event.block.Action;

public class InteractManager {

	public static boolean isRightClick(Action action) {
		// PHYSICAL actions return false from both methods.
		if (!action.equals(Action.RIGHT_CLICK_AIR)
				&& !action.equals(Action.RIGHT_CLICK_BLOCK)) {
			return false;
		}

		return true;
	}

	public static boolean isLeftClick(Action action) {
		if (!action.equals(Action.LEFT_CLICK_AIR)
				&& !action.equals(Action.LEFT_CLICK_BLOCK)) {
			return false;
		}

		return true;
	}

}
