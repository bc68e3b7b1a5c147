/*
 * Carries a DuelFight to listeners when fired with call(); DuelFightWonEvent extends it and adds
 * the winner.
 */
package net.nordavio.practice.objects.event;

import net.nordavio.practice.objects.game.fight.DuelFight;

public class DuelFightEndEvent extends CallableEvent
{

	protected transient DuelFight fight;

	public DuelFightEndEvent(DuelFight fight)
	{
		this.fight = fight;
	}

	public DuelFight getFight()
	{
		return fight;
	}
}
