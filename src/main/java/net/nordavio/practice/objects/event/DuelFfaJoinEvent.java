package net.nordavio.practice.objects.event;

import org.bukkit.entity.Player;

/**
 * Carries the player joining the FFA, once the FFA command has checked them.
 */
public class DuelFfaJoinEvent extends CallableEvent
{

	private transient Player player;

	public DuelFfaJoinEvent(Player player)
	{
		this.player = player;
	}

	public Player getPlayer()
	{
		return player;
	}

}
