/*
 * Wraps the Bukkit scheduler so callers can queue main-thread, delayed, async and repeating tasks
 * without passing the plugin instance. All times are in server ticks.
 */
package net.nordavio.practice.utils;

import net.nordavio.practice.Practice;

import org.bukkit.Bukkit;

public class SchedulingManager {

	/**
	 * The task id is discarded, so this task can't be passed to cancel.
	 */
	public static void runAsync(Runnable runnable, int time) {
		Bukkit.getScheduler().scheduleAsyncDelayedTask(Practice.inst, runnable,
				time);
	}

	public static void run(Runnable runnable) {
		Bukkit.getScheduler().runTask(Practice.inst, runnable);
	}

	public static void run(Runnable runnable, int time) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(Practice.inst, runnable,
				time);
	}

	public static void cancel(int id) {
		Bukkit.getScheduler().cancelTask(id);
	}

	/**
	 * Returns the id for cancel, and the first run waits one full period.
	 */
	public static int beginRepeating(Runnable runnable, int period) {
		return Bukkit.getScheduler().scheduleSyncRepeatingTask(Practice.inst,
				runnable, period, period);
	}

}
