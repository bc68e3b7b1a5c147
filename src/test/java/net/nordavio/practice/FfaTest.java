/*
 * Checks /ffa on a shared server. The FFA spawn and the FFA category kit are prepared once.
 * Players with the right permission then join, get the kit and see everyone. A death returns them
 * to the lobby, where the lobby items and the hidden players are back.
 */
package net.nordavio.practice;

import static net.nordavio.practice.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FfaTest {

	@TempDir
	static File dir;
	static TestServer server;

	/** The FFA spawn set away from the lobby, and the FFA category saved with a sword and a helmet as its kit. */
	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
		// The sword and helmet are held when the category named FFA is created. Admin quits
		// afterwards, so he is absent from the hidden lists checked later.
		server.run("join Admin", "op Admin", "Admin /Dueladmin admin", "Admin tp 300.5 70 300.5", "Admin /Dueladmin setffa", "Admin give IRON_SWORD",
				"Admin wear IRON_HELMET", "Admin /Category create FFA", "quit Admin");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void ffaTakesPlayersToTheFfaSpawnWithTheFfaKitAndDeathBackToTheLobby() {
		// Alice has only the join node, Bob has all ffa nodes, Carol has every duel command and
		// Dan has none.
		server.run("join Alice", "join Bob", "join Carol", "join Dan", "perm Alice duel.command.ffa.join", "perm Bob duel.command.ffa.*",
				"perm Carol duel.command.*", "wait 25");
		// Lobby players and the players around them do not see each other; FFA players see everyone.
		assertTrue(has(server.lines("Alice state"), "hidden=[Bob, Carol, Dan]"));
		// The join message goes only to players in FFA, so Carol in the lobby does not get Bob's.
		// Carol's own join is refused because she has made a team.
		List<String> out = server.lines("Alice /ffa", "Bob /ffa", "Alice /ffa", "Alice state", "Alice inv", "Dan /ffa", "Carol /team create", "Carol /ffa");
		assertTrue(has(out, "[Alice] Alice a rejoins le ffa."), out.toString());
		assertTrue(has(out, "[Alice] Bob a rejoins le ffa.") && has(out, "[Bob] Bob a rejoins le ffa."));
		assertFalse(has(out, "[Carol] Bob a rejoins le ffa."));
		assertTrue(has(out, "[Alice] Tu est déja en ffa."));
		assertTrue(has(out, "Alice state world=world x=300.5 y=70.0 z=300.5 mode=ADVENTURE") && has(out, "hidden=[]"));
		assertTrue(has(out, "Alice inv 0: IRON_SWORD") && has(out, "Alice inv helmet: IRON_HELMET"));
		assertFalse(has(out, "Alice inv 1: EMERALD"));
		assertTrue(has(out, "[Dan] Tu n'as pas la permission."));
		assertTrue(has(out, "[Carol] Tu es déja dans une team."));

		// A 100-damage hit kills Alice. After the wait she is back at the lobby spot in survival,
		// with the emerald and the lobby hiding restored, while Bob stays in FFA.
		out = server.lines("Bob hit Alice 100", "wait 2", "Alice state", "Alice inv", "Bob state");
		assertTrue(has(out, "Alice state world=world x=0.5 y=64.0 z=0.5 mode=SURVIVAL") && has(out, "hidden=[Bob, Carol, Dan]"), out.toString());
		assertTrue(has(out, "Alice inv 1: EMERALD"));
		assertTrue(has(out, "Bob state world=world x=300.5 y=70.0 z=300.5 mode=ADVENTURE"));
	}
}
