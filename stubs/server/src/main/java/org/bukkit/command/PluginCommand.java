// Stand-in for the Bukkit 1.7.10 API: a command declared in a plugin's plugin.yml.
package org.bukkit.command;

import java.util.List;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, List<String> aliases, String usage, Plugin owner) {
        super(name, aliases);
        this.usage = usage;
        this.owner = owner;
    }

    public Plugin getPlugin() { return owner; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** Runs the executor; a false answer shows the usage (plugin.yml's, else "/name"), as Bukkit does. */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled()) throw new IllegalStateException("Cannot execute command '" + label + "' in plugin " + owner.getName() + " - plugin is disabled.");
        boolean ok = executor != null && executor.onCommand(sender, this, label, args);
        if (!ok && !usage.isEmpty()) sender.sendMessage(usage.replace("<command>", label));
        return ok;
    }
}
