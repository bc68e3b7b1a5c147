/*
 * Names the fight stages and marks whether combat is allowed in each: false while kits are
 * selected, true while fighting.
 */
package net.nordavio.practice.enums;

public enum FightStage {

	KIT_SELECTING(false),
	FIGHTING(true);
	
	// ----------------------------------------------------------
	// Fields
	
	private transient boolean canFight;
	
	private FightStage(boolean canFight) {
		this.canFight = canFight;
	}
	
	// ----------------------------------------------------------
	// Getters
	
	public boolean canFight() {
		return canFight;
	}

}
