/*
 * Tracks the players of one duel team in three parallel lists: every member who joined, those
 * still alive, and their names. The constructor and add fill all three lists, while remove only
 * takes a player off the alive list, so a removed player still counts as a participant. isAllDead
 * and getAlivePlayers read the alive list to tell who is still fighting.
 */
package net.nordavio.practice.objects.game.team;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DuelTeam implements TeamRemoveable, TeamAddable, Cloneable
{
	protected transient List<UUID> alive;
	protected transient List<UUID> teamMembers;
	protected transient List<String> names;
	private transient int id;

	public DuelTeam(int id, Player... members)
	{
		setId(id);
		teamMembers = new ArrayList<>();
		alive = new ArrayList<>();
		names = new ArrayList<>();

		for (Player player : members) {
			alive.add(player.getUniqueId());
			names.add(player.getName());
			teamMembers.add(player.getUniqueId());
		}
	}

	@Override
	public int hashCode() {
		int hash = 31;

		for (String name : names) {
			hash *= name.hashCode() * 31;
		}

		return hash;
	}

	@Override
	public void add(Player player)
	{
		if (!alive.contains(player.getUniqueId()))
			alive.add(player.getUniqueId());

		if (!teamMembers.contains(player.getUniqueId()))
			teamMembers.add(player.getUniqueId());

		if (!names.contains(player.getName()))
			names.add(player.getName());
	}

	@Override
	public void remove(Player player)
	{
		alive.remove(player.getUniqueId());
	}

	public boolean isAlive(UUID player)
	{
		return alive.contains(player);
	}

	public boolean hasParticipated(UUID player)
	{
		return teamMembers.contains(player);
	}

	/**
	 * Returns the backing list itself, so a caller that changes it changes the team.
	 */
	public List<UUID> getAlive()
	{
		return alive;
	}

	public boolean isAllDead()
	{
		if (alive.size() == 0)
			return true;

		return false;
	}
	
	public List<UUID> getMembers()
	{
		return teamMembers;
	}
	
	public List<String> getNames()
	{
		return names;
	}
	
	public List<Player> getAlivePlayers()
	{
		List<Player> toReturn = new ArrayList<>();
		
		for (Player player : Bukkit.getOnlinePlayers())
		if (isAlive(player.getUniqueId()))
		{
			toReturn.add(player);
		}
		
		return toReturn;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}
}
