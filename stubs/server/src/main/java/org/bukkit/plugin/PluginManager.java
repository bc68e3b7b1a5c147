// Stand-in for the Bukkit 1.7.10 API: listeners, events and enabled plugins.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);
    void callEvent(Event event);
    void disablePlugin(Plugin plugin);
}
