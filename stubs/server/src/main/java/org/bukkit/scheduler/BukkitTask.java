// Stand-in for the Bukkit 1.7.10 API: a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
}
