/*
 * Queue-join event that listeners can cancel or change.
 */
package net.nordavio.practice.objects.event;

import net.nordavio.practice.objects.game.category.FightCategory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class DuelPlayerQueueJoinEvent extends CallableEvent implements Cancellable
{

	/**
	 * Cancelling only has an effect if the code that fires the event reads isCancelled after
	 * call().
	 */
	private transient boolean cancelled = false;

	private transient Player player;

	private transient FightCategory category;

	private transient boolean ranked;

	public DuelPlayerQueueJoinEvent(Player player, FightCategory category, boolean ranked)
	{
		this.player = player;
		this.category = category;
		this.ranked = ranked;
	}

	@Override
	public boolean isCancelled()
	{
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}

	public Player getPlayer()
	{
		return player;
	}

	/**
	 * These setters let listeners replace the player, category or ranked flag; code that fires the
	 * event should read the values back after call() to pick up such changes.
	 */
	public void setPlayer(Player player)
	{
		this.player = player;
	}

	public FightCategory getCategory()
	{
		return category;
	}

	public void setCategory(FightCategory category)
	{
		this.category = category;
	}

	public boolean isRanked()
	{
		return ranked;
	}

	public void setRanked(boolean ranked)
	{
		this.ranked = ranked;
	}
}
