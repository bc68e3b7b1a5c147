// Stand-in server: the 1.7.10 server played in one process. Bukkit's statics delegate to it; the program and the tests drive it.
package standin;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class StandInServer implements Server {
    final File folder;
    private final Consumer<String> out;
    final CraftWorld world;
    final Plugins plugins = new Plugins(this);
    final Scheduler scheduler = new Scheduler(this);
    private final Boards boards = new Boards();
    final Console console = new Console(this);
    /** Online players by lower-case name, in joining order. */
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private boolean stopped;

    /** Creates the world "world" and becomes Bukkit's server; every output line goes to out. */
    public StandInServer(File folder, Consumer<String> out) {
        this.folder = folder;
        this.out = out;
        this.world = new CraftWorld(this, "world");
        Bukkit.setServer(this);
    }

    /** Loads a plugin jar or classes directory (with plugin.yml) in its own child-first class loader; null if it failed (logged). */
    public Plugin loadPlugin(File jarOrClassesDir) { return plugins.load(jarOrClassesDir); }

    /** Loads every jar of folder/plugins, by name. */
    public void loadPlugins() {
        File[] jars = new File(folder, "plugins").listFiles((d, n) -> n.endsWith(".jar"));
        if (jars == null) return;
        Arrays.sort(jars);
        for (File jar : jars) loadPlugin(jar);
    }

    public void enablePlugins() {
        for (PluginLoader loader : plugins.loaders) plugins.enable(loader);
    }

    /** Runs one console line on the calling thread (the main thread); "wait N" runs N ticks. */
    public void run(String consoleLine) { console.run(consoleLine); }

    /** Runs n ticks; after each, waits until the async tasks started so far have finished. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            tickOnce();
            scheduler.awaitAsync();
        }
    }

    /** One tick: the due tasks, then the players' potion effects. */
    void tickOnce() {
        scheduler.tick();
        for (CraftPlayer p : onlinePlayers()) p.tick();
    }

    /** Disables the plugins, stops the scheduler and releases Bukkit's server. */
    public void shutdown() {
        if (stopped) return;
        stopped = true;
        List<PluginLoader> loaders = new ArrayList<>(plugins.loaders);
        Collections.reverse(loaders);
        for (PluginLoader loader : loaders) plugins.disablePlugin(loader.plugin);
        scheduler.shutdown();
        for (PluginLoader loader : loaders) {
            try {
                loader.close();
            } catch (Exception ignored) {
            }
        }
        if (Bukkit.getServer() == this) Bukkit.setServer(null);
    }

    public boolean isStopped() { return stopped; }

    /** Prints text, one output line per line. */
    public void print(String text) {
        synchronized (out) {
            for (String line : text.split("\n", -1)) out.accept(line);
        }
    }

    /** A server log line "[LEVEL] message" (colour codes removed), with the stack trace if any. */
    public void log(Level level, String message, Throwable thrown) {
        StringBuilder b = new StringBuilder("[").append(level.getName()).append("] ").append(org.bukkit.ChatColor.stripColor(message));
        if (thrown != null) {
            StringWriter trace = new StringWriter();
            thrown.printStackTrace(new PrintWriter(trace));
            b.append('\n').append(trace.toString().trim());
        }
        print(b.toString());
    }

    /** HandlerList.unregisterAll on the running stand-in server. */
    public static void unregisterAll(Listener listener) { ((StandInServer) Bukkit.getServer()).plugins.unregisterAll(listener); }

    /** Logs on the running stand-in server, or to standard error without one. */
    public static void logSevere(String message, Throwable thrown) {
        if (Bukkit.getServer() instanceof StandInServer) ((StandInServer) Bukkit.getServer()).log(Level.SEVERE, message, thrown);
        else new Exception(message, thrown).printStackTrace();
    }

    /** A plugin's logger: "[LEVEL] [Plugin] message". */
    Logger logger(String pluginName) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                String message = r.getMessage();
                if (r.getParameters() != null && message != null) message = java.text.MessageFormat.format(message, r.getParameters());
                log(r.getLevel(), "[" + pluginName + "] " + message, r.getThrown());
            }

            @Override public void flush() { }
            @Override public void close() { }
        });
        return logger;
    }

    List<CraftPlayer> onlinePlayers() {
        synchronized (players) {
            return new ArrayList<>(players.values());
        }
    }

    /** Adds a player who then counts as online. */
    void addPlayer(CraftPlayer p) {
        synchronized (players) {
            players.put(p.getName().toLowerCase(), p);
        }
    }

    void removePlayer(CraftPlayer p) {
        synchronized (players) {
            players.remove(p.getName().toLowerCase());
        }
    }

    @Override public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(onlinePlayers()); }

    @Override
    public Player getPlayerExact(String name) {
        synchronized (players) {
            return players.get(name.toLowerCase());
        }
    }

    /** The exact name ignoring case, else the online player whose name starts with it (the closest in length). */
    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) return found;
        int delta = Integer.MAX_VALUE;
        for (Player p : onlinePlayers()) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && p.getName().length() - name.length() < delta) {
                found = p;
                delta = p.getName().length() - name.length();
            }
        }
        return found;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (Player p : onlinePlayers()) if (p.getUniqueId().equals(id)) return p;
        return null;
    }

    /** The online player, or one with the offline-mode UUID of the name. */
    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        if (online != null) return online;
        UUID id = CraftPlayer.offlineId(name);
        return new OfflinePlayer() {
            @Override public String getName() { return name; }
            @Override public UUID getUniqueId() { return id; }
            @Override public boolean isOnline() { return getPlayer(id) != null; }
        };
    }

    @Override public List<World> getWorlds() { return Collections.singletonList(world); }
    @Override public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    @Override public Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inv(owner, size, title); }
    @Override public ScoreboardManager getScoreboardManager() { return boards; }
    @Override public PluginManager getPluginManager() { return plugins; }
    @Override public BukkitScheduler getScheduler() { return scheduler; }

    /** To every online player and the console. */
    @Override
    public int broadcastMessage(String message) {
        List<CraftPlayer> online = onlinePlayers();
        for (CraftPlayer p : online) p.sendMessage(message);
        console.sendMessage(message);
        return online.size() + 1;
    }

    /** Runs a command line without its slash; an unknown command gets "Unknown command. Type "/help" for help.". */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (plugins.dispatch(sender, commandLine)) return true;
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }
}
