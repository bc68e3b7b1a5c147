// Stand-in for the Bukkit 1.7.10 API: an entry's score in an objective.
package org.bukkit.scoreboard;

public interface Score {
    int getScore();
    void setScore(int score);
}
