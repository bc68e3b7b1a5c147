/*
 * Holds the players waiting for one category and ranked flag, each wrapped in an EloSearch with
 * their elo for that category. setInDuel does the matching. Unranked queues pair the two oldest
 * entries. Ranked queues widen stale search ranges, show each player their range, and pair players
 * whose elo gap is inside both players' ranges. Each pair gets a random arena and a DuelFight,
 * started by calling DuelFightStartEvent.
 */
package net.nordavio.practice.objects.game.queue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.event.DuelFightStartEvent;
import net.nordavio.practice.objects.game.arena.ArenaManager;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightData;
import net.nordavio.practice.objects.game.team.DuelTeam;
import net.nordavio.practice.objects.stats.StatManager;

import org.bukkit.entity.Player;

public class DuelQueue {
	
	private transient LinkedList<EloSearch> queue;
	private transient FightCategory category;
	private transient boolean ranked;

	public DuelQueue(FightCategory category, boolean ranked) {
		queue = new LinkedList<EloSearch>();
		this.category = category;
		this.ranked = ranked;
	}

	public int size() {
		return queue.size();
	}
	
	/**
	 * The elo is read once, when the player joins, so later stat changes do not affect this entry.
	 */
	public void add(Player player) {
		queue.offer(new EloSearch(player, StatManager.getElo(player.getUniqueId(), category.getName())));
	}
	
	public Player peek() {
		EloSearch search = queue.peek();
		
		if(search == null) {
			return null;
		}
		
		return search.getPlayer();
	}
	
	public Player poll() {
		EloSearch search = queue.poll();
		
		if(search == null) {
			return null;
		}
		
		return search.getPlayer();
	}
	
	public boolean isReady() {
		if(this.size() > 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Players are compared by reference, so the same Player object must be passed; every matching
	 * entry is removed.
	 */
	public void remove(Player player) {
		Iterator<EloSearch> iter = queue.iterator();
		
		while(iter.hasNext()) {
			if(iter.next().getPlayer() == player) {
				iter.remove();
			}
		}
	}
	
	public boolean contains(Player player) {
		Iterator<EloSearch> iter = queue.iterator();
		
		while(iter.hasNext()) {
			if(iter.next().getPlayer() == player) {
				return true;
			}
		}
		
		return false;
	}
	
	public void setInDuel() {
		
		if(ranked) {
			
			for(EloSearch eloSearch : queue) {
				
				// An entry waiting over 30 seconds since its last widening gets 25 more range.
				// increaseRange resets that timer, so a range grows at most once per 30 seconds.
				if(eloSearch.getSearchDuration() > 30*1000l) {
					eloSearch.increaseRange();
				}
				
				eloSearch.getPlayer().sendMessage("§3Recherche de §bjoueur §3...§7[§B"+(eloSearch.getElo() - eloSearch.getEloSearchRange())+"§3 - §B"+(eloSearch.getElo() + eloSearch.getEloSearchRange())+"§7]§3.");
				
			}
			
			Collection<EloSearch> cleanUp = new ArrayList<>();
			
			for(EloSearch eloSearch : queue) {
				
				// cleanUp holds the entries already matched in this pass, so neither side of a
				// pair is matched again. Matched entries leave the queue only after the loops,
				// because removing from the LinkedList while iterating would throw
				// ConcurrentModificationException.
				if(!cleanUp.contains(eloSearch)) {
					
					for(EloSearch other : queue) {
						
						if(other != eloSearch && !cleanUp.contains(other)) {
													
							// The gap must be strictly below both ranges. For example, elo 1000
							// and 1040 with ranges 50 and 25 do not match, since 40 is not below
							// 25. A new entry has range 0, so it matches nobody until its first
							// widening.
							if(Math.abs(eloSearch.getElo() - other.getElo()) < eloSearch.getEloSearchRange() && Math.abs(eloSearch.getElo() - other.getElo()) < other.getEloSearchRange()) {
								
								Player player1 = eloSearch.getPlayer();
								Player player2 = other.getPlayer();
								
								String arena = ArenaManager.getRandom();
								
								// Without an arena, the pairs made so far in this pass are still
								// removed, and the rest wait for the next call.
								if(arena == null) {
									queue.removeAll(cleanUp);
									return;
								}
								
								cleanUp.add(eloSearch);
								cleanUp.add(other);
								
								player1.sendMessage(MessageVal.GAME_QUEUE_OPPONENT_FOUND.getValue().replace("%NAME%", player2.getName()).replace("%CATEGORY%", category.getDisplayname()).replace("%CATEGORY%", category.getDisplayname()));
								player2.sendMessage(MessageVal.GAME_QUEUE_OPPONENT_FOUND.getValue().replace("%NAME%", player1.getName()).replace("%CATEGORY%", category.getDisplayname()).replace("%CATEGORY%", category.getDisplayname()));
								
								FightData data = new FightData(this.category, this.ranked);

								final DuelFight fight = new DuelFight(new DuelTeam(1, player1), new DuelTeam(2, player2), data);

								fight.setArenaName(arena);
								
								new DuelFightStartEvent(fight).call();

								// this player is matched, stop looking for further opponents
								break;
							}
							
						}
					}
				}
			}
			
			queue.removeAll(cleanUp);
			
			return;
		}
	
		// Unranked matching is first come, first served: the two players at the head of the queue
		// fight, with at most one pair per call.
		if(!this.isReady()) {
			return;
		}
		
		String arena = ArenaManager.getRandom();
		
		if(arena == null) {
			return;
		}
		
		Player player1 = this.poll();
		Player player2 = this.poll();
		
		player1.sendMessage(MessageVal.GAME_QUEUE_OPPONENT_FOUND.getValue().replace("%NAME%", player2.getName()).replace("%CATEGORY%", category.getDisplayname()));
		player2.sendMessage(MessageVal.GAME_QUEUE_OPPONENT_FOUND.getValue().replace("%NAME%", player1.getName()).replace("%CATEGORY%", category.getDisplayname()));
		
		FightData data = new FightData(this.category, this.ranked);

		final DuelFight fight = new DuelFight(new DuelTeam(1, player1), new DuelTeam(2, player2), data);

		fight.setArenaName(arena);
		
		new DuelFightStartEvent(fight).call();
	}
}
