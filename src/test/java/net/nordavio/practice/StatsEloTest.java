/*
 * Seeds a stats file for Bob before the server starts, then opens the /Stats and /elo menus for
 * online, offline and never-seen players and reads the lore lines they show. Bob's NoDebuff elo of
 * 1234, 3 kills and 5 deaths stand apart from the defaults that Al and unknown names get: 1000 elo
 * and 0 kills and deaths.
 */
package net.nordavio.practice;

import static net.nordavio.practice.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StatsEloTest {

	@TempDir
	static File dir;
	static TestServer server;

	@BeforeAll
	static void start() {
		server = new TestServer(dir);
		// Bob's stats file as the plugin writes it (a player's UUID comes from their name).
		UUID bob = UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes(StandardCharsets.UTF_8));
		// The elo is kept as a JSON object in a quoted string, one entry per category; Combo is
		// absent, so it shows the default.
		server.write("Players/" + bob + ".yml", "kills: 3\ndeaths: 5\nelo: '{\"NoDebuff\":1234}'\n");
		server.start();
		server.setUp(new String[] { "Castle" }, "NoDebuff", "Combo");
		server.run("join Al", "join Bob");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void statsAndEloPagesShowTheTargetsFigures() {
		// The console's /elo is refused. Al's /Stats Bob shows the figures from the seeded file.
		List<String> out = server.lines("/elo Bob", "Al /Stats Bob", "Al view", "Al close");
		assertTrue(has(out, "[CONSOLE] You must be in game to do that."), out.toString());
		assertTrue(has(out, "Al view 0: DIAMOND_SWORD:0 x1 \"NoDebuff\" lore: Elo: 1234"), out.toString());
		assertTrue(has(out, "\"Combo\" lore: Elo: 1000"));
		assertTrue(has(out, "\"Kills: 3\"") && has(out, "\"Morts: 5\""));

		// /Stats with no name shows Al's own default figures, and an unknown name is refused with
		// no menu opened.
		out = server.lines("Al /Stats", "Al view", "Al close", "Al /Stats Nobody", "Al view");
		assertTrue(has(out, "\"NoDebuff\" lore: Elo: 1000") && has(out, "\"Kills: 0\"") && has(out, "\"Morts: 0\""), out.toString());
		assertTrue(has(out, "[Al] Ce joueur n'est pas en ligne.") && has(out, "Al view none"));

		// Bob's elo page is opened while he is online and again after he quits, with 3 ticks for
		// the offline lookup; 1234 must appear both times, and the elo page has no Kills line.
		out = server.lines("Al /elo Bob", "Al view", "Al close", "quit Bob", "Al /elo Bob", "wait 3", "Al view", "Al close");
		assertTrue(out.stream().filter(l -> l.contains("\"NoDebuff\" lore: Elo: 1234")).count() == 2, out.toString());
		assertFalse(has(out, "Kills"));

		// A name never seen goes through the offline lookup too: the default elo.
		out = server.lines("Al /elo Nobody", "wait 3", "Al view");
		assertTrue(has(out, "Al view \"Elo\"") && has(out, "\"NoDebuff\" lore: Elo: 1000") && has(out, "\"Combo\" lore: Elo: 1000"), out.toString());
	}
}
