/*
 * Combines a fight invite with an arena request, so FightInvite.getArena can return the requested
 * arena.
 */
package net.nordavio.practice.objects.game.fight.invite;

public abstract class ArenaRequestingInvite
	extends FightInvite
	implements IArenaRequest {

}
