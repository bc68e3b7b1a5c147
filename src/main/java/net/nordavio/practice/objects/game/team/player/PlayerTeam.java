/*
 * Extends a duel team with an owner, an open flag and party actions: leaving, disbanding,
 * messaging alive members and finding the team's fight. A team has no fight field; getFightId
 * finds the fight by scanning online members that FightManager reports as fighting. When the owner
 * leaves, left disbands the team by firing a DuelTeamDisbandEvent.
 */
package net.nordavio.practice.objects.game.team.player;

import com.google.common.collect.Lists;

import java.util.UUID;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.event.DuelTeamDisbandEvent;
import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.objects.game.team.DuelTeam;
import net.nordavio.practice.objects.ui.Uis;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerTeam extends DuelTeam implements Cloneable
{
	private transient Player owner;
	/**
	 * The only field in the team classes not marked transient.
	 */
	private boolean open;

	public PlayerTeam(Player owner)
	{
		// Teams created for an owner always start with id 0.
		super(0, owner);
		this.owner = owner;
	}

	private PlayerTeam(int id, Player[] players)
	{
		super(id, players);
	}

	public void left(Player player, boolean removeFromFight)
	{
		// An owner leaving disbands the team; anyone else triggers the TEAM_LEFT message, which is
		// sent before removal, so an alive leaver receives it too.
		if (getOwner().getUniqueId().equals(player.getUniqueId()))
			disband();
		else broadcast(MessageVal.TEAM_LEFT.getValue().replace("%PLAYER%", player.getName()));

		alive.remove(player.getUniqueId());
		teamMembers.remove(player.getUniqueId());
		names.remove(player.getName());

		if (!DuelUser.get(player).getState().inFight())
			new StateLobby().setInLobby(player, true);

		if (removeFromFight)
		{
			// The lookup runs after the player was removed, so the fight is found through
			// remaining members who are in one.
			UUID uuid = getFightId();

			if (uuid != null)
			{
				DuelFight fight = FightManager.getById(uuid);
				fight.onPlayerLeave(player);
			}
		}

		if (Uis.TEAM_KICK_PLAYER.isViewing(getOwner()))
			getOwner().closeInventory();
	}

	public UUID getFightId()
	{
		for (Player player : Bukkit.getOnlinePlayers())
		if (hasParticipated(player.getUniqueId()) && FightManager.isInFight(player.getUniqueId()))
		return FightManager.getByPlayer(player.getUniqueId(), true).getFightId();
		return null;
	}

	public boolean isInFight()
	{
		if (getFightId() != null)
		return true;
		
		return false;
	}

	public void disband()
	{
		new DuelTeamDisbandEvent(this).call();
	}
	
	public void broadcast(String message)
	{
		for (Player player : getAlivePlayers())
		{
			player.sendMessage(message);
		}
	}
	
	public Player getOwner()
	{
		return owner;
	}
	
	public boolean isOwner(Player player)
	{
		// Compares UUIDs, so a different Player object for the same account still matches.
		return owner.getUniqueId().equals(player.getUniqueId());
	}
	
	public PlayerTeam getClone()
	{
		PlayerTeam team = new PlayerTeam(getId(), Lists.transform(getMembers(), uuid -> Bukkit.getPlayer(uuid)).toArray(new Player[0]));
		// The private constructor doesn't set owner, so it is copied here.
		team.owner = owner;
		
		return team;
	}

	public boolean isOpen()
	{
		return open;
	}

	public void setOpen(boolean open)
	{
		this.open = open;
	}
}
