/*
 * Carries a DuelFight to listeners when fired with call(); the fight is set in the constructor and
 * has no setter.
 */
package net.nordavio.practice.objects.event;

import net.nordavio.practice.objects.game.fight.DuelFight;

public class DuelFightStartEvent extends CallableEvent
{

	protected transient DuelFight fight;

	public DuelFightStartEvent(DuelFight fight)
	{
		this.fight = fight;
	}

	public DuelFight getFight()
	{
		return fight;
	}
}
