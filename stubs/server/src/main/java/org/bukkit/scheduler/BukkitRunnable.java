// Stand-in for the Bukkit 1.7.10 API: a task that can schedule and cancel itself.
package org.bukkit.scheduler;

import java.util.function.Supplier;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private int taskId = -1;

    public void cancel() { Bukkit.getScheduler().cancelTask(getTaskId()); }

    public int getTaskId() {
        if (taskId == -1) throw new IllegalStateException("Not scheduled yet");
        return taskId;
    }

    public BukkitTask runTask(Plugin plugin) { return schedule(() -> Bukkit.getScheduler().runTask(plugin, this)); }
    public BukkitTask runTaskLater(Plugin plugin, long delay) { return schedule(() -> Bukkit.getScheduler().runTaskLater(plugin, this, delay)); }
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) { return schedule(() -> Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period)); }
    public BukkitTask runTaskAsynchronously(Plugin plugin) { return schedule(() -> Bukkit.getScheduler().runTaskAsynchronously(plugin, this)); }

    private BukkitTask schedule(Supplier<BukkitTask> scheduling) {
        if (taskId != -1) throw new IllegalStateException("Already scheduled as " + taskId);
        BukkitTask task = scheduling.get();
        taskId = task.getTaskId();
        return task;
    }
}
