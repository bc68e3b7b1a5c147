// Stand-in for the Bukkit 1.7.10 API: objectives, scores and teams, as one player's client shows them.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
    /** Names up to 16 characters; IllegalArgumentException if taken. */
    Objective registerNewObjective(String name, String criteria);
    Objective getObjective(String name);
    Objective getObjective(DisplaySlot slot);
    void clearSlot(DisplaySlot slot);
    /** Names up to 16 characters; IllegalArgumentException if taken. */
    Team registerNewTeam(String name);
    Team getTeam(String name);
    /** The entries that have a score. */
    Set<String> getEntries();
    void resetScores(String entry);
}
