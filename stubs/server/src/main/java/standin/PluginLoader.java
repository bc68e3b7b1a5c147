// Stand-in server: one plugin's class loader, child-first for the plugin's own classes (fresh statics at each load), and what the plugin's JavaPlugin reads from it.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginLoader extends URLClassLoader {
    public final StandInServer server;
    public final File source, dataFolder;
    public final PluginDescriptionFile description;
    public final Logger logger;
    public final List<PluginCommand> commands = new ArrayList<>();
    public volatile boolean enabled;
    JavaPlugin plugin;

    static {
        registerAsParallelCapable();
    }

    PluginLoader(StandInServer server, File source) throws IOException {
        super(new URL[] {source.toURI().toURL()}, StandInServer.class.getClassLoader());
        this.server = server;
        this.source = source;
        URL yml = findResource("plugin.yml");
        if (yml == null) throw new IOException(source + " holds no plugin.yml");
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        dataFolder = new File(server.folder, "plugins" + File.separator + description.getName());
        logger = server.logger(description.getName());
    }

    /** The plugin's own classes are defined here; everything else comes from the server. */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && findResource(name.replace('.', '/') + ".class") != null) c = findClass(name);
            if (c == null) return super.loadClass(name, resolve);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** The plugin's own resources first. */
    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : super.getResource(name);
    }
}
