// Stand-in server: the plugin manager. Loads and enables plugins, registers listeners, calls events, holds the plugins' commands.
package standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

final class Plugins implements PluginManager {
    private final StandInServer server;
    final List<PluginLoader> loaders = new CopyOnWriteArrayList<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    Plugins(StandInServer server) { this.server = server; }

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final Class<?> type;
        final EventHandler mark;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.type = method.getParameterTypes()[0];
            this.mark = method.getAnnotation(EventHandler.class);
        }
    }

    /** Loads a plugin jar or classes directory; logs the failure and gives null if it cannot be loaded. */
    Plugin load(File source) {
        try {
            PluginLoader loader = new PluginLoader(server, source);
            server.log(Level.INFO, "[" + loader.description.getName() + "] Loading " + loader.description.getName() + " v" + loader.description.getVersion(), null);
            Class<?> main = Class.forName(loader.description.getMain(), true, loader);
            loader.plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Map<String, Object>> c : loader.description.getCommands().entrySet()) {
                Object aliases = c.getValue().get("aliases");
                List<String> list = new ArrayList<>();
                if (aliases instanceof List) for (Object a : (List<?>) aliases) list.add(String.valueOf(a));
                else if (aliases != null) list.add(aliases.toString());
                Object usage = c.getValue().get("usage");
                // Only the aliases and usage keys of plugin.yml are read here; Bukkit also sets
                // each command's description, permission and permission-message from it.
                loader.commands.add(new PluginCommand(c.getKey(), list, usage == null ? "/" + c.getKey() : usage.toString(), loader.plugin));
            }
            loaders.add(loader);
            return loader.plugin;
        } catch (Throwable t) {
            server.log(Level.SEVERE, "Could not load '" + source + "'", t instanceof InvocationTargetException ? t.getCause() : t);
            return null;
        }
    }

    /** onEnable; if it throws, the trace is logged and the plugin disabled. */
    void enable(PluginLoader loader) {
        if (loader.enabled) return;
        String full = loader.description.getName() + " v" + loader.description.getVersion();
        loader.logger.info("Enabling " + full);
        // No PluginEnableEvent is called here, and disablePlugin calls no PluginDisableEvent;
        // Bukkit's plugin loader calls both.
        loader.enabled = true;
        try {
            loader.plugin.onEnable();
        } catch (Throwable t) {
            server.log(Level.SEVERE, "Error occurred while enabling " + full + " (Is it up to date?)", t);
            disablePlugin(loader.plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        for (PluginLoader loader : loaders) {
            if (loader.plugin != plugin || !loader.enabled) continue;
            String full = loader.description.getName() + " v" + loader.description.getVersion();
            loader.logger.info("Disabling " + full);
            try {
                plugin.onDisable();
            } catch (Throwable t) {
                server.log(Level.SEVERE, "Error occurred while disabling " + full + " (Is it up to date?)", t);
            }
            loader.enabled = false;
            server.scheduler.cancelTasks(plugin);
            handlers.removeIf(h -> h.plugin == plugin);
        }
    }

    /** Every @EventHandler method with one Event parameter; a class's own methods in declaration order, then the inherited public ones. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException with this message; this stub throws
        // IllegalStateException, so code that catches the Bukkit type will not catch this one.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getDeclaredMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getMethods()));
        for (Method m : methods) {
            if (m.getAnnotation(EventHandler.class) == null || m.isBridge() || m.isSynthetic()) continue;
            if (m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                server.log(Level.SEVERE, plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + m + "\" in " + listener.getClass(), null);
                continue;
            }
            m.setAccessible(true);
            Handler h = new Handler(plugin, listener, m);
            int at = handlers.size();
            while (at > 0 && handlers.get(at - 1).mark.priority().compareTo(h.mark.priority()) > 0) at--;
            handlers.add(at, h);
        }
    }

    void unregisterAll(Listener listener) { handlers.removeIf(h -> h.listener == listener); }

    /** Calls, by priority then in registration order, each handler of the event's class or of a superclass (but those that skip cancelled events once it is cancelled); a handler that throws is logged and the others still run. */
    @Override
    public void callEvent(Event event) {
        for (Handler h : handlers) {
            if (!h.type.isInstance(event) || h.mark.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                server.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A command by name, else by alias, ignoring case. */
    PluginCommand command(String label) {
        for (PluginLoader l : loaders) for (PluginCommand c : l.commands) if (c.getName().equalsIgnoreCase(label)) return c;
        for (PluginLoader l : loaders) for (PluginCommand c : l.commands) for (String a : c.getAliases()) if (a.equalsIgnoreCase(label)) return c;
        return null;
    }

    /** Runs a command line (without its slash); false if no command has that name. */
    boolean dispatch(CommandSender sender, String line) {
        String[] args = line.split(" ");
        if (args.length == 0) return false;
        PluginCommand command = command(args[0]);
        if (command == null) return false;
        try {
            command.execute(sender, args[0].toLowerCase(), Arrays.copyOfRange(args, 1, args.length));
        } catch (Throwable t) {
            server.log(Level.SEVERE, "Unhandled exception executing command '" + line + "' in plugin " + command.getPlugin().getName(), t);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }
}
