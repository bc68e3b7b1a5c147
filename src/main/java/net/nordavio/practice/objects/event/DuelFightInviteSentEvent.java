/*
 * Carries a FightInvite plus a rematch flag to listeners when fired with call(); the invite is set
 * in the constructor and neither field has a setter.
 */
package net.nordavio.practice.objects.event;

import net.nordavio.practice.objects.game.fight.invite.FightInvite;

public class DuelFightInviteSentEvent extends CallableEvent
{

	protected transient FightInvite invite;
	protected transient boolean rematch;

	/**
	 * This constructor leaves rematch at its default of false.
	 */
	public DuelFightInviteSentEvent(FightInvite invite)
	{
		this.invite = invite;
	}

	public DuelFightInviteSentEvent(FightInvite invite, boolean rematch)
	{
		this.invite = invite;
		this.rematch = rematch;
	}

	public FightInvite getInvite()
	{
		return invite;
	}

	public boolean isRematch()
	{
		return rematch;
	}
}
