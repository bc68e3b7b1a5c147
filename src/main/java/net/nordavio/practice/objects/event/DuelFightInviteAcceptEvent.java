/*
 * Carries a FightInvite to listeners when fired with call(); the invite is set once in the
 * constructor and has no setter.
 */
package net.nordavio.practice.objects.event;

import net.nordavio.practice.objects.game.fight.invite.FightInvite;

public class DuelFightInviteAcceptEvent extends CallableEvent
{
    protected transient FightInvite invite;

    public DuelFightInviteAcceptEvent(FightInvite invite)
    {
        this.invite = invite;
    }

    public FightInvite getInvite()
    {
        return invite;
    }
}
