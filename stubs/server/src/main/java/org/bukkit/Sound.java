// Stand-in for the Bukkit 1.7.10 API: the sounds the plugin plays.
package org.bukkit;

public enum Sound { AMBIENCE_THUNDER }
