/*
 * Checks moderator mode: /Mod needs mod.mode and swaps the lobby items for staff items in
 * creative, and a second /Mod restores the lobby. /Mod with a name moves the moderator to that
 * player and keeps following when the player teleports. The staff items are tested one by one:
 * compass, inventory book, the player selector head menu, the watch that picks a fight and the
 * skull tied to what the fighters' visibility becomes. hidden reads visibility from the server's
 * state lines. All tests share one server.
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

class ModModeTest {

	@TempDir
	static File dir;
	static TestServer server;

	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
		server.setUp(new String[] { "Castle" }, "NoDebuff");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/** The players hidden from NAME, as its state line gives them. */
	static String hidden(List<String> out, String name) {
		// Keeps the last state line of that player (reduce keeps the later of each pair) and
		// returns what follows "hidden=". With no such line, get() throws.
		return out.stream().filter(l -> l.startsWith(name + " state")).reduce((a, b) -> b).get().replaceAll(".*hidden=", "");
	}

	@Test
	void modCommandEntersAndLeavesModMode() {
		server.run("join Mia", "wait 25");
		assertTrue(has(server.lines("Mia /Mod"), "[Mia] Tu n'as pas la permission."));
		// The 2-tick wait lets the board show the staff sidebar.
		List<String> out = server.lines("perm Mia mod.mode", "Mia /Mod", "Mia inv", "Mia state", "wait 2", "Mia board");
		assertTrue(has(out, "Mia inv 0: COMPASS") && has(out, "Mia inv 1: BOOK:0 x1 \"Inventaire\"") && has(out, "Mia inv 3: CARPET:7"), out.toString());
		assertTrue(has(out, "Mia inv 7: SKULL_ITEM:3") && has(out, "Mia inv 8: WATCH") && has(out, "mode=CREATIVE"));
		assertTrue(has(out, "Mia board 2: Staff of Example Network"));
		out = server.lines("Mia /Mod", "Mia state", "Mia inv");
		// Leaving mod mode puts Mia back in survival at the lobby spawn.
		assertTrue(has(out, "[Mia] You are no longer in moderator mode.") && has(out, "x=0.5 y=64.0 z=0.5 mode=SURVIVAL"), out.toString());
		assertTrue(has(out, "Mia inv 7: BOOK:0 x1 \"Kit Editor\""));
	}

	@Test
	void moderatingFollowsAndTheStaffItemsWork() {
		server.run("join Kim", "join Dan", "perm Kim mod.mode", "wait 25", "Kim /Mod", "Dan give GOLDEN_APPLE");
		// An unknown name is refused, and the skull in slot 7 does nothing while nobody is
		// moderated.
		List<String> out = server.lines("Kim /Mod Nobody", "Kim slot 7", "Kim right");
		assertTrue(has(out, "[Kim] The player 'Nobody' could not be found.") && has(out, "[Kim] You're not moderating"), out.toString());

		// Kim is brought to Dan at once, and one tick after Dan's teleport she is at his new
		// position.
		out = server.lines("Dan tp 20 64 20", "Kim /Mod Dan", "Kim state", "wait 2", "Kim board", "Dan tp 30 64 30", "wait 1", "Kim state");
		assertTrue(has(out, "Kim state world=world x=20.0 y=64.0 z=20.0") && has(out, "Kim board 2: Joueur: Dan"), out.toString());
		assertTrue(has(out, "Kim state world=world x=30.0 y=64.0 z=30.0"));

		// The compass: the air block at eye height, or nothing when a block stands there
		out = server.lines("Kim slot 0", "Kim look 0 0", "Kim right", "Kim state", "setblock 10 65 10 STONE", "Kim tp 10 64 10", "Kim right");
		// Facing level with air at eye height, the compass lifts Kim one block, from y 64 to 65.
		assertTrue(has(out, "[Kim] Superman! wow") && has(out, "Kim state world=world x=30.0 y=65.0 z=30.0"), out.toString());
		assertTrue(has(out, "[Kim] Nothing found a head of you"));

		// A second moderator of Dan is brought to him too, at once and when he teleports
		out = server.lines("join Lea", "perm Lea mod.mode", "Lea /Mod Dan", "Lea state", "Dan tp 40 64 40", "wait 1", "Lea state");
		assertTrue(has(out, "Lea state world=world x=30.0 y=64.0 z=30.0") && has(out, "Lea state world=world x=40.0 y=64.0 z=40.0"), out.toString());

		// Slot 1's book used on Dan opens his inventory; right-clicking it on nothing opens the
		// selector, whose head for Dan is found just below.
		out = server.lines("Kim slot 1", "Kim use Dan", "Kim view", "Kim close", "Kim right", "Kim view");
		assertTrue(has(out, "[Kim] You are now viewing the inventory of Dan.") && has(out, "Kim view 2: GOLDEN_APPLE"), out.toString());
		// Same slot extraction as KitEditorTest.slot: the number before ": " on the line with
		// Dan's head.
		String head = out.stream().filter(l -> l.contains("SKULL_ITEM:3 x1 \"Dan\"")).findFirst().get().replaceAll(".* (\\d+): .*", "$1");
		out = server.lines("Kim click " + head, "Kim view");
		assertTrue(has(out, "[Kim] You are now viewing the inventory of Dan.") && has(out, "Kim view 2: GOLDEN_APPLE"), out.toString());
	}

	@Test
	void selectorHeadsStayInAMenuOfSixRowsAtMost() {
		// Eve alone is enough to show that a selector click opens an inventory view and leaves
		// nothing on the cursor.
		server.run("join Eve", "perm Eve mod.mode", "perm Eve duel.command.lobby", "wait 25", "Eve /Dueladmin admin", "Eve /Mod", "Eve slot 1", "Eve right");
		List<String> out = server.lines("Eve click 0", "Eve inv");
		assertTrue(has(out, "[Eve] You are now viewing the inventory of") && !has(out, "Eve inv cursor"), out.toString());
		// 55 more players than one head per slot could fit in 54 slots.
		for (int i = 0; i < 55; i++) {
			server.run("join P" + i);
		}
		out = server.lines("Eve close", "Eve right", "Eve view");
		// The menu stays at 54 slots, six rows of nine.
		assertTrue(has(out, "Eve view \"Select a player\" 54"), out.toString());
		// Quitting them keeps these 55 players off the shared server for later tests.
		for (int i = 0; i < 55; i++) {
			server.run("quit P" + i);
		}
	}

	@Test
	void watchAndSkullModerateAFight() {
		server.run("join Zoe", "join Ann", "join Ben", "perm Zoe mod.mode", "wait 25", "Zoe /Mod", "Zoe slot 8");
		// With no fight running, the watch reports that nobody is playing.
		assertTrue(has(server.lines("Zoe right"), "[Zoe] Nobody is playing currently"));
		for (String name : new String[] { "Ann", "Ben" }) {
			// Both join NoDebuff's quick play queue (slot 3, click 0), and 30 ticks later they are
			// matched.
			server.run(name + " slot 3", name + " right", name + " click 0");
		}
		List<String> out = server.lines("wait 30", "Zoe right", "Zoe slot 7", "wait 25", "Zoe state", "Zoe board");
		// The watch may pick either fighter, so both messages are accepted.
		assertTrue(has(out, "[Zoe] You are now moderating A") || has(out, "[Zoe] You are now moderating B"), out.toString());
		assertTrue(has(out, "Zoe board 3: Durée: 00:0"));
		assertTrue(hidden(out, "Zoe").contains("Ann") && hidden(out, "Zoe").contains("Ben"));
		// Using the skull (slot 7) must leave neither fighter hidden from Zoe.
		out = server.lines("Zoe right", "Zoe state");
		assertFalse(hidden(out, "Zoe").contains("Ann") || hidden(out, "Zoe").contains("Ben"), out.toString());
	}
}
