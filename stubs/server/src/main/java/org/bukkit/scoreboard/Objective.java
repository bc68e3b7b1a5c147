// Stand-in for the Bukkit 1.7.10 API: an objective with a display name, a display slot and scores.
package org.bukkit.scoreboard;

public interface Objective {
    String getDisplayName();
    /** Up to 32 characters. */
    void setDisplayName(String displayName);
    /** null takes it out of its slot. */
    void setDisplaySlot(DisplaySlot slot);
    /** Entries up to 16 characters, as in 1.7. */
    Score getScore(String entry);
    void unregister();
}
