/*
 * Turns an accepted fight invite into a DuelFight and starts it by firing DuelFightStartEvent.
 * onAccepted builds the two teams according to the invite's subtype. A plain invite gives one
 * player per side. A team invite uses both players' whole teams. A team FFA invite splits the
 * sender's team into random halves, and its KOTH variant also needs an arena with min and max
 * bounds. getArena resolves which arena name to pass in, falling back to a random arena when none
 * was requested or the request is unknown.
 */
package net.nordavio.practice.objects.game.fight.invite;

import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.nordavio.practice.Practice;
import net.nordavio.practice.objects.event.DuelFightStartEvent;
import net.nordavio.practice.objects.game.arena.ArenaManager;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightData;
import net.nordavio.practice.objects.game.team.DuelTeam;
import net.nordavio.practice.objects.game.team.player.TeamManager;
import net.nordavio.practice.objects.ui.Uis;
import net.nordavio.practice.objects.ui.defaults.UiTeamFFAFightCategorySelector;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class FightInvite
	extends BasicInvite {

	public abstract FightCategory getCategory();
	
	public abstract boolean isRanked();
	
	@Override
	public void onAccepted(String arena) {
		Player sender = Bukkit.getPlayer(this.getSender());
		Player recipient = Bukkit.getPlayer(this.getRecipient());

		// These one-player teams are the defaults for plain invites; the subtype branches below
		// replace them.
		DuelTeam team1 = new DuelTeam(1, sender);
		DuelTeam team2 = new DuelTeam(2, recipient);

		if(this instanceof TeamFightInvite) {
			// Each side is that player's whole team, renumbered so the fight uses ids 1 and 2.
			team1 = TeamManager.getByPlayer(sender).getClone();
			team1.setId(1);
			
			team2 = TeamManager.getByPlayer(recipient).getClone();
			team2.setId(2);
			
		} else if(this instanceof TeamFFAFightInvite) {
			DuelTeam current = TeamManager.getByPlayer(sender);
			
			List<Player> players = Lists.newArrayList(Lists.transform(current.getMembers(), new Function<UUID, Player>() {
				
				@Override
				public Player apply(UUID uuid) {
					return Bukkit.getPlayer(uuid);
				}
			}));

			// Shuffling and then moving the sender to index 0 keeps the sender on team 1 while
			// everyone else is split at random. With 5 members, halve is 2, so team 1 gets the
			// sender and one other player and team 2 gets the remaining three; with an odd count,
			// team 2 always gets the extra player.
			Collections.shuffle(players);

			players.remove(sender);
			players.add(0, sender);

			int halve = players.size() / 2;

			List<Player> one = players.subList(0, halve);
			List<Player> two = players.subList(halve, players.size());

			team1 = new DuelTeam(1, one.toArray(new Player[0]));
			team2 = new DuelTeam(2, two.toArray(new Player[0]));
			
			if(((TeamFFAFightInvite) this).getType() == UiTeamFFAFightCategorySelector.GameType.KIT) {
				// The bard kit menu is shown 3 ticks later to the first player of each half; for
				// team 1 that is always the sender.
				new BukkitRunnable() {
					
					@Override
					public void run() {
						Uis.TEAM_FFA_KIT_BARD.show(one.get(0));
						Uis.TEAM_FFA_KIT_BARD.show(two.get(0));
					}
				}.runTaskLater(Practice.inst, 3l);
			}
			
			else if(((TeamFFAFightInvite) this).getType() == UiTeamFFAFightCategorySelector.GameType.KOTH) {
				// A KOTH fight keeps the requested arena only if it exists and has both min and
				// max set. Otherwise a random KOTH arena is picked. If none is found, a message
				// goes to the whole server and no fight is started.
				boolean replace = false;
				
				if(arena == null || ArenaManager.getByName(arena) == null) {
					replace = true;
				}
                
                if(!replace && (ArenaManager.getByName(arena).min == null || ArenaManager.getByName(arena).max == null)) {
                	replace = true;
                }
				 if(replace) {
	                	arena = ArenaManager.getRandomKothArena();
	                }
                 if(arena == null) {
                 	Bukkit.broadcastMessage("No Suitable Koth Arena found");
                     return;
                 }
			}
			
		}

		// The category and ranked flag come from the subclass, and the arena name is set on the
		// fight before the start event is fired.
		FightData data = new FightData(this.getCategory(), this.isRanked());
		DuelFight fight = new DuelFight(team1, team2, data);
		
		if(this instanceof TeamFFAFightInvite && ((TeamFFAFightInvite) this).getType() == UiTeamFFAFightCategorySelector.GameType.KOTH) {
			fight.setKoth(true);
		}
		fight.setArenaName(arena);
				
		Bukkit.getPluginManager().callEvent(new DuelFightStartEvent(fight));
	}

	/**
	 * Returns the requested arena only when this invite implements IArenaRequest and ArenaManager
	 * knows the name; in every other case, including a null request, it returns
	 * ArenaManager.getRandom().
	 */
	public String getArena() {
		String request = null;
		
		boolean isRandom = false;
		
		if(this instanceof IArenaRequest) {
			request = ((IArenaRequest) this).getArenaRequest();
			
			if(!ArenaManager.exists(request)) {
				request = null;
				isRandom = true;
			}
		}
		
		if(isRandom || request == null) {
			return ArenaManager.getRandom();
		} else {
			return request;
		}
	}
	
}
