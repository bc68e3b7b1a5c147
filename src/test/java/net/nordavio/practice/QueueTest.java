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

/** Quick play and ranked queues: the selector, matching into a plain arena, the leave dye, elo. */
class QueueTest {

	@TempDir
	static File dir;
	static TestServer server;

	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
		server.setUp(new String[] { "Castle", "Hill" }, "NoDebuff", "Gapple");
		koth(server, "Hill");
		// Gapple refuses ranked and comes second; a fight lasts at most 5 + 2 seconds.
		server.write("Categories/gapple.yml", server.read("Categories/gapple.yml").replace("ranked-forbidden: false", "ranked-forbidden: true")
				.replace("priority: 0", "priority: 1"));
		server.write("config.yml", server.read("config.yml").replace("FIGHT_MAX_TIME: 600", "FIGHT_MAX_TIME: 2"));
		server.restart();
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/** Gives the arena set up second (spawns at x 200 and 220) both KOTH corners. */
	static void koth(TestServer server, String arena) {
		server.run("join Admin", "op Admin", "Admin tp 190 60 -10", "Admin /Arena setkothmin " + arena, "Admin tp 230 70 10",
				"Admin /Arena setkothmax " + arena, "quit Admin");
	}

	@Test
	void quickPlayQueuesMatchesInAPlainArenaAndEndsAtTheMaxTime() throws InterruptedException {
		List<String> out = server.lines("join Alice", "join Bob", "join Carol", "wait 25", "Alice slot 3", "Alice right", "Alice view",
				"Alice click 0", "Alice inv", "wait 20", "Alice board");
		assertTrue(has(out, "Alice view \"Choisie un kit !\" 18"), out.toString());
		assertTrue(has(out, "Alice view 0: DIAMOND_SWORD:0 x1 \"NoDebuff\" lore: ---------------------------- | Il y a actuellement 0 joueurs"));
		assertTrue(has(out, "Alice view 1: DIAMOND_SWORD:0 x1 \"Gapple\""));
		assertTrue(has(out, "[Alice] Tu as rejoins la file d'attent (Unranked NoDebuff)."));
		assertTrue(has(out, "Alice inv 8: INK_SACK:1 x1 \"Exit Queue\""));
		assertFalse(has(out, "Alice inv 3:"));
		assertTrue(has(out, "Alice board 7: Queue pour: NoDebuff"));

		out = server.lines("Bob slot 3", "Bob right", "Bob view", "Bob click 0", "wait 20", "Alice state", "Bob state");
		assertTrue(has(out, "Bob view 0: DIAMOND_SWORD:0 x1 \"NoDebuff\" lore: ---------------------------- | Il y a actuellement 1 joueurs"));
		assertTrue(has(out, "[Alice] Joueur trouvé. Tu es en combat contre Bob."), out.toString());
		// Castle's spawns; never the KOTH arena Hill.
		assertTrue(has(out, "Alice state world=world x=100.0"));
		assertTrue(has(out, "Bob state world=world x=120.0"));

		// Nobody dies: the fight ends 7 seconds after the match, and three seconds later both are back.
		out = server.lines("wait 90", "Alice state", "wait 90", "Alice state", "Bob inv");
		assertTrue(has(out, "[Alice] Le combat commence dans 1 seconde(s) !"));
		assertTrue(has(out, "Alice state world=world x=100.0"));
		assertTrue(has(out, "Alice state world=world x=0.5"));
		assertTrue(has(out, "Bob inv 0: INK_SACK:12"));
		assertFalse(has(out, "a tué"));

		// The item cooldown runs on the wall clock: a click on the dye within a second of the paper
		// is refused and the player stays queued; a second later the dye leaves the queue.
		out = server.lines("Carol slot 3", "Carol right", "Carol click 1", "Carol slot 8", "Carol right", "Carol inv");
		assertTrue(has(out, "[Carol] Tu as rejoins la file d'attent (Unranked Gapple)."));
		assertTrue(has(out, "[Carol] Tu n'as pas le droit de spam !"));
		assertTrue(has(out, "Carol inv 8: INK_SACK:1 x1 \"Exit Queue\""));
		Thread.sleep(1000);
		out = server.lines("Carol right", "Carol inv", "wait 1", "Carol board");
		assertTrue(has(out, "[Carol] Tu as quitté la file d'attente."), out.toString());
		assertTrue(has(out, "Carol inv 3: PAPER") && !has(out, "Carol inv 8:"));
		assertTrue(has(out, "Carol board 4: Queue: 0"));
	}

	@Test
	void quickPlayPlayersStayQueuedUntilAnArenaIsFree() {
		// Hill is a KOTH arena: with Castle disabled no arena is free.
		server.run("join Admin", "op Admin", "Admin /Arena disable Castle", "join Fay", "join Gus", "wait 25");
		List<String> out = server.lines("Fay slot 3", "Fay right", "Fay click 0", "Gus slot 3", "Gus right", "Gus click 0", "wait 20", "Fay board",
				"Admin /Arena enable Castle", "wait 20", "quit Fay", "quit Gus", "quit Admin");
		assertTrue(has(out, "Fay board 4: Queue: 2"), out.toString());
		assertTrue(has(out, "[Fay] Joueur trouvé. Tu es en combat contre Gus."));
	}

	@Test
	void aQueueClickRefreshesOnlyTheMenusOfItsMode() {
		// Ida takes Gapple, slot 1 of the unranked menu: Jon's unranked menu shows her, Hal's ranked one has no slot 1.
		List<String> out = server.lines("join Hal", "join Ida", "join Jon", "wait 25", "Hal slot 1", "Hal right", "Jon slot 3", "Jon right",
				"Ida slot 3", "Ida right", "Ida click 1", "Jon view", "quit Hal", "quit Ida", "quit Jon");
		assertTrue(has(out, "[Ida] Tu as rejoins la file d'attent (Unranked Gapple)."), out.toString());
		assertFalse(has(out, "Exception"), out.toString());
		assertTrue(has(out, "Jon view 0: DIAMOND_SWORD:0 x1 \"NoDebuff\" lore: ----") && has(out, "Jon view 1: DIAMOND_SWORD:0 x1 \"Gapple\" lore:  | Players in Queue: 1"));
	}

	@Test
	void rankedListsOnlyRankedCategoriesAndTheWinMovesTheElo() {
		List<String> out = server.lines("join Dave", "join Erin", "wait 25", "Dave slot 1", "Dave right", "Dave view", "Dave click 0",
				"Erin slot 1", "Erin right", "Erin click 0", "wait 40");
		// The search range widens by 25 only after 30 s of search.
		assertTrue(has(out, "[Erin] Recherche de joueur ...[1000 - 1000].") && !has(out, "[975 - 1025]") && !has(out, "trouvé"), out.toString());
		Fights.searchRangesOpen();
		out.addAll(server.lines("wait 110", "Dave hit Erin 100", "wait 5"));
		assertTrue(has(out, "[Erin] Recherche de joueur ...[975 - 1025]."), out.toString());
		assertTrue(has(out, "Dave view 0: DIAMOND_SWORD:0 x1 \"NoDebuff\""), out.toString());
		assertFalse(has(out, "Gapple"));
		assertTrue(has(out, "[Erin] Tu as rejoins la file d'attent (Ranked NoDebuff)."));
		assertTrue(has(out, "[Erin] Joueur trouvé. Tu es en combat contre Dave."));
		assertTrue(has(out, "[Erin] Dave a tué Erin en Ranked NoDebuff."));
		assertTrue(has(out, "{\"text\":\"Dave (+10) \",\"color\":\"green\""));
		assertTrue(has(out, "{\"text\":\"Erin (-10) \",\"color\":\"red\""));
		assertTrue(stats("Dave").contains("elo: '{\"NoDebuff\":1010}'"));
		assertTrue(stats("Erin").contains("elo: '{\"NoDebuff\":990}'"));
	}

	static String stats(String name) {
		return server.read("Players/" + UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)) + ".yml");
	}
}
