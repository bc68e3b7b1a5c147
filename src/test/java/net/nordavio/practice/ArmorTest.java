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

/** Archer tags and bard effects in a fight of Al and Bo against Cy and Di. */
class ArmorTest {

	@TempDir
	static File dir;
	static TestServer server;

	@BeforeAll
	static void start() {
		server = new TestServer(dir);
		server.write("scoreboard.yml", "match_board:\n- '%BAR%'\n- 'Tag: %archer_tag%'\n- 'Durée: %duration%'\nspec_board:\n- '%BAR%'\nlobby_board:\n- '%BAR%'\n"
				+ "mod_board:\n- '%BAR%'\nmoderating_player_board:\n- '%BAR%'\ntitle: 'Practice'\nbar: '---'\n");
		server.start();
		server.setUp(new String[] { "Castle" }, "NoDebuff");
		server.players("Al", "Bo", "Cy", "Di");
		// Al's team invites Cy's from the team list, for NoDebuff; the fight starts after 5 s.
		server.run("Al /team create", "Cy /team create", "Al /team invite Bo", "Cy /team invite Di", "Bo /team accept", "Di /team accept",
				"Al slot 0", "Al right", "Al click 0", "wait 1", "Al click 0", "Cy /accept Al", "wait 110");
		server.run("Al wear LEATHER_HELMET", "Al wear LEATHER_CHESTPLATE", "Al wear LEATHER_LEGGINGS", "Al wear LEATHER_BOOTS");
		server.run("Bo wear GOLD_HELMET", "Bo wear GOLD_CHESTPLATE", "Bo wear GOLD_LEGGINGS", "Bo wear GOLD_BOOTS", "Bo give SUGAR");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void archersArrowTagsTheEnemyItHits() {
		List<String> out = server.lines("Al shoot Cy 1", "Al shoot Bo 1", "Di shoot Al 1", "wait 1", "Cy board", "Bo board", "Al board");
		assertTrue(has(out, "Cy board 2: Tag: 10.0") || has(out, "Cy board 2: Tag: 9.9"), out.toString());
		// No tag from a teammate's arrow (the fight cancels it) nor from an archer without the set.
		assertFalse(has(out, "Bo board 2: Tag") || has(out, "Al board 2: Tag"));
	}

	@Test
	void bardGivesItsSideTheEffectWithEnoughEnergyOutsideTheCooldown() {
		// armor.yml: sugar gives speed II for 8 s, for 25 energy, once in 10 s (of the wall clock).
		List<String> out = server.lines("Bo slot 1", "Bo inv", "Bo right", "Bo state");
		assertTrue(has(out, "Bo inv 1: SUGAR") && has(out, "[Bo] Tu n'as pas assez d'énergie") && has(out, "effects=[]"), out.toString());

		out = server.lines("wait 400", "Bo right", "Al state", "Bo state", "Cy state", "Di state");
		assertTrue(has(out, "Al state world=world x=100.0") && has(out, "Di state world=world x=120.0"), out.toString());
		assertEquals(List.of("Al", "Bo"), out.stream().filter(line -> line.contains("effects=[SPEED 1 8s]")).map(line -> line.split(" ")[0]).toList());

		out = server.lines("wait 20", "Bo right", "Bo state");
		assertTrue(has(out, "[Bo] Tu dois attendre encore") && has(out, "effects=[SPEED 1 7s]"), out.toString());
	}
}
