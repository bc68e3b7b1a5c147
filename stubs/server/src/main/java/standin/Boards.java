// Stand-in server: the scoreboards, with 1.7's limits (names and entries 16 characters, display names 32, prefixes and suffixes 16).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

final class Boards implements ScoreboardManager {
    private final Board main = new Board();

    @Override public Scoreboard getMainScoreboard() { return main; }
    @Override public Scoreboard getNewScoreboard() { return new Board(); }

    private static String limit(String what, String value, int max) {
        if (value == null) throw new IllegalArgumentException(what + " cannot be null");
        if (value.length() > max) throw new IllegalArgumentException(what + " '" + value + "' is longer than the limit of " + max + " characters");
        return value;
    }

    static final class Board implements Scoreboard {
        private final Map<String, Obj> objectives = new LinkedHashMap<>();
        private final Map<String, TeamImpl> teams = new LinkedHashMap<>();

        @Override
        public Objective registerNewObjective(String name, String criteria) {
            // The criteria is neither checked nor kept here, but CraftBukkit rejects a null
            // criteria and stores it with the objective.
            if (objectives.containsKey(limit("The name", name, 16))) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
            Obj o = new Obj(this, name);
            objectives.put(name, o);
            return o;
        }

        @Override public Objective getObjective(String name) { return objectives.get(name); }

        @Override
        public Objective getObjective(DisplaySlot slot) {
            for (Obj o : objectives.values()) if (o.slot == slot) return o;
            return null;
        }

        @Override
        public void clearSlot(DisplaySlot slot) {
            Objective o = getObjective(slot);
            if (o != null) o.setDisplaySlot(null);
        }

        @Override
        public Team registerNewTeam(String name) {
            if (teams.containsKey(limit("The name", name, 16))) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
            TeamImpl t = new TeamImpl(this, name);
            teams.put(name, t);
            return t;
        }

        @Override public Team getTeam(String name) { return teams.get(name); }

        @Override
        public Set<String> getEntries() {
            Set<String> entries = new LinkedHashSet<>();
            for (Obj o : objectives.values()) entries.addAll(o.scores.keySet());
            return entries;
        }

        @Override
        public void resetScores(String entry) {
            for (Obj o : objectives.values()) o.scores.remove(entry);
        }

        /** What a client shows in the sidebar: the title, then the lines from the highest score down (at most 15). */
        List<String> sidebar() {
            Obj o = (Obj) getObjective(DisplaySlot.SIDEBAR);
            if (o == null) return Collections.emptyList();
            List<Map.Entry<String, Integer>> scores = new ArrayList<>(o.scores.entrySet());
            scores.sort((a, b) -> a.getValue().equals(b.getValue()) ? a.getKey().compareTo(b.getKey()) : b.getValue() - a.getValue());
            List<String> lines = new ArrayList<>();
            lines.add(o.displayName);
            for (Map.Entry<String, Integer> e : scores.subList(0, Math.min(15, scores.size()))) {
                String line = e.getKey();
                for (TeamImpl t : teams.values()) if (t.entries.contains(line)) line = t.prefix + line + t.suffix;
                lines.add(line);
            }
            return lines;
        }
    }

    static final class Obj implements Objective {
        private final Board board;
        private final String name;
        private final Map<String, Integer> scores = new LinkedHashMap<>();
        private String displayName;
        private DisplaySlot slot;

        Obj(Board board, String name) {
            this.board = board;
            this.name = name;
            this.displayName = name;
        }

        private Obj check() {
            if (board.objectives.get(name) != this) throw new IllegalStateException("Unregistered scoreboard component");
            return this;
        }

        @Override public String getDisplayName() { return check().displayName; }
        @Override public void setDisplayName(String displayName) { check().displayName = limit("Display name", displayName, 32); }

        @Override
        public void setDisplaySlot(DisplaySlot slot) {
            check();
            if (slot != null) for (Obj o : board.objectives.values()) if (o.slot == slot) o.slot = null;
            this.slot = slot;
        }

        @Override
        public Score getScore(String entry) {
            check();
            limit("Score", entry, 16);
            return new Score() {
                @Override public int getScore() { Integer s = check().scores.get(entry); return s == null ? 0 : s; }
                @Override public void setScore(int score) { check().scores.put(entry, score); }
            };
        }

        @Override
        public void unregister() { board.objectives.remove(check().name); }
    }

    static final class TeamImpl implements Team {
        private final Board board;
        private final String name;
        private final Set<String> entries = new LinkedHashSet<>();
        private String prefix = "", suffix = "";

        TeamImpl(Board board, String name) {
            this.board = board;
            this.name = name;
        }

        private TeamImpl check() {
            if (board.teams.get(name) != this) throw new IllegalStateException("Unregistered scoreboard component");
            return this;
        }

        @Override public String getPrefix() { return check().prefix; }
        @Override public void setPrefix(String prefix) { check().prefix = limit("Prefix", prefix, 16); }
        @Override public String getSuffix() { return check().suffix; }
        @Override public void setSuffix(String suffix) { check().suffix = limit("Suffix", suffix, 16); }

        @Override
        public void addEntry(String entry) {
            check();
            for (TeamImpl t : board.teams.values()) t.entries.remove(entry);
            entries.add(limit("Entry", entry, 16));
        }

        @Override public boolean removeEntry(String entry) { return check().entries.remove(entry); }
        @Override public boolean hasEntry(String entry) { return check().entries.contains(entry); }
        @Override public Set<String> getEntries() { return new LinkedHashSet<>(check().entries); }
        @Override public void unregister() { board.teams.remove(check().name); }
    }
}
