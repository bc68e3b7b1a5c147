/*
 * Sets up once, for all tests, a Castle arena, a NoDebuff category with bard and archer kits taken
 * from what Admin holds and wears, and five teams of fresh players holding the duel command nodes.
 * The tests then drive the owner menus reached through lobby slots 1 and 3. Each test works with
 * its own team, so one test's kicks and team fights leave the other tests' teams as they were; the
 * player L stays teamless for the kick test.
 */
package net.nordavio.practice;

import static net.nordavio.practice.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TeamMenusTest {

	@TempDir
	static File dir;
	static TestServer server;

	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
		server.setUp(new String[] { "Castle" }, "NoDebuff");
		// NoDebuff's bard kit: sugar and a gold set; its archer kit: a bow and a leather set.
		server.run("join Admin", "op Admin", "Admin /Dueladmin admin", "Admin give SUGAR", "Admin wear GOLD_HELMET", "Admin wear GOLD_CHESTPLATE",
				"Admin wear GOLD_LEGGINGS", "Admin wear GOLD_BOOTS", "Admin /Category setbard NoDebuff", "Admin /Dueladmin admin", "Admin give BOW",
				"Admin wear LEATHER_HELMET", "Admin wear LEATHER_CHESTPLATE", "Admin wear LEATHER_LEGGINGS", "Admin wear LEATHER_BOOTS",
				"Admin /Category setarcher NoDebuff", "quit Admin");
		// Teams: K for the kick, F for FFA, T for KIT (owner and three members), N and H (owner and one).
		String[][] teams = { { "K", "K1", "K2" }, { "F", "F1", "F2", "F3" }, { "T", "T1", "T2", "T3" }, { "N", "N1" }, { "H", "H1" } };
		// Every player joins with duel.command.*, and the first name of each row creates that
		// team.
		for (String[] team : teams) {
			for (String name : team) {
				server.run("join " + name, "perm " + name + " duel.command.*");
			}
			server.run(team[0] + " /team create");
		}
		// An owner may invite only once in 2.5 s of the wall clock: the invite is sent again,
		// a second of play apart, until it goes through.
		for (int member = 1; member <= 3; member++) {
			// Members form the outer loop and teams the inner one, so each owner sends one invite
			// per pass, with the other teams' invites falling between two of his.
			for (String[] team : teams) {
				if (member < team.length) {
					long end = System.currentTimeMillis() + 5000;
					// An output line holding "spam" marks a refused invite. The loop stops on the
					// first invite that prints none, or after 5 s of wall clock, and the accept
					// follows either way.
					while (has(server.lines(team[0] + " /team invite " + team[member]), "spam") && System.currentTimeMillis() < end) {
						server.tick(20);
					}
					server.run(team[member] + " /team accept");
				}
			}
		}
		server.run("join L", "perm L duel.command.*", "wait 25");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void ownerKicksAMemberFromTheMenu() {
		// K's slot 1 item opens a menu with a head for each member; the owner has none.
		List<String> out = server.lines("K slot 1", "K right", "K view");
		assertTrue(has(out, "K view 0: SKULL_ITEM:3 x1 \"K1\"") && has(out, "K view 1: SKULL_ITEM:3 x1 \"K2\""), out.toString());
		assertFalse(has(out, "\"K\""));

		// Clicking K2's head kicks K2, who gets the lobby items back. K1 keeps the member door,
		// and K's menu closes.
		out = server.lines("K click 1", "K view", "K2 inv", "K1 inv");
		assertTrue(has(out, "[K1] K2 a quitté la team.") && has(out, "[K2] Tu as été expulser de la team."), out.toString());
		assertTrue(has(out, "K view none") && has(out, "K2 inv 1: EMERALD") && has(out, "K1 inv 8: IRON_DOOR"));

		// An owner alone: told so, and no menu.
		out = server.lines("L /team create", "L slot 1", "L right", "L view");
		assertTrue(has(out, "[L] Ce joueur n'est pas dans votre team.") && has(out, "L view none"), out.toString());
	}

	/** The members' sides after the start (the x of their arena spawn). */
	static List<String> side(String x, String... names) {
		// Reads each player's state and keeps the names whose x matches the spawn given: "100.0"
		// for Castle's first side, "120.0" for its second.
		List<String> side = new ArrayList<>();
		for (String name : names) {
			if (has(server.lines(name + " state"), "x=" + x)) {
				side.add(name);
			}
		}
		return side;
	}

	@Test
	void teamFfaSplitsTheTeamAndRunsToAWin() {
		// K's slot 3 item opens the team fight menu: the category sits at slot 0 and the FFA mode
		// at slot 12.
		List<String> out = server.lines("F slot 3", "F right", "F view");
		assertTrue(has(out, "F view 0: DIAMOND_SWORD:0 x1 \"NoDebuff\"") && has(out, "F view 12: WOOL:5 x1 \"FFA\""), out.toString());
		// Clicking the category starts the fight; the four split two against two, with the owner F
		// always on the x=100 side.
		server.run("F click 0", "wait 3");
		List<String> one = side("100.0", "F", "F1", "F2", "F3");
		List<String> two = side("120.0", "F", "F1", "F2", "F3");
		assertEquals(2, one.size(), one.toString());
		assertEquals(2, two.size(), two.toString());
		assertTrue(one.contains("F"));

		out = server.lines("wait 110", one.get(0) + " hit " + two.get(0) + " 30", one.get(1) + " hit " + two.get(1) + " 30", "wait 1");
		// The winners' line as F3 sees it. If there is none, the fallback "[F3]  a tué  en" splits
		// into an empty first side, so the check below fails and prints the output.
		String won = out.stream().filter(line -> line.startsWith("[F3] ") && line.endsWith(" en Unranked NoDebuff.")).findFirst().orElse("[F3]  a tué  en");
		// Drops "[F3] " and splits around " a tué " and " en ": "F, F1 a tué F2, F3 en Unranked
		// NoDebuff." gives "F, F1", then "F2, F3", then the rest.
		String[] sides = won.substring(5).split(" a tué | en ");
		assertEquals(new TreeSet<>(one), new TreeSet<>(Arrays.asList(sides[0].split(", "))), out.toString());
		assertEquals(new TreeSet<>(two), new TreeSet<>(Arrays.asList(sides[1].split(", "))));
	}

	@Test
	void kitTeamFfaLetsEachSidePickItsBardAndArcher() {
		// Clicking slot 13 picks the KIT mode, and click 0 starts the fight, after which T gets a
		// bard chooser with a head for each player of his side.
		server.run("T slot 3", "T right", "T click 13", "wait 1");
		List<String> out = server.lines("T view", "T click 0", "wait 4", "T view");
		assertTrue(has(out, "T view 13: WOOL:5 x1 \"KIT\""), out.toString());
		assertTrue(has(out, "T view \"Choisie le bard !\"") && has(out, "T view 0: SKULL_ITEM:3 x1 \"T\""));
		List<String> one = side("100.0", "T", "T1", "T2", "T3");
		List<String> two = side("120.0", "T", "T1", "T2", "T3");
		// One player of the other side has the same menu, with their own side only.
		out = server.lines(two.get(0) + " view", two.get(1) + " view");
		assertEquals(1, out.stream().filter(line -> line.contains("\"Choisie le bard !\"")).count(), out.toString());
		assertTrue(has(out, "view 0: SKULL_ITEM:3 x1") && !has(out, "view 2:") && !has(out, "\"T\""));

		// T picks the head in slot 1, one.get(1), as bard, then himself as archer. T gets the bow
		// and leather set, and one.get(1) gets the sugar and gold set.
		out = server.lines("T click 1", "wait 1", "T view", "T click 0", "wait 1", "T view", "T inv", one.get(1) + " inv");
		assertTrue(has(out, "T view \"Choisie l'archer !\""), out.toString());
		assertTrue(has(out, "T view none") && has(out, "T inv 0: BOW") && has(out, "T inv boots: LEATHER_BOOTS"));
		assertTrue(has(out, one.get(1) + " inv 0: SUGAR") && has(out, one.get(1) + " inv helmet: GOLD_HELMET"));
	}

	@Test
	void kothTeamFfaNeedsAKothArenaAndIsWonOnTheHill() {
		// With only Castle available, the koth mode is refused with a message to N1, and N stays
		// in the lobby at x=0.5.
		List<String> out = server.lines("N slot 3", "N right", "N click 14", "wait 1", "N click 0", "wait 3", "N state");
		assertTrue(has(out, "[N1] No Suitable Koth Arena found") && has(out, "x=0.5"), out.toString());

		// Hill has its sides at x=300 and x=320 and a koth box from 305 60 −5 to 315 70 5.
		server.run("join Admin", "op Admin", "Admin /Arena create Hill", "Admin tp 300 64 0", "Admin /Arena setpos1 Hill", "Admin tp 320 64 0",
				"Admin /Arena setpos2 Hill", "Admin tp 305 60 -5", "Admin /Arena setkothmin Hill", "Admin tp 315 70 5", "Admin /Arena setkothmax Hill",
				"quit Admin");
		out = server.lines("H slot 3", "H right", "H click 14", "wait 1", "H click 0", "wait 3", "H state", "H1 state");
		assertTrue(has(out, "H state world=world x=300.0") && has(out, "H1 state world=world x=320.0"), out.toString());
		// H stands at 310 64 0, inside the box; over 1300 ticks the capping notice appears and H
		// wins, recorded as a kill of H1.
		out = server.lines("wait 110", "H tp 310 64 0", "wait 1300");
		assertTrue(has(out, "[H1] Some one is capping the koth") && has(out, "[H1] H a tué H1 en Unranked NoDebuff."), out.toString());
	}
}
