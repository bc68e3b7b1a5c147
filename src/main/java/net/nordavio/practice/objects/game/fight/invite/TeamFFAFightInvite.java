/*
 * A fight invite carrying a team FFA game type, fixed at construction, which
 * FightInvite.onAccepted reads to choose between kit menu and KOTH arena handling.
 */
package net.nordavio.practice.objects.game.fight.invite;

import net.nordavio.practice.objects.ui.defaults.UiTeamFFAFightCategorySelector;

public abstract class TeamFFAFightInvite
	extends FightInvite {
	
	private final UiTeamFFAFightCategorySelector.GameType type;
	
	public TeamFFAFightInvite(UiTeamFFAFightCategorySelector.GameType type) {
		this.type = type;
	}
	
	public UiTeamFFAFightCategorySelector.GameType getType() {
		return type;
	}
}
