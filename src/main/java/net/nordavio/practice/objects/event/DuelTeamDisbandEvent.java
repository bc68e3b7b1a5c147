/*
 * Carries a PlayerTeam; getOwner asks the team each time, so it gives the team's current owner and
 * needs a non-null team.
 */
package net.nordavio.practice.objects.event;

import net.nordavio.practice.objects.game.team.player.PlayerTeam;

import org.bukkit.entity.Player;

public class DuelTeamDisbandEvent extends CallableEvent
{

	private  transient PlayerTeam team;

	public DuelTeamDisbandEvent(PlayerTeam team)
	{
		setTeam(team);
	}

	public Player getOwner()
	{
		return getTeam().getOwner();
	}

	public PlayerTeam getTeam()
	{
		return team;
	}

	public void setTeam(PlayerTeam team)
	{
		this.team = team;
	}
}
