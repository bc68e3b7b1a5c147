// Stand-in for the Bukkit 1.7.10 API: a team of entries with a prefix and a suffix (16 characters each, as in 1.7).
package org.bukkit.scoreboard;

import java.util.Set;

public interface Team {
    String getPrefix();
    void setPrefix(String prefix);
    String getSuffix();
    void setSuffix(String suffix);
    /** An entry is in one team of a scoreboard at most: adding moves it. */
    void addEntry(String entry);
    boolean removeEntry(String entry);
    boolean hasEntry(String entry);
    Set<String> getEntries();
    void unregister();
}
