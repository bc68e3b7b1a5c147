/*
 * Plays a ranked NoDebuff win through Fights.win, checks both players' YAML stats files, then
 * restarts and checks that the figures come back in /stats and in the queue's elo search. A
 * player's file is Players/<uuid>.yml, with the UUID built from "OfflinePlayer:" plus the name, as
 * stats() does.
 */
package net.nordavio.practice;

import static net.nordavio.practice.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StatsFileTest {

	@TempDir
	static File dir;
	static TestServer server;

	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
		server.setUp(new String[] { "Castle" }, "NoDebuff", "Sumo");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	static String stats(String name) {
		return server.read("Players/" + UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)) + ".yml");
	}

	@Test
	void rankedWinAndLossChangeEloInThePlayerFilesReadBackAfterARestart() {
		server.run("join Alice", "join Bob", "wait 25");
		List<String> out = Fights.win(server, "Alice", "Bob");
		assertTrue(has(out, "Alice a tué Bob en Ranked NoDebuff."), out.toString());
		// Both players start at 1000: the win gives Alice 1000 + 10 = 1010, and the loss gives Bob
		// 1000 − 10 = 990.
		assertTrue(stats("Alice").contains("kills: 1") && stats("Alice").contains("{\"NoDebuff\":1010}"), stats("Alice"));
		assertTrue(stats("Bob").contains("deaths: 1") && stats("Bob").contains("{\"NoDebuff\":990}"), stats("Bob"));

		server.restart();
		out = server.lines("join Alice", "wait 25", "Alice /stats", "Alice view");
		assertTrue(has(out, "Alice view 0: DIAMOND_SWORD:0 x1 \"NoDebuff\" lore: Elo: 1010"), out.toString());
		assertTrue(has(out, "\"Sumo\" lore: Elo: 1000"));
		assertTrue(has(out, "\"Kills: 1\""));
		// The elo read back is the one the queue searches around.
		out = server.lines("join Bob", "wait 25", "Alice close", "Alice slot 1", "Alice right", "Alice click 0", "wait 20");
		assertTrue(has(out, "[Alice] Recherche de joueur ...[1010 - 1010]."), out.toString());
	}
}
