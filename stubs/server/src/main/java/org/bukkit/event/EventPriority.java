// Stand-in for the Bukkit 1.7.10 API: the order in which handlers of one event run, lowest first.
package org.bukkit.event;

public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
