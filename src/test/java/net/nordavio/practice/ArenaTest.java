/*
 * Drives the /Arena commands on a shared server and checks chat output, player positions and the
 * per-arena YAML files. The server is started once for the class, so a test that makes arenas
 * deletes them before it ends. Restarts check that the files are read back as they were written.
 * The tests cover creating, positioning, teleporting, enabling, listing and deleting arenas, plus
 * the refusals for missing permission, missing arenas and bad position names.
 */
package net.nordavio.practice;

import static net.nordavio.practice.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArenaTest {

	/**
	 * One temporary folder serves the whole class and holds the server's files across restarts.
	 */
	@TempDir
	static File dir;
	static TestServer server;

	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void arenasAreWrittenLoadedTeleportedToAndDeleted() {
		server.run("join Admin", "op Admin");
		// Arena names match without regard to case, as setkothmax castle and tp castle show. The
		// first tp lands at x=100, the only spawn set at that point, and the second lands at x=120
		// once spawn one is set.
		List<String> out = server.lines("Admin /Arena create Castle", "Admin /Arena create Moon", "Admin tp 100 64 0", "Admin /Arena setpos2 Castle",
				"Admin tp 0 64 0", "Admin /Arena tp Castle", "Admin state", "Admin tp 120 65 0", "Admin /Arena setpos1 Castle",
				"Admin tp 110 60 -10", "Admin /Arena setkothmin Castle", "Admin tp 130 70 10", "Admin /Arena setkothmax castle",
				"Admin /Arena disable Moon", "Admin tp 0 64 0", "Admin /Arena tp castle", "Admin state", "Admin /Arena list");
		assertTrue(has(out, "[Admin] You created the Arena Castle."), out.toString());
		assertTrue(has(out, "[Admin] Spawnpoint setkothmax set at your location."));
		assertTrue(has(out, "Admin state world=world x=100.0 y=64.0 z=0.0"));
		assertTrue(has(out, "Admin state world=world x=120.0 y=65.0 z=0.0"));
		// The list order is not fixed, so both orders are accepted.
		assertTrue(out.contains("[Admin] Castle, Moon.") || out.contains("[Admin] Moon, Castle."));
		String castle = server.read("Arenas/castle.yml");
		// The file is named after the arena in lower case. Each location is stored as world,x,y,z
		// followed by two more numbers, which are 0.0 here.
		assertTrue(castle.contains("name: Castle\nspawns:\n  one: world,120.0,65.0,0.0,0.0,0.0\n  two: world,100.0,64.0,0.0,0.0,0.0\n"
				+ "koth:\n  max: world,130.0,70.0,10.0,0.0,0.0\n  min: world,110.0,60.0,-10.0,0.0,0.0\nenabled: true"), castle);
		// An arena with no positions keeps only its name and enabled flag.
		assertEquals("name: Moon\nenabled: false\n", server.read("Arenas/moon.yml"));

		server.restart();
		List<String> log = server.take();
		// Moon still loads with no spawns; the log only reports the count.
		assertTrue(has(log, "Arena 'Moon' has 0 spawn positions"), log.toString());
		assertTrue(has(log, "Loaded 2 arena(s)"));
		// Setting a spawn rewrites the file from what was loaded.
		out = server.lines("join Admin", "op Admin", "Admin /Arena tp Castle", "Admin state", "Admin /Arena setpos2 Castle", "Admin /Arena setpos1 Moon");
		assertTrue(has(out, "Admin state world=world x=120.0 y=65.0 z=0.0"), out.toString());
		// Only spawn two changes, so the rest of the rewritten file must match the loaded one
		// exactly.
		assertEquals(castle.replace("two: world,100.0,64.0", "two: world,120.0,65.0"), server.read("Arenas/castle.yml"));
		assertTrue(server.read("Arenas/moon.yml").contains("one: world,120.0,65.0,0.0,0.0,0.0\nenabled: false"));
		// Delete also ignores case: CASTLE removes Castle, which leaves Moon, and deleting Moon
		// then leaves None.
		out = server.lines("Admin /Arena delete CASTLE", "Admin /Arena list", "Admin /Arena delete Moon", "Admin /Arena list");
		assertTrue(out.contains("[Admin] Moon.") && out.contains("[Admin] None."));
		assertFalse(server.file("Arenas/castle.yml").exists() || server.file("Arenas/moon.yml").exists());
	}

	@Test
	void aDisabledArenaIsNeitherMatchedNorOfferedUntilEnabled() {
		// Both arenas share the NoDebuff setup, and Tower is disabled before any player acts.
		server.setUp(new String[] { "Tower", "Desert" }, "NoDebuff");
		server.run("join Admin", "Admin /Arena disable Tower");
		server.players("P1", "P2", "P3", "P4", "P5", "P6", "Q1", "Q2");
		for (int i = 1; i <= 6; i++) {
			// Each of the six players uses the item in hotbar slot 3 and clicks the first menu
			// entry, so that they can be paired into fights.
			server.run("P" + i + " slot 3", "P" + i + " right", "P" + i + " click 0");
		}
		List<String> out = server.lines("wait 65", "P1 state", "P3 state", "P5 state", "Q1 /duel Q2", "Q1 view", "Q1 close",
				"Admin /Arena enable Tower", "wait 25", "Q1 /duel Q2", "Q1 view");
		// P1, P3 and P5 must all report x=200. Their lines are found by pattern because their
		// order is not fixed.
		assertEquals(3, out.stream().filter(line -> line.matches("P. state world=world x=200.0 .*")).count(), out.toString());
		int enabled = out.indexOf("[Admin] Arena enabled.");
		// Only the lines before the enable reply are checked: the 9-slot arena menu then shows
		// Desert alone, in slot 0.
		assertEquals(List.of("Q1 view \"Choisie une arène !\" 9", "Q1 view 0: EMPTY_MAP:0 x1 \"Desert\""),
				out.subList(0, enabled).stream().filter(line -> line.startsWith("Q1 view")).collect(Collectors.toList()));
		// After enabling and a wait, Tower is offered again.
		assertTrue(has(out.subList(enabled, out.size()), "\"Tower\""), out.toString());
		// The arenas are deleted because the server and its Arenas folder are shared with the
		// other tests.
		server.run("Admin /Arena delete Tower", "Admin /Arena delete Desert", "quit Admin");
	}

	@Test
	void permissionsMissingArenasAndBadPositions() {
		server.run("join Bob");
		List<String> out = server.lines("Bob /Arena create Pit", "Bob /Arena list", "Bob /Arena setpos1 Pit", "Bob /Arena tp Pit",
				"Bob /Arena enable Pit", "Bob /Arena disable Pit", "Bob /Arena delete Pit");
		// Without the permission, all seven subcommands give the same refusal.
		assertEquals(7, out.stream().filter(line -> line.equals("[Bob] Tu n'as pas la permission.")).count(), out.toString());
		// Pit is created twice under different case, so the second create is a duplicate. A tp
		// before any position is set is refused, as are setpos3 and setkothmid. The arena Nope is
		// missing for six of the commands.
		out = server.lines("perm Bob duel.command.arena.*", "Bob /Arena create Pit", "Bob /Arena create pit", "Bob /Arena tp Pit",
				"Bob /Arena setpos3 Pit", "Bob /Arena setkothmid Pit", "Bob /Arena setpos1 Nope", "Bob /Arena setkothmax Nope",
				"Bob /Arena tp Nope", "Bob /Arena delete Nope", "Bob /Arena enable Nope", "Bob /Arena disable Nope", "Bob /Arena delete Pit",
				"/Arena list");
		assertTrue(has(out, "[Bob] That Arena already exists."), out.toString());
		assertTrue(has(out, "[Bob] There are no positions set for this Arena."));
		assertEquals(2, out.stream().filter(line -> line.equals("[Bob] Use either position 1 or 2")).count());
		assertEquals(4, out.stream().filter(line -> line.equals("[Bob] That Arena does not exist.")).count());
		// The missing-arena replies come in two wordings, four of one and two of the other.
		assertEquals(2, out.stream().filter(line -> line.equals("[Bob] That arena doesn't exist.")).count());
		// A command sent from the console is refused as not in game.
		assertTrue(has(out, "[CONSOLE] You must be in game to do that."));
		// Pit was deleted at the end of the run, so its file no longer exists.
		assertFalse(server.file("Arenas/pit.yml").exists());
	}
}
