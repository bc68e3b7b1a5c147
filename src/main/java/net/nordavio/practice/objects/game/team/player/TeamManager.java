/*
 * Keeps a static registry of player teams keyed by their owner's UUID, so adding a second team for
 * the same owner replaces the first. getByPlayer checks the owner key first and then scans the
 * member list of every team.
 */
package net.nordavio.practice.objects.game.team.player;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class TeamManager
{
	private static transient HashMap<UUID, PlayerTeam> teams = new HashMap<>();

	public static void add(PlayerTeam team)
	{
		teams.put(team.getOwner().getUniqueId(), team);
	}

	public static void remove(Player owner)
	{
		teams.remove(owner.getUniqueId());
	}

	public static PlayerTeam getByPlayer(Player player)
	{
		if (teams.containsKey(player.getUniqueId()))
		return teams.get(player.getUniqueId());

		// Members are matched with hasParticipated, so a player already removed from a team's
		// alive list is still found. If several teams contain the player, HashMap iteration order
		// decides which one is returned.
		for (Map.Entry<UUID, PlayerTeam> entry : teams.entrySet())
		if (entry.getValue().hasParticipated(player.getUniqueId()))
		return entry.getValue();

		return null;
	}

	public static boolean isInTeam(Player player)
	{
		if (getByPlayer(player) != null)
		return true;
		
		return false;
	}

	public static Set<Map.Entry<UUID, PlayerTeam>> getEntrySet()
	{
		return teams.entrySet();
	}

}
