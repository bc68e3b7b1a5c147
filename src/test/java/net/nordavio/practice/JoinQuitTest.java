package net.nordavio.practice;

import static net.nordavio.practice.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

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
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void joiningPlayerIsInTheLobbyWithTheLobbyItems() {
		List<String> out = server.lines("join Alice", "wait 25", "Alice inv", "Alice state", "Alice board");
		assertTrue(has(out, "Alice inv 1: EMERALD"), out.toString());
		assertTrue(has(out, "Alice inv 3: PAPER"));
		assertTrue(has(out, "mode=SURVIVAL"));
		assertTrue(has(out, "Alice board 3: En ligne: 1"), out.toString());
	}
}
