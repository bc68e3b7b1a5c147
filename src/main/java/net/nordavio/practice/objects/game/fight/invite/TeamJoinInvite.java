/*
 * Accepting a team join invite adds the recipient to the sender's team, announces the join to the
 * team and updates the recipient's lobby state. If the team owner has the kick-player menu open,
 * that menu is closed and reopened one tick later.
 */
package net.nordavio.practice.objects.game.fight.invite;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.game.team.player.PlayerTeam;
import net.nordavio.practice.objects.game.team.player.TeamManager;
import net.nordavio.practice.objects.ui.Uis;
import net.nordavio.practice.utils.SchedulingManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class TeamJoinInvite
	extends BasicInvite {

	@Override
	public void onAccepted(String arena) {
		Player recipient = Bukkit.getPlayer(this.getRecipient());

		// Drops every pending fight and team invite the recipient received or sent before they
		// join the team.
		FightInviteManager.remove(recipient);
		TeamInviteManager.remove(recipient);

		Player sender = Bukkit.getPlayer(this.getSender());
		
		PlayerTeam team = TeamManager.getByPlayer(sender);
		
		TeamManager.getByPlayer(sender).add(recipient);
		
		team.broadcast(MessageVal.TEAM_JOIN.getValue().replace("%PLAYER%", recipient.getName()));
		
		new StateLobby().setInLobby(recipient, !DuelUser.get(recipient).getState().inLobby());

		if(Uis.TEAM_KICK_PLAYER.isViewing(team.getOwner())) {
			team.getOwner().closeInventory();
			
			SchedulingManager.run(new Runnable() {
				
				@Override
				public void run() {
					Uis.TEAM_KICK_PLAYER.show(team.getOwner());
				}
			}, 1);
		}
	}
}
