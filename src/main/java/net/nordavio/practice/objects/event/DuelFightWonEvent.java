/*
 * Adds the winning DuelTeam and a koth flag to the fight held by DuelFightEndEvent.
 */
package net.nordavio.practice.objects.event;

import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.team.DuelTeam;

public class DuelFightWonEvent extends DuelFightEndEvent
{

	private transient DuelTeam winner;
	/**
	 * Unlike the other fields, koth is not transient; it starts false and changes only through
	 * setKoth.
	 */
	private boolean koth;

	public DuelFightWonEvent(DuelFight fight, DuelTeam winner)
	{
		super(fight);
		this.winner = winner;
	}


	public boolean isKoth()
	{
		return koth;
	}

	public void setKoth(boolean koth)
	{
		this.koth = koth;
	}


	public DuelTeam getWinner()
	{
		return winner;
	}
}
