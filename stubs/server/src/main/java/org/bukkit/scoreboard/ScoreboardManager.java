// Stand-in for the Bukkit 1.7.10 API: the main scoreboard and new ones.
package org.bukkit.scoreboard;

public interface ScoreboardManager {
    Scoreboard getMainScoreboard();
    Scoreboard getNewScoreboard();
}
