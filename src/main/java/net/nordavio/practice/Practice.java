/*
 * Main plugin class that wires the practice server together when Bukkit enables it. onEnable
 * publishes the instance and two managers through static fields, starts the scoreboard and armor
 * parts, registers every listener, binds each command executor by its alias, and schedules the
 * repeating runnables. After that it loads config values, messages, arenas, categories and stats.
 * Players already online then get the same per-player setup: cache entry, lobby state, kit, stats
 * and cooldowns. onDisable only shuts down the mod manager.
 */
package net.nordavio.practice;

import java.util.logging.Level;

import net.nordavio.practice.armor.ArmorPlugin;
import net.nordavio.practice.enums.ConfigVal;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.follow.FollowHandler;
import net.nordavio.practice.manager.ModManager;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.commands.admin.CommandArena;
import net.nordavio.practice.objects.commands.admin.CommandCategory;
import net.nordavio.practice.objects.commands.admin.CommandDuel;
import net.nordavio.practice.objects.commands.admin.CommandDueladmin;
import net.nordavio.practice.objects.commands.player.CommandAccept;
import net.nordavio.practice.objects.commands.player.CommandElo;
import net.nordavio.practice.objects.commands.player.CommandFfa;
import net.nordavio.practice.objects.commands.player.CommandInventory;
import net.nordavio.practice.objects.commands.player.CommandRematch;
import net.nordavio.practice.objects.commands.player.CommandSettings;
import net.nordavio.practice.objects.commands.player.CommandSpectate;
import net.nordavio.practice.objects.commands.player.CommandStats;
import net.nordavio.practice.objects.commands.player.CommandTeam;
import net.nordavio.practice.objects.commands.player.CommandToggleDuel;
import net.nordavio.practice.objects.commands.player.CommandToggleLightning;
import net.nordavio.practice.objects.commands.player.CommandToggleScoreboard;
import net.nordavio.practice.objects.commands.player.CommandToggleSpectatorMessage;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.entity.player.kit.KitManager;
import net.nordavio.practice.objects.entity.player.scoreboard.ScoreboardManager;
import net.nordavio.practice.objects.entity.player.state.StateLobby;
import net.nordavio.practice.objects.game.arena.ArenaManager;
import net.nordavio.practice.objects.game.category.CategoryManager;
import net.nordavio.practice.objects.listeners.DuelEventListener;
import net.nordavio.practice.objects.listeners.ItemUseListener;
import net.nordavio.practice.objects.listeners.PlayerListener;
import net.nordavio.practice.objects.listeners.SpectatorListener;
import net.nordavio.practice.objects.listeners.StateListener;
import net.nordavio.practice.objects.listeners.UiListener;
import net.nordavio.practice.objects.runnable.CoreDuelRunnable;
import net.nordavio.practice.objects.runnable.DuelRunnable;
import net.nordavio.practice.objects.stats.StatManager;
import net.nordavio.practice.staff.commands.ModCommand;
import net.nordavio.practice.staff.handler.ModEventCaller;
import net.nordavio.practice.staff.handler.ModEventHandler;
import net.nordavio.practice.utils.SchedulingManager;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Practice extends JavaPlugin {
	
	/**
	 * These static fields are null until onEnable assigns them, and onDisable reads modManager on
	 * the assumption that enable has run.
	 */
	public static transient ModManager modManager;
	public static transient FollowHandler followHandler;
	/**
	 * Set as the first step of onEnable, so every component started after it can reach the running
	 * plugin through this field.
	 */
	public static transient Practice inst;
	public static transient boolean dev = true;
	
	/**
	 * Built when the plugin object is constructed, but nothing is registered with Bukkit until
	 * onEnable loops over the array.
	 */
	private transient Listener [] listeners = new Listener [] {
			new PlayerListener(),
			new StateListener(),
			new ItemUseListener(),
			new UiListener(),
			new DuelEventListener(),
			new ModEventCaller(),
			new ModEventHandler(),
			new SpectatorListener() };
	/**
	 * Each command's getAlias must match a command declared in plugin.yml, or onEnable logs it as
	 * SEVERE and skips it.
	 */
	private static transient DuelCommand [] commands = new DuelCommand [] {
			new CommandDueladmin(),
			new CommandArena(),
			new CommandDuel(),
			new CommandAccept(),
			new CommandFfa(),
			new CommandTeam(),
			new CommandStats(),
			new CommandSpectate(),
			new CommandRematch(),
			new CommandInventory(),
			new CommandToggleScoreboard(),
			new CommandElo(),
			new CommandToggleDuel(),
			new CommandToggleLightning(),
			new CommandToggleSpectatorMessage(),
			new CommandSettings(),
			new CommandCategory(),
			new ModCommand() };
	/**
	 * Each entry is scheduled to repeat with the interval taken from its own getDelay.
	 */
	private static transient DuelRunnable [] runnables = new DuelRunnable [] {
			new CoreDuelRunnable() };
	
	private ScoreboardManager scoreboardManager;
	private ArmorPlugin armor;
	
	/**
	 * Only constructs the scoreboard manager and armor here; their init and onEnable calls wait
	 * until onEnable, after inst is set.
	 */
	public Practice() {
		scoreboardManager = new ScoreboardManager(this);
		armor = new ArmorPlugin();
	}

	public void onEnable() {
		inst = this;
		followHandler = new FollowHandler();
		modManager = new ModManager();
		scoreboardManager.init();
		armor.onEnable();
		
		for (Listener l : listeners) {
			Bukkit.getPluginManager().registerEvents(l, this);
		}
		
		for (DuelCommand c : commands) {
			PluginCommand command = getCommand(c.getAlias());
			
			// Bukkit's getCommand returns null for a name missing from plugin.yml; continuing lets
			// the remaining commands still be bound.
			if (command == null) {
				this.getLogger().log(Level.SEVERE, "Command: " + c.getAlias() + " not registered in plugin.yml");
				continue;
			}
			
			command.setExecutor(c);
		}
		
		for (DuelRunnable r : runnables) {
			SchedulingManager.beginRepeating(r, r.getDelay());
		}
		
		// Configuration, messages, arenas, categories and stats load only after listeners,
		// commands and runnables are active.
		ConfigVal.init(false);
		MessageVal.init(false);
		ArenaManager.init();
		CategoryManager.init();
		StatManager.init();
		
		// Online players at enable time get no join event, so this loop does their setup, sharing
		// a single StateLobby instance.
		StateLobby lobby = new StateLobby();
		for (Player player : Bukkit.getOnlinePlayers()) {
			PlayerCache.checkExists(player);
			lobby.setInLobby(player, true);
			KitManager.load(player);
			StatManager.load(player.getUniqueId());
			CooldownManager.add(player);
		}
	}
	
	/**
	 * The mod manager is the only component given a shutdown call.
	 */
	public void onDisable() {
		modManager.onDisable();
	}
}
