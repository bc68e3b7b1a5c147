// Stand-in for the Bukkit 1.7.10 API: an event whose action can be stopped.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
    void setCancelled(boolean cancel);
}
