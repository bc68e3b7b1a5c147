/*
 * Carries a TeamJoinInvite to listeners when fired with call(); the constructor sets it through
 * the public setter, which listeners can also use.
 */
package net.nordavio.practice.objects.event;

import net.nordavio.practice.objects.game.fight.invite.TeamJoinInvite;

public class DuelTeamInviteSentEvent extends CallableEvent
{

	private transient TeamJoinInvite invite;

	public DuelTeamInviteSentEvent(TeamJoinInvite invite)
	{
		setInvite(invite);
	}

	public TeamJoinInvite getInvite()
	{
		return invite;
	}

	public void setInvite(TeamJoinInvite invite)
	{
		this.invite = invite;
	}
}
