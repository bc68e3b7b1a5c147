// Stand-in server: the scheduler. Each tick runs the due sync tasks in the order they were scheduled; async tasks run on other threads.
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

final class Scheduler implements BukkitScheduler {
    private final StandInServer server;
    private final List<Task> tasks = new ArrayList<>();
    private final List<Future<?>> running = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Stand-in async task");
        t.setDaemon(true);
        return t;
    });
    private int nextId = 1;
    private long currentTick;

    Scheduler(StandInServer server) { this.server = server; }

    final class Task implements BukkitTask, Runnable {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final boolean async;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(Plugin plugin, Runnable runnable, boolean async, long delay, long period) {
            this.id = nextId++;
            this.plugin = plugin;
            this.runnable = runnable;
            this.async = async;
            this.period = period;
            this.nextRun = currentTick + Math.max(1, delay);
        }

        @Override public int getTaskId() { return id; }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                server.log(Level.WARNING, "Task #" + id + " for " + plugin.getName() + " generated an exception", t);
            }
        }
    }

    private synchronized Task add(Plugin plugin, Runnable task, boolean async, long delay, long period) {
        // A null or disabled plugin both give IllegalArgumentException in this stub, whereas
        // CraftBukkit throws IllegalPluginAccessException for a disabled plugin. A null runnable
        // is not rejected here, unlike CraftBukkit, which throws IllegalArgumentException for it.
        // Here it only fails when the task runs, and that failure is logged as a task exception.
        if (plugin == null || !plugin.isEnabled()) throw new IllegalArgumentException("Plugin attempted to register task while disabled");
        Task t = new Task(plugin, task, async, delay, period == 0 ? 1 : period);
        tasks.add(t);
        return t;
    }

    @Override public BukkitTask runTask(Plugin plugin, Runnable task) { return add(plugin, task, false, 0, -1); }
    @Override public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, false, delay, -1); }
    @Override public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, false, delay, period); }
    @Override public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return add(plugin, task, true, 0, -1); }
    @Override public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return add(plugin, task, false, delay, -1).id; }
    @Override public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, false, delay, period).id; }
    @Override public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) { return add(plugin, task, true, delay, -1).id; }

    @Override
    public synchronized void cancelTask(int taskId) {
        for (Task t : tasks) if (t.id == taskId) t.cancelled = true;
    }

    synchronized void cancelTasks(Plugin plugin) {
        for (Task t : tasks) if (t.plugin == plugin) t.cancelled = true;
    }

    /** One tick: the due sync tasks run here, the due async ones start on the executor. */
    void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            running.removeIf(Future::isDone);
            for (Iterator<Task> it = tasks.iterator(); it.hasNext(); ) {
                Task t = it.next();
                if (t.cancelled) it.remove();
                else if (t.nextRun <= currentTick) due.add(t);
            }
        }
        for (Task t : due) {
            if (t.cancelled) continue;
            if (t.async) {
                synchronized (this) { running.add(executor.submit(t)); }
            } else {
                t.run();
            }
            synchronized (this) {
                if (t.period > 0 && !t.cancelled) t.nextRun = currentTick + t.period;
                else tasks.remove(t);
            }
        }
    }

    /** Waits until the async tasks started so far have finished. */
    void awaitAsync() {
        while (true) {
            Future<?> f;
            synchronized (this) {
                if (running.isEmpty()) return;
                f = running.remove(0);
            }
            try {
                f.get();
            } catch (Exception ignored) {
                // the task logs its own exception
            }
        }
    }

    void shutdown() {
        synchronized (this) {
            for (Task t : tasks) t.cancelled = true;
            tasks.clear();
        }
        executor.shutdown();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        executor.shutdownNow();
    }
}
