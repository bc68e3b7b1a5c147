/*
 * Implemented by invites that name a desired arena; FightInvite.getArena reads it.
 */
package net.nordavio.practice.objects.game.fight.invite;

public interface IArenaRequest {

	public String getArenaRequest();
	
}
