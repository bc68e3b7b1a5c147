// Stand-in for the Bukkit 1.7.10 API: the base class of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import standin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
    private final PluginLoader loader;

    /** Takes its description, data folder, logger and server from the plugin class loader that defined it. */
    public JavaPlugin() {
        ClassLoader cl = getClass().getClassLoader();
        if (!(cl instanceof PluginLoader)) throw new IllegalStateException("JavaPlugin requires " + PluginLoader.class.getName());
        loader = (PluginLoader) cl;
    }

    @Override public String getName() { return loader.description.getName(); }
    @Override public PluginDescriptionFile getDescription() { return loader.description; }
    @Override public File getDataFolder() { return loader.dataFolder; }
    @Override public Logger getLogger() { return loader.logger; }
    @Override public Server getServer() { return loader.server; }
    @Override public boolean isEnabled() { return loader.enabled; }
    @Override public void onEnable() {}
    @Override public void onDisable() {}

    /** A command of this plugin by name or alias, ignoring case; null if plugin.yml lacks it. */
    public PluginCommand getCommand(String name) {
        for (PluginCommand c : loader.commands) {
            if (c.getName().equalsIgnoreCase(name)) return c;
            for (String alias : c.getAliases()) if (alias.equalsIgnoreCase(name)) return c;
        }
        return null;
    }

    public InputStream getResource(String filename) {
        try {
            URL url = loader.getResource(filename);
            if (url == null) return null;
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies a resource of the plugin's jar into the data folder; an existing file is kept unless replace. */
    public void saveResource(String path, boolean replace) {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        path = path.replace('\\', '/');
        InputStream in = getResource(path);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found in " + loader.source);
        File out = new File(loader.dataFolder, path);
        try (InputStream input = in) {
            if (out.exists() && !replace) {
                getLogger().warning("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
                return;
            }
            out.getParentFile().mkdirs();
            Files.copy(input, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            getLogger().log(java.util.logging.Level.SEVERE, "Could not save " + out.getName() + " to " + out, e);
        }
    }
}
