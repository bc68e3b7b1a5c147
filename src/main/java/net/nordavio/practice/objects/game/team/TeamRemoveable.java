/*
 * Lets a team drop a player through a single remove method.
 */
package net.nordavio.practice.objects.game.team;

import org.bukkit.entity.Player;

public interface TeamRemoveable
{
	public void remove(Player player);
}
