// Stand-in for the Bukkit 1.7.10 API: marks a class with @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
