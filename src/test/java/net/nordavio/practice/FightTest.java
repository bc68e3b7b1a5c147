/*
 * Runs scripted player lines on one shared TestServer to check a NoDebuff duel in the arena
 * Castle, from the kit books to the return to the lobby, then the /inventory snapshot menu, the
 * rematch dye and the ender pearl cooldown. start() builds the server once for the whole class and
 * places the anvil and door that saveKit clicks, and stop() shuts it down after the last test. All
 * tests share that server and whatever it keeps, so each test brings in players under names no
 * other test uses. Waits count ticks at 20 to the second, which is why 60 ticks after a death make
 * the three seconds before the lobby.
 */
package net.nordavio.practice;

import static net.nordavio.practice.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A duel's fight, /inventory, the rematch dye and /rematch, and the ender pearl cooldown. */
class FightTest {

	/**
	 * JUnit creates this directory once for the class; it is static so the static start() can hand
	 * it to the server as its root.
	 */
	@TempDir
	static File dir;
	/**
	 * One server for every test in the class; nothing resets it between tests.
	 */
	static TestServer server;

	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
		// One arena, Castle, and one category, NoDebuff, so every duel here lands in Castle, whose
		// spawns sit at x 100 and 120.
		server.setUp(new String[] { "Castle" }, "NoDebuff");
		// The anvil and the door sit at the coordinates saveKit right-clicks; without them it
		// could neither save the kit nor leave the kit room.
		server.run("setblock 5 63 5 ANVIL", "setblock 6 63 5 WOODEN_DOOR");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}


	/** Saves kit 1 of NoDebuff in the kit room (anvil, first slot) from what the lines give, then goes back through the door. */
	static void saveKit(String name, String... items) {
		// Kit slot 1 needs duel.kit.1; slot 7 holds the lobby book, and click 0 picks NoDebuff,
		// the only category.
		server.run("perm " + name + " duel.kit.1", name + " slot 7", name + " right", name + " click 0");
		for (String item : items) {
			server.run(name + " " + item);
		}
		// The anvil's first slot saves the carried items as kit 1, and the 3-tick wait lets that
		// save finish before the menu closes; the door then sends the player back out.
		server.run(name + " right 5 63 5", name + " click 0", "wait 3", name + " close", name + " right 6 63 5", "wait 2");
	}

	@Test
	void fightBooksRulesDeathAndWin() {
		server.players("Alice", "Bob", "Carol");
		// Alice's kit 1 holds apples and iron armour, while Bob calls saveKit with no items and so
		// saves an empty kit 1.
		saveKit("Alice", "give GOLDEN_APPLE 3", "wear IRON_HELMET", "wear IRON_CHESTPLATE", "wear IRON_LEGGINGS", "wear IRON_BOOTS");
		saveKit("Bob");
		server.run("Bob /togglelightning");
		List<String> out = server.duel("Alice", "Bob");
		// These steps run during the countdown: Alice is slowed, Bob's 5-point hit leaves him at
		// full health, and Bob's arena list must not name Castle, the arena he is already fighting
		// in. Slot 2 then loads each player's kit 1.
		out.addAll(server.lines("Carol /spectate Alice", "Alice inv", "Alice state", "Alice hit Bob 5", "Bob state", "Bob /duel arenas",
				"Alice slot 2", "Alice right", "Alice inv", "Bob slot 2", "Bob right", "Bob inv"));
		assertTrue(has(out, "Alice inv 0: ENCHANTED_BOOK:0 x1 \"Load Default Kit\""), out.toString());
		assertTrue(has(out, "Alice inv 2: ENCHANTED_BOOK:0 x1 \"Load Kit: 1\""));
		// Alice stands on Castle's first spawn, and the slowness shows the countdown is running.
		assertTrue(has(out, "Alice state world=world x=100.0 y=64.0 z=0.0 mode=SURVIVAL health=20.0 food=20 effects=[SLOW 4 5s]"));
		assertTrue(has(out, "Bob state world=world x=120.0 y=64.0 z=0.0 mode=SURVIVAL health=20.0"));
		assertFalse(has(out, "[Bob] Castle"));
		assertTrue(has(out, "Alice inv 0: GOLDEN_APPLE:0 x3"));
		assertTrue(has(out, "Alice inv helmet: IRON_HELMET:0 x1"));
		// Bob's kit 1 was saved without armour: the default kit and the message.
		assertTrue(has(out, "[Bob] Le kit que tu as séléctionné est vide.Donc le kit par défaut a été distribuer."));
		// Bob's default kit is checked only by some slot holding the sword, whatever its number.
		assertTrue(out.stream().anyMatch(line -> line.startsWith("Bob inv ") && line.endsWith(": DIAMOND_SWORD:0 x1")));

		// 110 ticks outlast the 100-tick countdown, so this 5-point hit counts (health 15), and
		// the 100-point hit kills. The 59-tick wait stops one tick before the 60-tick return.
		out = server.lines("wait 110", "Alice hit Bob 5", "Bob state", "Alice hit Bob 100", "wait 59", "Alice state");
		// The countdown sends one message per second, from 5 down to 1.
		for (int i = 5; i > 0; i--) {
			assertTrue(has(out, "[Bob] Le combat commence dans " + i + " seconde(s) !"));
		}
		assertTrue(has(out, "[Alice] Le butterfly click & drag click est fortement déconseillé , vous risquez d'être banni!"));
		assertTrue(has(out, "Bob state world=world x=120.0 y=64.0 z=0.0 mode=SURVIVAL health=15.0"));
		assertTrue(has(out, "[Alice] Bob est mort."));
		// The packet carries Bob's death position, Castle's second spawn.
		assertTrue(has(out, "[Alice] packet PacketPlayOutSpawnEntityWeather 120.0 64.0 0.0"));
		assertTrue(has(out, "[Bob] Bob est mort."));
		assertFalse(has(out, "[Bob] packet"));
		assertFalse(has(out, "[Carol] packet"));
		// The winner, the loser and the spectator Carol each get the kill line and the clickable
		// Gagnant and Perdant lines that run /inventory.
		for (String who : new String[] { "Alice", "Bob", "Carol" }) {
			assertTrue(has(out, "[" + who + "] Alice a tué Bob en Unranked NoDebuff."));
			assertTrue(has(out, "[" + who + "] {\"text\":\"\",\"extra\":[{\"text\":\"Gagnant: \"},{\"text\":\"Alice \",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/inventory "));
			assertTrue(has(out, "[" + who + "] {\"text\":\"\",\"extra\":[{\"text\":\"Perdant: \"},{\"text\":\"Bob \",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/inventory "));
		}
		// Three seconds after the end: still in the arena one tick before, then in the lobby.
		assertTrue(has(out, "Alice state world=world x=100.0"));
		// The 60th tick since the death sends both the fighter and the spectator to the lobby
		// spawn.
		out = server.lines("wait 1", "Alice state", "Carol state");
		assertTrue(has(out, "Alice state world=world x=0.5 y=64.0 z=0.5 mode=SURVIVAL"));
		assertTrue(has(out, "Carol state world=world x=0.5 y=64.0 z=0.5 mode=SURVIVAL"));
	}

	@Test
	void inventoryShowsTheFighterAtTheEndAndGivesNothing() {
		server.players("Dave", "Erin");
		List<String> out = server.duel("Dave", "Erin");
		out.addAll(server.lines("Dave food 7", "Dave wear DIAMOND_HELMET", "Erin /duel leave"));
		// Because "." skips newlines, the id must follow "Gagnant" on the same line; for a line
		// ending in /inventory 3f2a-bc, group 1 is "3f2a-bc".
		Matcher id = Pattern.compile("Gagnant.*?/inventory ([0-9a-f-]+)").matcher(String.join("\n", out));
		assertTrue(id.find(), out.toString());
		server.run("join Fay", "perm Fay duel.command.*", "Fay /ffa");
		// Each slot is viewed before and after its click. Two matching view lines and no cursor
		// line mean the clicks neither move nor hand out anything; "nope" is not a known id.
		out = server.lines("Fay /inventory " + id.group(1), "Fay view", "Fay click 27", "Fay click 48", "Fay inv", "Fay view", "Fay /inventory nope");
		assertTrue(has(out, "Fay view \"Inventory\" 54"));
		assertEquals(2, out.stream().filter(line -> line.startsWith("Fay view 27: ENCHANTED_BOOK:0 x1 \"Load Default Kit\"")).count(), out.toString());
		assertEquals(2, out.stream().filter(line -> line.startsWith("Fay view 48: DIAMOND_HELMET:0 x1")).count());
		assertTrue(has(out, "Fay view 52: SPECKLED_MELON:0 x20 \"Health\""));
		assertTrue(has(out, "Fay view 53: BREAD:0 x7 \"Food Level\""));
		assertFalse(has(out, "cursor"));
		assertTrue(has(out, "[Fay] Inventory Not Found."));
	}

	@Test
	void rematchDyeCountsDownAndReinvitesTheLastOpponent() {
		server.players("Lily", "Gus", "Hal");
		// With no last opponent, slot 0 holds the FFA star, and using it joins the FFA.
		List<String> out = server.lines("Lily slot 0", "Lily right");
		assertTrue(has(out, "[Lily] Lily a rejoins le ffa."), out.toString());

		// Gus has never fought, so /rematch sends him nothing and slot 0 keeps the star.
		out = server.lines("Gus /rematch", "Gus inv");
		assertFalse(has(out, "[Gus]"));
		assertTrue(has(out, "Gus inv 0: NETHER_STAR:0 x1 \"FFA\""));

		server.duel("Gus", "Hal");
		// The 60 ticks after the leave bring Hal back to the lobby, where the dye has replaced the
		// star in slot 0 and using it invites Gus.
		out = server.lines("Hal /duel leave", "wait 60", "Hal inv", "Hal slot 0", "Hal right");
		assertTrue(has(out, "Hal inv 0: INK_SACK:12 x27 \"Rematch\""), out.toString());
		assertTrue(has(out, "[Gus] ▉▉▉▉▉▉▉▉  Hal has requested"));
		assertTrue(has(out, "[Gus] {\"text\":\"\",\"extra\":[{\"text\":\"▉▉▉▉▉▉▉▉   CLIQUE POUR ACCEPTER L'INVITATION\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/accept Hal\"}"));
		assertTrue(has(out, "[Hal] Vous avez envoyer une demande pour rematch Gus!"));

		// Accepting the rematch puts Gus back at x 120 after one tick. Gus then leaves, returns to
		// the lobby and quits before Hal's /rematch, and 600 ticks later Hal's inventory is
		// checked.
		out = server.lines("Gus /accept Hal", "wait 1", "Gus state", "Gus /duel leave", "wait 60", "quit Gus", "Hal /rematch", "wait 600", "Hal inv");
		assertTrue(has(out, "[Gus] Combat accepté."));
		assertTrue(has(out, "Gus state world=world x=120.0"));
		// The last opponent offline: nothing is sent. At 0 the dye is gone.
		assertFalse(has(out, "Hal has requested"));
		assertFalse(has(out, "Hal inv 0:"));
	}

	@Test
	void aSecondPearlWithinFifteenSecondsIsRefused() {
		server.players("Ivan", "Jill");
		server.duel("Ivan", "Jill");
		// Both clicks throw from slot 1 without a wait between them: the second is refused, so one
		// pearl of two is left.
		List<String> out = server.lines("Ivan give ENDER_PEARL 2", "Ivan slot 1", "Ivan right", "Ivan right", "Ivan inv", "wait 20", "Ivan board");
		// The message is matched only up to the first digit of the remaining time.
		assertTrue(has(out, "[Ivan] Tu peut maintenant utilisé l'enderpearl dans 1"), out.toString());
		assertTrue(has(out, "Ivan inv 1: ENDER_PEARL:0 x1"));
		assertTrue(has(out, "Ivan board 4: Enderpearl: 1"));
	}
}
