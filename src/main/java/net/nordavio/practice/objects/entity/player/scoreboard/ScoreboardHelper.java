package net.nordavio.practice.objects.entity.player.scoreboard;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * One player's sidebar. The lines added since clear are shown in order by update. A 1.7 score
 * entry holds 16 characters at most, so each line is a team whose prefix and suffix carry the text
 * around a unique colour-code entry; a line keeps 32 characters and the sidebar 15 lines.
 */
public class ScoreboardHelper {

	private final Scoreboard scoreboard;
	private final Objective objective;
	private final List<String> lines = new ArrayList<>();
	private int shown;

	public ScoreboardHelper(Scoreboard scoreboard, String title) {
		this.scoreboard = scoreboard;
		this.objective = scoreboard.registerNewObjective("sidebar", "dummy");
		objective.setDisplayName(title);
	}

	public void clear() {
		lines.clear();
	}

	/**
	 * Lines come from scoreboard.yml with &amp; colour codes.
	 */
	public void add(String line) {
		if (lines.size() < 15) {
			lines.add(ChatColor.translateAlternateColorCodes('&', line));
		}
	}

	/**
	 * An empty line list takes the sidebar away.
	 */
	public void update(Player player) {
		for (int i = 0; i < lines.size(); i++) {
			String entry = ChatColor.values()[i].toString() + ChatColor.RESET;
			Team team = scoreboard.getTeam("sidebar-" + i);
			if (team == null) {
				team = scoreboard.registerNewTeam("sidebar-" + i);
				team.addEntry(entry);
			}
			String line = lines.get(i);
			// A colour code is never cut in two; the suffix starts with the colours in effect.
			int cut = Math.min(16, line.length());
			if (cut > 0 && line.charAt(cut - 1) == ChatColor.COLOR_CHAR) {
				cut--;
			}
			String suffix = ChatColor.getLastColors(line.substring(0, cut)) + line.substring(cut);
			team.setPrefix(line.substring(0, cut));
			team.setSuffix(suffix.length() > 16 ? suffix.substring(0, 16) : suffix);
			objective.getScore(entry).setScore(lines.size() - i);
		}
		for (int i = lines.size(); i < shown; i++) {
			scoreboard.resetScores(ChatColor.values()[i].toString() + ChatColor.RESET);
		}
		shown = lines.size();
		objective.setDisplaySlot(lines.isEmpty() ? null : DisplaySlot.SIDEBAR);
	}

}
