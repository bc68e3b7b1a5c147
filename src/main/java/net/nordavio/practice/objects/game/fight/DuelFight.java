/*
 * Runs one fight between two teams, moving forward one step per tick call. Each tick sets who can
 * see and collide with whom, then runs the king-of-the-hill capture if koth is set. During
 * KIT_SELECTING it also counts down to the start; during FIGHTING it ends the fight at maxTime.
 * Deaths and leaves remove the player from their team and fire DuelFightWonEvent once one side has
 * nobody alive. end fires DuelFightEndEvent without picking a winner. Both paths send spectators
 * back to the lobby.
 */
package net.nordavio.practice.objects.game.fight;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.nordavio.practice.Practice;
import net.nordavio.practice.enums.ConfigVal;
import net.nordavio.practice.enums.DuelPerm;
import net.nordavio.practice.enums.FightStage;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.entity.player.state.UserState;
import net.nordavio.practice.objects.event.DuelFightEndEvent;
import net.nordavio.practice.objects.event.DuelFightWonEvent;
import net.nordavio.practice.objects.game.arena.ArenaManager;
import net.nordavio.practice.objects.game.arena.DuelArena;
import net.nordavio.practice.objects.game.team.DuelTeam;
import net.nordavio.practice.objects.runnable.Tickable;
import net.nordavio.practice.utils.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Represents a fight between {@link DuelTeam}s
 * 
 *
 */
public class DuelFight implements Tickable, IFightListener {

	/**
	 * UUIDs of the players spectating this fight
	 */
	public transient Set<UUID> spectators = Sets.newHashSet();
	/**
	 * Consecutive ticks the current capper has held the point; reset to 0 when a new capper is
	 * chosen.
	 */
	public int capticks;
	/**
	 * UUID of the player holding the koth point, or null when nobody is.
	 */
	public UUID capper;

	/**
	 * Keys are always 1 and 2, set in the constructor; getTeam returns these keys.
	 */
	private transient HashMap<Integer, DuelTeam> teams = new HashMap<>();
	private transient UUID fightId;
	private transient String arenaName;
	private transient FightData data;
	private transient FightStage stage;
	/**
	 * timeElapsed counts tick calls from construction, including the kit-selecting countdown.
	 */
	private transient int timeElapsed, maxTime;
	private boolean koth;

	/**
	 * Represents a fight between {@link DuelTeam}s
	 * 
	 * @param team1 Team1
	 * @param team2 Team2
	 * @param data  The fight's data
	 */
	public DuelFight(DuelTeam team1, DuelTeam team2, FightData data) {
		teams.put(1, team1);
		teams.put(2, team2);
		fightId = UUID.randomUUID();
		this.data = data;
		setStage(FightStage.KIT_SELECTING);
		setTimeElapsed(0);
		// maxTime covers the countdown as well, so with a delay of 5 and a max of 300 the fight
		// ends at timeElapsed 305.
		setMaxTime(ConfigVal.FIGHT_START_DELAY.getIntVal() + ConfigVal.FIGHT_MAX_TIME.getIntVal());
	}

	public boolean isKoth() {
		return koth;
	}

	public void setKoth(boolean koth) {
		this.koth = koth;
	}

	@Override
	public void tick() {
		// Spectators lose collision first, then every alive fighter regains it, so a fighter is
		// never left non-colliding.
		for (UUID uuid : spectators) {
			Player target = Bukkit.getPlayer(uuid);
			if (target != null) {
				target.spigot().setCollidesWithEntities(false);
			}
		}
		for (Player other : getAlive()) {
			other.spigot().setCollidesWithEntities(true);
		}
		// For each online player and each alive fighter: fighters see each other; spectators see
		// fighters but are hidden from them; all other players and fighters are hidden from each
		// other both ways.
		for (Player player : Bukkit.getOnlinePlayers()) {
			for (Player fighter : getAlive()) {
				if (getAlive().contains(player) || this.spectators.contains(player.getUniqueId())) {
					player.showPlayer(fighter);
					if (!this.spectators.contains(player.getUniqueId())) {
						fighter.showPlayer(player);
						player.spigot().setCollidesWithEntities(true);
					} else {
						player.spigot().setCollidesWithEntities(false);
						fighter.hidePlayer(player);
					}
				} else {
					player.hidePlayer(fighter);
					fighter.hidePlayer(player);
				}
			}
		}
		// Incremented before the countdown message, so with a delay of 5 the ticks show 5, 4, 3,
		// 2, 1 and fighting starts on the fifth tick.
		setTimeElapsed(getTimeElapsed() + 1);
		if (koth) {
			// Collects every alive player of both teams who stands inside the arena area.
			DuelArena arena = ArenaManager.getByName(this.arenaName);
			final List<Player> inside = new ArrayList<Player>();
			for (DuelTeam team : teams.values()) {
				inside.addAll(team.getAlivePlayers().stream().filter(player -> arena.isIn(player.getLocation()))
						.collect(Collectors.toList()));
			}
			// A new capper is needed when there is none, the capper is offline, or the capper has
			// left the area.
			boolean cycle = false;
			if (capper == null) {
				cycle = true;
			} else {
				if (Bukkit.getPlayer(capper) == null) {
					cycle = true;
				} else {
					if (!inside.contains(Bukkit.getPlayer(capper))) {
						cycle = true;
					}
				}
			}
			boolean process = !cycle;
			// A capper who loses the point triggers KOTH_KNOCKED for all alive players. Then a
			// random player inside is chosen and their count starts at 0.
			if (cycle) {
				if (capper != null) {
					for (Player player : getAlive()) {
						player.sendMessage(MessageVal.KOTH_KNOCKED.getValue());
					}
					capper = null;
				}
				if (!inside.isEmpty()) {
					Collections.shuffle(inside);
					Player player = inside.get(0);
					capper = player.getUniqueId();
					capticks = 0;
					process = true;
				}
			}
			// Runs only when someone holds the point after the step above; if the area is empty,
			// nothing is counted.
			if (process) {
				capticks++;
				// Messages go out on capticks 1, 20, 40 and 60.
				if (capticks <= 1 || capticks % 20 == 0) {
					Player cap = Bukkit.getPlayer(capper);
					for (Player player : getAlive()) {
						if (player.getUniqueId().equals(capper)) {
							player.sendMessage(
									MessageVal.KOTH_I_AM_CAPPING.getValue().replace("%NAME%", cap.getName()));
						} else {
							if (getTeam(player) == getTeam(Bukkit.getPlayer(capper))) {
								player.sendMessage(
										MessageVal.KOTH_ALLY_CAPPING.getValue().replace("%NAME%", cap.getName()));
							} else {
								player.sendMessage(
										MessageVal.KOTH_ENEMY_CAPPING.getValue().replace("%NAME%", cap.getName()));
							}
						}
					}
				}
				// The capture wins on the 61st consecutive tick. A capper on team 1 gives the win
				// to team 1; any other team number gives it to team 2.
				if (capticks > 60) {
					DuelFightWonEvent event = new DuelFightWonEvent(this,
							getTeam(Bukkit.getPlayer(capper)) == 1 ? getTeam1() : getTeam2());
					event.setKoth(true);
					event.call();
				}
			}
		}
		// The countdown branch returns early, so the maxTime check only runs in the FIGHTING
		// stage.
		if (stage.equals(FightStage.KIT_SELECTING)) {
			for (Player player : getAlive()) {
				player.sendMessage(MessageVal.FIGHT_START_TIME.getValue().replace("%START%",
						String.valueOf((ConfigVal.FIGHT_START_DELAY.getIntVal() - getTimeElapsed()) + 1)));
			}
			if (getTimeElapsed() >= ConfigVal.FIGHT_START_DELAY.getIntVal()) {
				setStage(FightStage.FIGHTING);
				for (Player player : getAlive()) {
					player.sendMessage(MessageVal.FIGHT_START.getValue());
					// When fighting starts, each lobby player whose last spectate target is this
					// fighter is made to run /spectate on them again.
					Bukkit.getOnlinePlayers().stream()
							.filter(other -> ((UserState) PlayerCache.get(other,
									PlayerCache.CachedDataType.USER_STATE)).inLobby())
							.filter(other -> PlayerCache.get(other, PlayerCache.CachedDataType.LAST_SPECTATE) != null)
							.forEach(other -> {
								UUID target = (UUID) PlayerCache.get(other, PlayerCache.CachedDataType.LAST_SPECTATE);
								if (target.equals(player.getUniqueId())) {
									other.chat("/spectate " + player.getName());
								}
							});
				}
			}
			return;
		} else if (stage.equals(FightStage.FIGHTING)) {
			// Uses an exact match, so only the tick where timeElapsed reaches maxTime ends the
			// fight. A koth fight never ends on time.
			if (timeElapsed == maxTime) {
				if (!koth) {
					end();
				}
			}
		}
	}

	@Override
	public void onPlayerDeath(Player player) {
		// -1 means the player is not part of this fight, so there is nothing to do.
		int team = getTeam(player);
		if (team == -1) {
			return;
		}
		// Only a real death alerts the members of both teams and strikes lightning at the death
		// spot; a player who left is not dead and skips this.
		if (player.isDead()) {
			for (UUID uuid : getTeam1().getMembers()) {
				Player member = Bukkit.getPlayer(uuid);
				if (member != null) {
					member.sendMessage(MessageVal.MEMBER_DIED.getValue().replace("%NAME%", player.getName()));
					PlayerManager.strikeLightningTo(member, player.getLocation());
				}
			}
			for (UUID uuid : getTeam2().getMembers()) {
				Player member = Bukkit.getPlayer(uuid);
				if (member != null) {
					member.sendMessage(MessageVal.MEMBER_DIED.getValue().replace("%NAME%", player.getName()));
					PlayerManager.strikeLightningTo(member, player.getLocation());
				}
			}
		}
		// The player is removed before the alive counts are taken, so their loss can decide the
		// winner.
		teams.get(team).remove(player);

		List<Player> team1Alive = getTeam1().getAlivePlayers();
		List<Player> team2Alive = getTeam2().getAlivePlayers();
		DuelTeam winner = null;
		// Team 1 is checked first; if both teams are empty, team 2 wins.
		if (team1Alive.size() == 0) {
			winner = getTeam2();
		} else if (team2Alive.size() == 0) {
			winner = getTeam1();
		}
		if (winner != null) {
			DuelFightWonEvent event = new DuelFightWonEvent(this, winner);
			event.call();
			for (UUID spectator : this.spectators) {
				Player target = Bukkit.getPlayer(spectator);
				if (target != null) {
					new StateLobby().setInLobby(target, true);
				}
			}
			return;
		}
		// A leaver is not sent to spectate; onPlayerLeave sends them to the lobby.
		if (!player.isDead()) {
			return;
		}
		// Both teams still have players alive here, so index 0 exists. The dead player spectates
		// team 1's first alive player after 10 server ticks.
		final Player spec = team1Alive.get(0);
		new BukkitRunnable() {
			@Override
			public void run() {
				player.chat("/spectate " + spec.getName());
			}
		}.runTaskLater(Practice.inst, 10L);
	}

	@Override
	public void onPlayerLeave(Player player) {
		// A leaving spectator is dropped from the set. onPlayerDeath then ignores them if getTeam
		// gives -1.
		this.spectators.remove(player.getUniqueId());
		this.onPlayerDeath(player);
		// Only a player who is still online is put back in the lobby.
		if (player.isOnline()) {
			new StateLobby().setInLobby(player, true);
		}
	}

	@Override
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		// In a stage that does not allow fighting, all damage is cancelled.
		if (!stage.canFight()) {
			event.setCancelled(true);
			return;
		}

		Entity entity = event.getEntity();
		Entity damager = event.getDamager();

		// Checked against the raw damager, before a projectile is traced back to its shooter.
		if (this.spectators.contains(damager.getUniqueId()) || this.spectators.contains(entity.getUniqueId())) {
			event.setCancelled(true);
			return;
		}
		// A projectile shot by a player counts as that player, so arrows follow the same-team
		// rule.
		if (damager instanceof Projectile) {
			Projectile projectile = (Projectile) damager;
			if (projectile.getShooter() instanceof Player) {
				damager = (Entity) projectile.getShooter();
			}
		}
		// Damage between members of the same team is cancelled. A victim outside the fight (-1) is
		// not filtered here.
		if (entity instanceof Player && damager instanceof Player) {
			int team1 = getTeam((Player) entity);
			if (team1 != -1) {
				if (team1 == getTeam((Player) damager)) {
					event.setCancelled(true);
				}
			}
		}
	}

	@Override
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		if (DuelPerm.DUEL_INDUEL_BLOCK_COMMANDS_BYPASS.hasPermission(event.getPlayer())) {
			return;
		}

		String command = event.getMessage().toLowerCase();
		// Any command whose lowercase text contains both "duel" and "leave" passes, such as "/duel
		// leave"; all other commands are cancelled.
		if (command.contains("duel") && command.contains("leave")) {
			return;
		}
		event.setCancelled(true);
	}

	/**
	 * End the current fight. Does not perform winner checking.
	 */
	public void end() {
		// Ends the fight without naming a winner.
		DuelFightEndEvent event = new DuelFightEndEvent(this);
		event.call();
		for (UUID spectator : this.spectators) {
			Player target = Bukkit.getPlayer(spectator);
			if (target != null) {
				new StateLobby().setInLobby(target, true);
			}
		}
	}

	/**
	 * @return every player in both teams that is still alive
	 */
	public List<Player> getAlive() {
		// Builds a new list on each call, with team 1's players first.
		List<Player> alive = getTeam1().getAlivePlayers().stream().collect(Collectors.toList());
		alive.addAll(getTeam2().getAlivePlayers().stream().collect(Collectors.toList()));
		return alive;
	}

	/**
	 * 
	 * @return team 1
	 */
	public DuelTeam getTeam1() {
		return teams.get(1);
	}

	/**
	 * 
	 * @return team 2
	 */
	public DuelTeam getTeam2() {
		return teams.get(2);
	}

	/**
	 * 
	 * @param player the player
	 * @return team number | -1 if player isNOT in this fight
	 */
	public int getTeam(Player player) {
		// Returns the key of the first team where the player has ever taken part, even if they are
		// dead or removed.
		for (Map.Entry<Integer, DuelTeam> entry : teams.entrySet()) {
			if (entry.getValue().hasParticipated(player.getUniqueId())) {
				return entry.getKey();
			}
		}
		return -1;
	}

	public UUID getFightId() {
		return fightId;
	}

	/**
	 * FightManager.getById finds fights by this value.
	 */
	public void setFightId(UUID fightId) {
		this.fightId = fightId;
	}

	public String getArenaName() {
		return arenaName;
	}

	public void setArenaName(String arena) {
		this.arenaName = arena;
	}

	public DuelArena getArena() {
		return ArenaManager.getByName(getArenaName());
	}

	public FightData getData() {
		return data;
	}

	public void setData(FightData data) {
		this.data = data;
	}

	public int getTimeElapsed() {
		return timeElapsed;
	}

	public void setTimeElapsed(int timeElapsed) {
		this.timeElapsed = timeElapsed;
	}

	public FightStage getStage() {
		return stage;
	}

	public void setStage(FightStage stage) {
		this.stage = stage;
	}

	public int getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(int maxTime) {
		this.maxTime = maxTime;
	}

	public Set<UUID> getSpectators() {
		return this.spectators;
	}

	public int getCapticks() {
		return capticks;
	}

	public UUID getCapper() {
		return capper;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public HashMap<Integer, DuelTeam> getTeams() {
		return teams;
	}

}
