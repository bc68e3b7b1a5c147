/*
 * Tests the plugin's start-up files on a server that is restarted between steps. The first test
 * edits the generated files and expects a restart to read the edits back. The second plants a
 * config.yml with a different version marker and a messages.yml lacking a key, and expects both to
 * be copied aside and rewritten. Both tests share one folder, so each begins by writing a fresh
 * FILE config through TestServer.config.
 */
package net.nordavio.practice;

import static net.nordavio.practice.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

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
	void startWritesItsFilesAndASecondStartReadsThemBack() {
		// A fresh FILE config plus a restart makes the plugin write the files checked below.
		server.config("FILE", "HOSTNAME", "3306", "DATABASE", "USERNAME", "PASSWORD");
		server.restart();
		for (String path : new String[] { "messages.yml", "scoreboard.yml", "Arenas", "Categories" }) {
			assertTrue(server.file(path).exists(), path);
		}
		// items_v2.yml is written once the lobby items are first given.
		server.run("join Alice", "quit Alice");
		assertTrue(server.read("items_v2.yml").contains("SLOT_RANKED_QUEUE: 1"));

		// Each edit changes something only a read-back can show: the lobby location moves Bob's
		// join spot, the replaced message appears for a console /ffa, the title changes, and the
		// ranked queue item moves from slot 1 to 2.
		server.write("config.yml", server.read("config.yml").replace("LOBBY_LOCATION: world,0.5,64.0,0.5", "LOBBY_LOCATION: world,30.5,70.0,-40.5"));
		server.write("messages.yml", server.read("messages.yml").replace("You must be in game to do that.", "Hors jeu."));
		server.write("scoreboard.yml", server.read("scoreboard.yml").replace("Example", "Nordavio"));
		server.write("items_v2.yml", server.read("items_v2.yml").replace("SLOT_RANKED_QUEUE: 1", "SLOT_RANKED_QUEUE: 2"));
		server.restart();
		List<String> out = server.lines("/ffa", "join Bob", "wait 25", "Bob state", "Bob inv", "Bob board");
		assertTrue(has(out, "[CONSOLE] Hors jeu."), out.toString());
		assertTrue(has(out, "Bob state world=world x=30.5 y=70.0 z=-40.5 mode=SURVIVAL"));
		assertTrue(has(out, "Bob inv 2: EMERALD"));
		assertTrue(has(out, "Bob board title:  Nordavio | Practice"));
		server.run("quit Bob");
	}

	@Test
	void oldConfigAndIncompleteMessagesAreKeptAndRegeneratedThenTheMissingDatabaseOnlyDisablesThePlugin() {
		server.config("FILE", "HOSTNAME", "3306", "DATABASE", "USERNAME", "PASSWORD");
		// The marker is set apart from the "1p0" TestServer.config writes. In the messages edit,
		// (?m) lets ^ match at every line start, so only the FIGHT_START line is removed.
		server.write("config.yml", server.read("config.yml").replace("Do_Not_Modify: 1p0", "Do_Not_Modify: 0p9"));
		server.write("messages.yml", server.read("messages.yml").replaceAll("(?m)^FIGHT_START:.*\n", ""));
		// Clearing the output first leaves only the restart's messages in the take that follows.
		server.take();
		server.restart();
		List<String> out = server.take();
		assertTrue(has(out, "[SEVERE] [Practice] Unmatching Configs! Regenerating."), out.toString());
		assertTrue(has(out, "Message: FIGHT_START is missing. Regenerating messages.yml"));
		// file("") is the data folder itself, where the copies of the replaced files are kept.
		String[] old = server.file("").list((d, n) -> n.startsWith("oldconfig-") || n.startsWith("oldmessages-"));
		assertEquals(2, old.length, String.join(", ", old));
		for (String name : old) {
			String text = server.read(name);
			assertTrue(name.startsWith("oldconfig-") ? text.contains("0p9") : !text.contains("FIGHT_START:"), name);
			// A name that every file system takes: no colon.
			assertFalse(name.contains(":"), name);
		}
		assertTrue(server.read("config.yml").contains("SAVE_TYPE: MYSQL") && server.read("config.yml").contains("Do_Not_Modify: 1p0"));
		assertTrue(server.read("messages.yml").contains("FIGHT_START:"));

		// The regenerated config asks for MySQL at HOSTNAME, which cannot be reached.
		assertTrue(has(out, "[SEVERE] [Practice] Failed to connect to the SQL server!"));
		assertTrue(has(out, "Error occurred while enabling Practice"));
		// With the plugin disabled, a joining player gets no items, chat still works, and /ffa
		// reports the disabled plugin.
		out = server.lines("join Carol", "wait 25", "Carol inv", "Carol say salut", "Carol /ffa");
		assertTrue(has(out, "Carol inv empty"), out.toString());
		assertTrue(has(out, "[Carol] <Carol> salut"));
		assertTrue(has(out, "plugin is disabled"));
	}
}
