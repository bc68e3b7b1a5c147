/*
 * Covers player duels on a shared server that has the arenas Castle and Hill and the NoDebuff
 * category. It tests the invite path through the arena and category menus, accepting, leaving, and
 * the refusals. Each test uses its own players. Replies are matched by their text, so their order
 * matters only where indexOf compares positions.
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

/** /duel NAME through the arena and category selectors, /accept, /duel leave and arenas, and the refusals. */
class DuelTest {

	@TempDir
	static File dir;
	static TestServer server;

	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
		server.setUp(new String[] { "Castle", "Hill" }, "NoDebuff");
		// Once QueueTest.koth has been applied to Hill, the duel arena menu does not offer Hill.
		QueueTest.koth(server, "Hill");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/** Players with the duel command nodes, in the lobby. */

	@Test
	void inviteThroughTheSelectorsAcceptAndLeave() {
		server.players("Alice", "Bob");
		// The first click picks Castle from the arena menu, which runs /duel Bob Castle. After the
		// wait the category menu is open, and the second click picks NoDebuff, which sends the
		// invite.
		List<String> out = server.lines("Alice /duel Bob", "Alice view", "Alice click 0", "wait 2", "Alice view", "Alice click 0");
		assertTrue(has(out, "Alice view \"Choisie une arène !\" 9"), out.toString());
		assertTrue(has(out, "Alice view 0: EMPTY_MAP:0 x1 \"Castle\""));
		assertFalse(has(out, "\"Hill\""));
		assertTrue(has(out, "Alice issued server command: /duel Bob Castle"));
		assertTrue(has(out, "Alice view 0: DIAMOND_SWORD:0 x1 \"NoDebuff\""));
		assertTrue(has(out, "[Bob] Alice has invited you to a duel (NoDebuff Unranked) dans l'arène 'Castle'."));
		// The invite also carries a clickable JSON message that runs /accept Alice.
		assertTrue(has(out, "[Bob] {\"text\":\"\",\"extra\":[{\"text\":\"Faites /accept Alice pour accepté l'invitation!\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/accept Alice\"}"));
		assertTrue(has(out, "[Alice] Tu as invité Bob en duel (NoDebuff Unranked) dans l'arène 'Castle'."));

		out = server.lines("Bob /accept Alice", "wait 1", "Alice state", "Bob state", "Alice /duel leave", "Alice /duel leave");
		assertTrue(has(out, "[Bob] Combat accepté."));
		assertTrue(has(out, "[Alice] Bob a accepté votre requête de duel."));
		// Alice is at x=100 with SLOW 4 for 5 s, and Bob is at x=120.
		assertTrue(has(out, "Alice state world=world x=100.0 y=64.0 z=0.0 mode=SURVIVAL health=20.0 food=20 effects=[SLOW 4 5s]"));
		assertTrue(has(out, "Bob state world=world x=120.0"));
		// Leaving counts as a loss, so Bob is announced as Alice's killer.
		assertTrue(has(out, "[Bob] Bob a tué Alice en Unranked NoDebuff."));
		assertTrue(has(out, "[Alice] Tu as quitté le duel."));
		// The second leave finds Alice no longer in a duel.
		assertTrue(has(out, "[Alice] Tu n'est pas en duel."));
	}

	@Test
	void invitesAndAcceptsAreRefused() {
		server.players("Carol", "Dave", "Erin", "Frank", "Gina");
		// Frank and Gina fight; Frank may run commands in his fight.
		server.run("perm Frank duel.blockcommands.bypass", "Frank /duel Gina Castle", "Frank click 0", "Gina /accept Frank", "wait 1");
		List<String> out = server.lines("Carol /duel Nobody", "Carol /duel Carol", "Dave /toggleduel", "Carol /duel Dave", "Carol /duel Frank",
				"Frank /duel Carol", "Carol /duel Erin Nowhere", "Carol view", "Carol /accept", "Carol /accept Nobody", "Carol /accept Dave",
				"Carol /duel arenas");
		// Each reply is matched by its text only, without tying it to the command that caused it.
		assertTrue(has(out, "[Carol] /Duel <player> [Arena] - Invite a player to a duel (Can specify arena)"));
		assertTrue(has(out, "[Carol] Tu ne peut pas te duel toi même."));
		assertTrue(has(out, "[Carol] Cette personne a désactivé le requête de duel."));
		assertTrue(has(out, "[Carol] Le joueur est en combat."));
		assertTrue(has(out, "[Frank] Tu es déja en combat."));
		assertTrue(has(out, "[Carol] too few arguments"));
		assertTrue(has(out, "[Carol] That player is not online"));
		assertTrue(has(out, "Carol view none"));
		// No invite from Dave: an empty line (the default COMMAND_DUEL_ACCEPT_NO_INVITE) and no fight.
		assertTrue(out.contains("[Carol] "));
		assertFalse(has(out, "Combat accepté"));
		// Hill is free, Castle (Frank and Gina's) is listed after it, under the occupied header.
		assertTrue(out.indexOf("[Carol] Hill") >= 0 && out.indexOf("[Carol] Hill") < out.indexOf("[Carol] Castle"), out.toString());

		// Erin invites Carol, then spectates; Frank, in his fight, accepts nothing.
		out = server.lines("Erin /duel Carol Castle", "Erin click 0", "Erin /spectate Frank",
				"Carol /accept Erin", "Frank /accept Carol");
		// Carol cannot accept Erin once Erin is spectating, and Frank cannot accept while he is
		// fighting.
		assertTrue(has(out, "[Carol] That player is currently spectating another duel"), out.toString());
		assertTrue(has(out, "[Frank] Tu es déja en duel."));
		assertFalse(has(out, "Combat accepté"));
	}
}
