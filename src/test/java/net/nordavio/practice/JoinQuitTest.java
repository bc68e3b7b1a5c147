/*
 * Checks what a joining player finds in the lobby and that quitting drops a player from the ranked
 * queue, from a pending duel invite, from a team and from a running ranked fight. start() has an
 * operator set the lobby where he stands and then quit, so every later join spawns there and the
 * online count starts at zero. The tests share one server; the second leaves all its players
 * offline again when it ends.
 */
package net.nordavio.practice;

import static net.nordavio.practice.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JoinQuitTest {

	@TempDir
	static File dir;
	static TestServer server;

	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
		server.setUp(new String[] { "Castle" }, "NoDebuff");
		server.run("join Admin", "op Admin", "Admin tp 20.5 65 -10.5", "Admin /Dueladmin setlobby", "quit Admin");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void joiningPlayerIsInTheLobbyWithTheLobbyItems() {
		// Admin has quit, so Alice is the only player online and the board counts 1.
		List<String> out = server.lines("join Alice", "wait 25", "Alice inv", "Alice state", "Alice board", "quit Alice");
		assertTrue(has(out, "Alice inv 0: NETHER_STAR"), out.toString());
		assertTrue(has(out, "Alice inv 1: EMERALD"));
		assertTrue(has(out, "Alice inv 3: PAPER"));
		assertTrue(has(out, "Alice inv 4: REDSTONE_COMPARATOR"));
		assertTrue(has(out, "Alice inv 5: EYE_OF_ENDER"));
		assertTrue(has(out, "Alice inv 7: BOOK"));
		assertTrue(has(out, "Alice state world=world x=20.5 y=65.0 z=-10.5 mode=SURVIVAL"), out.toString());
		assertTrue(has(out, "Alice board 3: En ligne: 1"));
		// Stats are loaded, and so written, at the join.
		assertTrue(server.file("Players/" + UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes()) + ".yml").exists());
	}

	@Test
	void quittingTakesThePlayerOutOfQueueInviteTeamAndFight() {
		server.run("join Bob", "join Carol", "join Dan", "join Eve", "wait 25");
		for (String name : new String[] { "Bob", "Carol", "Dan", "Eve" }) {
			server.run("perm " + name + " duel.command.*");
		}
		// Slot 1's emerald with click 0 enters the ranked queue, which Carol's board counts after
		// one tick.
		List<String> out = server.lines("Bob slot 1", "Bob right", "Bob click 0", "wait 1", "Carol board");
		assertTrue(has(out, "Carol board 4: Queue: 1"), out.toString());
		out = server.lines("quit Bob", "wait 1", "Carol board");
		assertTrue(has(out, "Carol board 4: Queue: 0"), out.toString());

		// Carol invites Dan through the menus and then quits and rejoins; Dan sees the invite, yet
		// his /accept starts no fight.
		out = server.lines("join Bob", "Carol /duel Dan", "Carol click 0", "wait 1", "Carol click 0", "quit Carol", "join Carol", "Dan /accept Carol");
		assertTrue(has(out, "[Dan] Carol has invited you to a duel"), out.toString());
		assertFalse(has(out, "Combat accepté"));

		// Dan's quit alone removes him from Eve's team, and Eve is told.
		out = server.lines("Eve /team create", "Eve /team invite Dan", "Dan /team accept Eve", "quit Dan");
		assertTrue(has(out, "[Dan] Dan a rejoins la team."), out.toString());
		assertTrue(has(out, "[Eve] Dan a quitté la team."));

		server.run("join Dan");
		// Fights.queue sleeps over 30 s of real time before the match can be made.
		out = Fights.queue(server, "Bob", "Dan");
		assertTrue(has(out, "[Bob] Joueur trouvé. Tu es en combat contre Dan."), out.toString());
		// Quitting during a ranked fight counts as a death: Bob is credited with the kill.
		out = server.lines("quit Dan", "wait 1");
		assertTrue(has(out, "[Bob] Bob a tué Dan en Ranked NoDebuff."), out.toString());
		server.run("quit Bob", "quit Carol", "quit Eve");
	}
}
