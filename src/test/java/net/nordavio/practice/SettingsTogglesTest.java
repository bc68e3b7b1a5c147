/*
 * Checks the settings that change what a player receives: the settings menu switches the sidebar
 * and duel requests off and back on, and /toggleduel, /togglelightning and /togglespectatormessage
 * each silence one thing. Each test reads the effect from the player's sidebar, from the menus, or
 * from the chat and packet lines. Both tests share one server set up with Castle and NoDebuff.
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

class SettingsTogglesTest {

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
	void settingsToggleTheSidebarAndDuelRequests() {
		server.run("join Dan", "wait 25");
		// Slot 4's comparator opens the 9-slot menu; click 0 switches the sidebar and click 1 duel
		// requests, and 2 ticks let the board refresh.
		List<String> out = server.lines("Dan slot 4", "Dan right", "Dan view", "Dan click 0", "Dan click 1", "wait 2", "Dan board");
		assertTrue(has(out, "Dan view \"Paramètres\" 9"), out.toString());
		assertTrue(has(out, "[Dan] Tu as désactivé le scoreboard") && has(out, "[Dan] Tu as désactivé  les requêtes de duel."));
		assertTrue(has(out, "Dan board none"));

		// /settings opens the same menu, and the same two clicks switch both settings back on.
		out = server.lines("Dan close", "Dan /settings", "Dan click 0", "Dan click 1", "wait 2", "Dan board");
		assertTrue(has(out, "[Dan] Tu as activé le scoreboard") && has(out, "[Dan] Tu as activé  les requêtes de duel."), out.toString());
		assertTrue(has(out, "Dan board 3: En ligne"));
	}

	@Test
	void togglesChangeDuelInvitesSpectatorNoticesAndLightning() {
		server.run("join Eve", "join Fay", "join Sam", "perm Eve duel.command.duel.invite", "wait 25");
		// With Fay's requests off, Eve's invite is refused and no arena menu opens.
		List<String> out = server.lines("Fay /toggleduel", "Eve /Duel Fay", "Eve view");
		assertTrue(has(out, "[Eve] Cette personne a désactivé le requête de duel.") && has(out, "Eve view none"), out.toString());
		out = server.lines("Fay /toggleduel", "Eve /Duel Fay", "Eve view", "Eve close");
		assertTrue(has(out, "Eve view \"Choisie une arène !\""), out.toString());

		// Eve and Fay queue for NoDebuff and are matched within 30 ticks; Sam then spectates Eve
		// with his notices off, so Eve is not told.
		out = server.lines("Fay /togglelightning", "Sam /togglespectatormessage", "Eve slot 3", "Eve right", "Eve click 0", "Fay slot 3",
				"Fay right", "Fay click 0", "wait 30", "Sam /spectate Eve");
		assertTrue(has(out, "[Fay] You have disabled lightning!") && has(out, "[Sam] You have disabled spectator messages!"), out.toString());
		assertTrue(has(out, "[Sam] Tu est actuellement entrain de spectate le joueur (Eve)."));
		assertFalse(has(out, "Sam est actuellement entrain de spectate"));
		// After Sam turns the notices back on and uses slot 8, his next /spectate tells Eve.
		out = server.lines("Sam /togglespectatormessage", "Sam slot 8", "Sam right", "Sam /spectate Eve");
		assertTrue(has(out, "[Eve] Sam est actuellement entrain de spectate."), out.toString());

		// 120 ticks outlast the countdown, so the 100-point hit kills Fay.
		out = server.lines("wait 120", "Eve hit Fay 100");
		assertTrue(has(out, "[Fay] Fay est mort."), out.toString());
		// Fay switched lightning off, so only Eve receives the weather packet at the death.
		assertTrue(has(out, "[Eve] packet PacketPlayOutSpawnEntityWeather") && !has(out, "[Fay] packet PacketPlayOutSpawnEntityWeather"));
	}
}
