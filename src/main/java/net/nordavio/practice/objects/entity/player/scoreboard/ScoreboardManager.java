/*
 * Builds and refreshes a per-player sidebar scoreboard from line templates stored in
 * scoreboard.yml, and tracks an ender pearl cooldown. init writes default templates if the file is
 * missing, loads them, gives each online player a board and starts a task that rebuilds every
 * board each tick. Each player gets one template: moderating, staff mode, fight, spectating or
 * lobby, chosen in that order, with placeholders filled from fight, queue, stats and ping data.
 * The helpers map ties players to their boards and is filled by handleJoin and emptied on kick or
 * quit. The expire map, set by the ender pearl interact handler, feeds the %pearl_cooldown%
 * placeholder and blocks pearl throws until it passes.
 */
package net.nordavio.practice.objects.entity.player.scoreboard;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.util.com.google.common.collect.Lists;
import net.nordavio.practice.Practice;
import net.nordavio.practice.armor.listener.ArcherListener;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.state.StateSpectating;
import net.nordavio.practice.objects.game.category.CategoryManager;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.objects.game.fight.Lag;
import net.nordavio.practice.objects.game.queue.QueueManager;
import net.nordavio.practice.objects.stats.StatManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardManager implements Listener {

	/**
	 * One board helper per player; the tick task skips any player with no entry here, such as
	 * during the join delay.
	 */
	private Map<Player, ScoreboardHelper> helpers = new HashMap<>();
	private final Practice practice;
	/**
	 * Absolute time in epoch milliseconds at which each player's ender pearl cooldown ends;
	 * entries stay after expiry and are removed only on kick or quit.
	 */
	private Map<Player, Long> expire = new HashMap<>();
	/**
	 * One decimal place for second counts, so 3400 ms left shows as "3.4".
	 */
	private static final DecimalFormat formatter = new DecimalFormat("0.0");
	/**
	 * Static because handleJoin reads it when it builds each board; it must be loaded by init
	 * before any handleJoin call.
	 */
	private static String title = "";

	public ScoreboardManager(Practice practice) {
		this.practice = practice;
	}

	/**
	 * Must run once at startup: it loads the templates, sets up boards for players already online,
	 * registers the listeners and schedules the repeating task.
	 */
	public void init() {

		File file = new File(practice.getDataFolder(), "scoreboard.yml");

		List<String> matchBoard = Lists.newArrayList();
		List<String> specBoard = Lists.newArrayList();
		List<String> lobbyBoard = Lists.newArrayList();
		List<String> modBoard = Lists.newArrayList();
		List<String> moderatingPlayerBoard = Lists.newArrayList();

		// Defaults are written only when the file is absent, and the file is then always read back
		// from disk, so edits to an existing file take precedence over these lists.
		if (!file.exists()) {
			matchBoard.add("%BAR%");

			matchBoard.add("§3Vous vs l'equipe de §b%leader%");
			// Swapping section signs for ampersands stores colour codes in the YAML in the '&'
			// form.
			matchBoard.add("&3Adversaire&7: &b%opponent%".replace('§', '&'));
			matchBoard.add("&3Durée&7: &b%duration%".replace('§', '&'));
			matchBoard.add("&3&lEnderpearl&7: &b%pearl_cooldown%");
			matchBoard.add("&3Latence: &b%ping%");
			matchBoard.add("&3&lKoth: &b%koth_cap%");

			modBoard.add("%BAR%");

			modBoard.add("§3Staff of &bExample Network".replace('§', '&'));
			modBoard.add("&3Not Finished".replace('§', '&'));
			modBoard.add(("&3By " + ChatColor.YELLOW + ChatColor.BOLD.toString() + " ").replace('§', '&'));
			modBoard.add("&3ExampleUser".replace('§', '&'));

			modBoard.add("%BAR%");

			moderatingPlayerBoard.add("%BAR%");

			moderatingPlayerBoard.add("&3Joueur&7: &b%moderating%".replace('§', '&'));
			moderatingPlayerBoard.add("&3Durée&7: &b%duration%".replace('§', '&'));

			moderatingPlayerBoard.add("%BAR%");

			matchBoard.add("%BAR%");

			specBoard.add("%BAR%");

			specBoard.add("&a&lJoueur:&r %target%");
			specBoard.add("&3Durée: &b%duration%".replace('§', '&'));

			specBoard.add ("%BAR%");

			lobbyBoard.add("%BAR%");

			lobbyBoard.add("&3Ping&7: &b%ping% &3ms");
			lobbyBoard.add(("&3En ligne" + ChatColor.GRAY + ": " + ChatColor.AQUA + "%online_size%").replace('§', '&'));
			lobbyBoard.add("&3Queue&7:&b %inqueue%");
			lobbyBoard.add("&3En combat&7:&b %ingame%");

			lobbyBoard.add ("%BAR%");

			lobbyBoard.add("&3Queue pour&7:&b %queued_category%");
			lobbyBoard.add("&3Durée&7:&b %queued_time%");

			lobbyBoard.add ("%BAR%");

			YamlConfiguration configuration = new YamlConfiguration();
			configuration.set("match_board", matchBoard);
			configuration.set("spec_board", specBoard);
			configuration.set("lobby_board", lobbyBoard);
			configuration.set("mod_board", modBoard);
			configuration.set("moderating_player_board", moderatingPlayerBoard);

			configuration.set("title", " &bExample &7| &3Practice");
			configuration.set("bar", (ChatColor.GRAY + ChatColor.STRIKETHROUGH.toString() + "------------------").replace('§', '&'));


			try {
				configuration.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// If the save above failed, this load finds no file and the getters return empty lists or
		// null.
		YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

		matchBoard = configuration.getStringList("match_board");
		specBoard = configuration.getStringList("spec_board");
		lobbyBoard = configuration.getStringList("lobby_board");
		modBoard = configuration.getStringList("mod_board");
		moderatingPlayerBoard = configuration.getStringList("moderating_player_board");
		String bar = configuration.getString("bar");
		title = configuration.getString("title");

		// Covers players who are already online when init runs, who get no join event; title is
		// already loaded at this point.
		for (Player player : Bukkit.getOnlinePlayers()) {
			handleJoin(player);
		}

		practice.getServer().getPluginManager().registerEvents(this, practice);

		// The anonymous task can only capture effectively final locals, and the board variables
		// were reassigned during the load.
		List<String> finalMatchBoard = matchBoard;
		List<String> finalSpecBoard = specBoard;
		List<String> finalLobbyBoard = lobbyBoard;
		List<String> finalModBoard = modBoard;
		List<String> finalModeratingPlayerBoard = moderatingPlayerBoard;

		// Rebuilds every player's sidebar each tick; consecutive %BAR% lines collapse into one bar
		new BukkitRunnable() {

			@Override
			public void run() {

				for (Player player : Bukkit.getOnlinePlayers()) {
					ScoreboardHelper helper = getScoreboardFor(player);

					if (helper == null) {
						continue;
					}

					helper.clear();

					// Players who opted out get their lines cleared and update called without any
					// lines added.
					if (PlayerCache.get(player, PlayerCache.CachedDataType.I_DONT_WANT_SCOREBOARD) == Boolean.TRUE) {
						helper.update(player);
						continue;
					}

					// Staff mode is checked before fights, so a staff member who is also in a
					// fight sees the staff board.
					if (Practice.modManager.modCache.inModMode(player)) {


						if (Practice.modManager.modCache.isCurrentlyModerating(player)) {
							boolean addedBar = false;
							for (String str : finalModeratingPlayerBoard) {
								if (str.contains("%BAR%")) {
									if (!addedBar) {
										helper.add(bar);
										addedBar = true;
									}
									continue;
								}
								addedBar = false;
								// The name comes from the player being moderated; %duration% is
								// the elapsed time of that player's fight, or a fallback text if
								// they are not in one.
								if (str.contains("%moderating%")) {
									helper.add(str.replace("%moderating%", Practice.modManager.modCache.getModObjectFromPlayer(player).getCurrentlyModerating().getName()));
								} else if (str.contains("%duration%")) {
									if (FightManager.isInFight(Practice.modManager.modCache.getModObjectFromPlayer(player).getCurrentlyModerating().getUniqueId())) {
										helper.add(str.replace("%duration%", toMMSS(FightManager.getByPlayer(Practice.modManager.modCache.getModObjectFromPlayer(player).getCurrentlyModerating().getUniqueId(), false).getTimeElapsed())));
									} else {
										helper.add(str.replace("%duration%", "Match introuvable!"));
									}
								} else {
									helper.add(str);
								}
							}
						} else {
							boolean addedBar = false;
							for (String str : finalModBoard) {
								if (str.contains("%BAR%")) {
									if (!addedBar) {
										helper.add(bar);
										addedBar = true;
									}
									continue;
								}
								helper.add(str);
								addedBar = false;
							}
						}
					} else if (FightManager.isInFight(player.getUniqueId(), false)) {

						DuelFight fight = FightManager.getByPlayer(player.getUniqueId(), false);

						boolean addedBar = false;

						for (String line : finalMatchBoard) {
							boolean skip = false;
							if (line.contains("%BAR%")) {
								if (!addedBar) {
									helper.add(bar);
									addedBar = true;
								}
								continue;
							}
							// With more than one enemy alive only %leader% lines are shown, naming
							// the first alive enemy; with one or none, each %opponent% line is
							// repeated once per alive enemy. In both cases the template line
							// itself is skipped.
							if (line.contains("%opponent%") || line.contains("%leader%")) {
								List<Player> aliveEnemies = fight.getTeam(player) == 1 ? fight.getTeam2().getAlivePlayers() : fight.getTeam1().getAlivePlayers();
								if (aliveEnemies.size() > 1) {
									if (line.contains("%leader%")) {
										helper.add(line.replace("%leader%", aliveEnemies.get(0).getName()));
									}
								} else {
									if (line.contains("%opponent%")) {
										for (Player enemy : fight.getTeam(player) == 1 ? fight.getTeam2().getAlivePlayers() : fight.getTeam1().getAlivePlayers()) {
											helper.add(line.replace("%opponent%", enemy.getName()));
										}
									}
								}
								skip = true;
								addedBar = false;
							} else if (line.contains("%pearl_cooldown%")) {
								// Shown only while the pearl cooldown runs, so the line disappears
								// once the time is up.
								if (isCooldownActive(player)) {

									double time = getMillisecondLeft(player) / 1000D;

									line = line.replace("%pearl_cooldown%", formatter.format(time));
								} else {
									skip = true;
								}
							} else if (line.contains("%archer_tag%")) {
								// A zero or negative value means no tag, and a tag time in the
								// past also hides the line.
								long value = ArcherListener.getArcherTaggedUntill(player);
								if (value > 0) {
									long left = value - System.currentTimeMillis();
									if (left > 0) {
										line = line.replace("%archer_tag%", formatter.format(left / 1000D));
									} else {
										skip = true;
									}
								} else {
									skip = true;
								}
							} else if (line.contains("%duration%")) {
								line = line.replace("%duration%", toMMSS(fight.getTimeElapsed()));
							} else if (line.contains("%ping%")) {
								line = line.replace("%ping%", Lag.getPing(player));
							} else if (line.contains("%player%")) {
								line = line.replace("%player%", player.getName());
							} else if (line.contains("%koth_cap%")) {
								// While someone is capturing, the value shown is 60 minus
								// capticks, so capticks 45 gives "00:15"; with no capper a koth
								// fight shows the full "01:00" and other fights drop the line.
								if (fight.capper != null) {
									line = line.replace("%koth_cap%", toMMSS(60 - fight.capticks));
								} else {
									if (fight.isKoth()) {
										line = line.replace("%koth_cap%", toMMSS(60));
									} else {
										skip = true;
									}
								}
							}
							if (!skip) {
								addedBar = false;
								helper.add(line);
							}
						}
					} else if (PlayerCache.get(player, PlayerCache.CachedDataType.USER_STATE) instanceof StateSpectating) {

						// The target comes from the last spectated UUID; Bukkit.getPlayer gives
						// null if that player is offline, which drops the %target% line.
						final Player target = Bukkit.getPlayer((UUID) PlayerCache.get(player, PlayerCache.CachedDataType.LAST_SPECTATE));
						DuelFight fight = ((StateSpectating) PlayerCache.get(player, PlayerCache.CachedDataType.USER_STATE)).fight;

						boolean addedBar = false;
						for (String line : finalSpecBoard) {
							boolean skip = false;
							if (line.contains("%BAR%")) {
								if (!addedBar) {
									helper.add(bar);
									addedBar = true;
								}
								continue;
							}
							if (line.contains("%target%")) {
								if(target != null){
									line = line.replace("%target%", target.getName());
								}else{
									skip = true;
								}
							} else if (line.contains("%duration%")) {
								line = line.replace("%duration%", toMMSS(fight.getTimeElapsed()));
							}
							if (!skip) {
								addedBar = false;
								helper.add(line);
							}
						}
					} else {
						boolean addedBar = false;
						for (String line : finalLobbyBoard) {
							boolean skip = false;
							if (line.contains("%BAR%")) {
								if (!addedBar) {
									helper.add(bar);
									addedBar = true;
								}
								continue;
							}

							if (line.contains("%online_size%")) {
								line = line.replace("%online_size%", String.valueOf(Bukkit.getOnlinePlayers().size()));
							} else if (line.contains("%ping%")) {
								line = line.replace("%ping%", Lag.getPing(player));
							} else if (line.contains("%inqueue%")) {
								line = line.replace("%inqueue%", String.valueOf(QueueManager.size()));
							} else if (line.contains("%ingame%")) {
								line = line.replace("%ingame%", String.valueOf(FightManager.getEntries().size()));
							} else if (line.contains("%category%") || line.contains("%elo%")) {
								for (FightCategory cat : CategoryManager.getCategories()) {
									if (!cat.isRankedAllowed()) continue;
									helper.add(line.replace("%category%", cat.getDisplayname()).replace("%elo%", String.valueOf(StatManager.getElo(player.getUniqueId(), cat.getName()))));
								}
								addedBar = false;
								skip = true;
							} else if (line.contains("%global_elo%")) {
								double eloIndex = 0;
								boolean used = false;
								for (FightCategory cat : CategoryManager.getCategories()) {
									if (StatManager.getElo(player.getUniqueId(), cat.getName()) != 1000) {
										used = true;
									}
									eloIndex += StatManager.getElo(player.getUniqueId(), cat.getName());
								}

								double result = (eloIndex / CategoryManager.getCategories().size()) * 1.1D;
								if (!used) {
									result = 1000;
								}

								line = line.replace("%global_elo%", String.valueOf((int) result));

							} else if (line.contains("%queued_category%")) {
								if (QueueManager.inQueue(player)) {
									line = line.replace("%queued_category%", QueueManager.getByPlayer(player).getKey().getDisplayname());
								} else {
									skip = true;
								}
							} else if (line.contains("%queued_time%")) {
								// LAST_QUEUED holds the queue start in epoch milliseconds, so
								// 95,000 ms ago shows as "01:35".
								if (QueueManager.inQueue(player)) {
									Long millies = (Long) PlayerCache.get(player, PlayerCache.CachedDataType.LAST_QUEUED);
									long difference = System.currentTimeMillis() - millies;
									line = line.replace("%queued_time%", toMMSS(difference / 1000));
								} else {
									skip = true;
								}
							}

							if (!skip) {
								addedBar = false;
								helper.add(line);
							}
						}
					}
					// Each branch only adds lines, and update then applies them to the player.
					helper.update(player);
				}
			}
		}.runTaskTimer(practice, 1, 1);
	}

	/**
	 * Takes a count of seconds, e.g. 125 gives minute 2 and second 5, formatted as "02:05". Both
	 * parts are zero-padded to two digits, but minutes past 99 print in full.
	 */
	public static String toMMSS(long dura) {
		int minute = (int) (dura / 60.0);
		long second = dura - (minute * 60);
		String format = "";
		if (minute < 10) {
			format += "0";
		}
		format += minute;
		format += ":";

		if (second < 10) {
			format += "0";
		}
		format += second;
		return format;
	}


	/**
	 * Returns null for players without a helper, which callers must check.
	 */
	public ScoreboardHelper getScoreboardFor(Player player) {
		return helpers.get(player);
	}

	/**
	 * Board creation is delayed by 20 ticks, and the online check covers players who leave before
	 * the task runs.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		final Player target = event.getPlayer();

		new BukkitRunnable() {

			@Override
			public void run() {
				if (target.isOnline())
					handleJoin(target);
			}

		}.runTaskLater(practice, 20L);
	}

	/**
	 * Each call makes a fresh Bukkit scoreboard and replaces any earlier helper for the player, so
	 * calling it twice for one player is harmless.
	 */
	public void handleJoin(Player player) {
		Scoreboard bukkitScoreBoard = Bukkit.getServer().getScoreboardManager().getNewScoreboard();
		player.setScoreboard(bukkitScoreBoard);
		ScoreboardHelper helper = new ScoreboardHelper(bukkitScoreBoard, ChatColor.translateAlternateColorCodes('&', title));
		helpers.put(player, helper);
	}

	/**
	 * Kick and quit both clear the player's board and cooldown so the maps do not keep entries for
	 * departed players.
	 */
	@EventHandler
	public void onPlayerKick(PlayerKickEvent event) {
		helpers.remove(event.getPlayer());
		expire.remove(event.getPlayer());
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		helpers.remove(event.getPlayer());
		expire.remove(event.getPlayer());
	}

	/**
	 * Clamped at zero, so an expired cooldown returns 0 rather than a negative time.
	 */
	public long getMillisecondLeft(final Player player) {
		if (expire.containsKey(player)) {
			return Math.max(expire.get(player) - System.currentTimeMillis(), 0);
		}

		return 0;
	}

	/**
	 * Only a stored end time still in the future counts as active.
	 */
	public boolean isCooldownActive(final Player player) {
		if (expire.containsKey(player)) {
			return System.currentTimeMillis() < expire.get(player);
		}

		return false;
	}

	/**
	 * A right click with an ender pearl during the cooldown is denied and the player is told the
	 * seconds left; otherwise the throw goes ahead and a new cooldown starts.
	 */
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Action action = event.getAction();
		if (event.hasItem() && event.getItem().getType() == Material.ENDER_PEARL && (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK)) {
			Player player = event.getPlayer();
			if (isCooldownActive(player)) {
				event.setUseItemInHand(Event.Result.DENY);
				double time = getMillisecondLeft(player) / 1000D;

				player.sendMessage(MessageVal.ENDERPEARL_COOLDOWN.getValue().replace("%SECOND%", formatter.format(time)));

			} else {
				// The cooldown is 15 seconds from the moment the throw is allowed.
				expire.put(player, System.currentTimeMillis() + (1000 * 15));
			}
		}
	}
}
