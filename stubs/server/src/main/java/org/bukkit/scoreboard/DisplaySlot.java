// Stand-in for the Bukkit 1.7.10 API: where an objective is shown.
package org.bukkit.scoreboard;

public enum DisplaySlot { SIDEBAR }
