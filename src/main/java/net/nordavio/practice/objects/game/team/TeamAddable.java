/*
 * Lets a team take in a player through a single add method.
 */
package net.nordavio.practice.objects.game.team;

import org.bukkit.entity.Player;

public interface TeamAddable
{
	public void add(Player player);
}
