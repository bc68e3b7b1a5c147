// Stand-in for the Bukkit 1.7.10 API: game modes.
package org.bukkit;

public enum GameMode { CREATIVE, SURVIVAL, ADVENTURE }
