/*
 * Carries a DuelArena to listeners when fired with call(); the arena is set in the constructor and
 * has no setter.
 */
package net.nordavio.practice.objects.event;

import net.nordavio.practice.objects.game.arena.DuelArena;

public class DuelArenaDeleteEvent extends CallableEvent
{

	protected transient DuelArena arena;

	public DuelArenaDeleteEvent(DuelArena arena)
	{
		this.arena = arena;
	}

	public DuelArena getArena()
	{
		return arena;
	}
}
