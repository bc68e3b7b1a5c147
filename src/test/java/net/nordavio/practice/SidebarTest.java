/*
 * Starts one server for the whole class with a Castle arena, a NoDebuff category and the players
 * Alice, Bob and Carol, then reads each player's sidebar through the "<name> board" console line
 * and compares its lines in order. Both tests use the same server and players, and each puts back
 * what it changes: the fight test ends its duel with a killing hit, and the toggle test toggles
 * twice.
 */
package net.nordavio.practice;

import static net.nordavio.practice.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The sidebars of the default scoreboard.yml. */
class SidebarTest {

	@TempDir
	static File dir;
	static TestServer server;
	static final String BAR = "------------------";

	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
		server.setUp(new String[] { "Castle" }, "NoDebuff");
		// The 25-tick wait after the joins lets the sidebars come up before any test reads them,
		// the same delay TestServer.players uses.
		server.run("join Alice", "join Bob", "join Carol", "wait 25");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * Cuts each output line after its first colon and the space that follows, so "Alice board 2:
	 * Ping: 0 ms" becomes "Ping: 0 ms"; the title line "Alice board title:  Example | Practice"
	 * keeps one leading space, because only two characters after the colon are dropped.
	 */
	static List<String> board(String name) {
		return server.lines(name + " board").stream().map(line -> line.substring(line.indexOf(':') + 2)).collect(Collectors.toList());
	}

	@Test
	void lobbyAndFightSidebarsFillTheirLines() {
		// Without a queue, the bars around the two skipped queue lines make one.
		assertEquals(List.of(" Example | Practice", BAR, "Ping: 0 ms", "En ligne: 3", "Queue: 0", "En combat: 0", BAR), board("Alice"));

		// Slot 1, a right click and menu click 0 put Alice in the NoDebuff queue, which raises
		// Queue to 1 and adds the three lines under it.
		server.run("Alice slot 1", "Alice right", "Alice click 0", "wait 1");
		assertEquals(List.of(" Example | Practice", BAR, "Ping: 0 ms", "En ligne: 3", "Queue: 1", "En combat: 0", BAR, "Queue pour: NoDebuff",
				"Durée: 00:00", BAR), board("Alice"));

		server.run("Bob slot 1", "Bob right", "Bob click 0");
		Fights.searchRangesOpen();
		server.run("wait 25");
		assertEquals(List.of(" Example | Practice", BAR, "Adversaire: Bob", "Durée: 00:01", "Latence: 0", BAR), board("Alice"));
		assertTrue(board("Carol").contains("En combat: 1"));
		server.run("wait 100");
		assertTrue(board("Bob").contains("Durée: 00:06"), board("Bob").toString());
		// The killing hit ends the fight, so the other test finds Alice and Bob out of combat.
		server.run("Alice hit Bob 100", "wait 1");
	}

	@Test
	void toggleScoreboardEmptiesTheSidebarAndBringsItBack() {
		// One toggle makes the board report "none", and a second brings the title back.
		List<String> out = server.lines("Carol /togglescoreboard", "wait 1", "Carol board");
		assertTrue(has(out, "Carol board none"), out.toString());
		out = server.lines("Carol /togglescoreboard", "wait 1", "Carol board");
		assertTrue(has(out, "Carol board title:  Example | Practice"), out.toString());
	}
}
