package net.nordavio.practice.objects.game.fight;

import net.nordavio.practice.objects.game.category.FightCategory;

/**
 * Represents key variables about a fight
 * 
 *
 */
public class FightData {

	/**
	 * A shared reference to the category, not a copy. Changes to it affect every fight and queue
	 * using it.
	 */
	private transient FightCategory category;
	/**
	 * Whether the fight is ranked. This is set per fight and is separate from the category's
	 * rankedAllowed flag.
	 */
	private transient boolean ranked;

	/**
	 * Represents key variables about a fight
	 * 
	 * @param category the category
	 * @param ranked if it is ranked
	 */
	public FightData(FightCategory category, boolean ranked) {
		this.category = category;
		this.ranked = ranked;
	}

	/**
	 * 
	 * @return If this is ranked fight
	 */
	public boolean isRanked() {
		return ranked;
	}

	/**
	 * 
	 * @param ranked if this fight is ranked
	 */
	public void setRanked(boolean ranked) {
		this.ranked = ranked;
	}

	/**
	 * 
	 * @return The category for this fight ; not a duplicate!
	 */
	public FightCategory getCategory() {
		return category;
	}

	/**
	 * @param category The category for this fight
	 */
	public void setCategory(FightCategory category) {
		this.category = category;
	}
}
