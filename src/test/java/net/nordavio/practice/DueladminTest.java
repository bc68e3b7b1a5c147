/*
 * Checks /Dueladmin: setting the lobby, kit room and FFA spawns, which players each change moves,
 * and that the spawns survive a restart in config.yml. It also checks the block and
 * creative-inventory rights of admin mode, plus the refusals and help. The server starts with the
 * NoDebuff category and no arenas and is shared, so each test uses its own players.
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

class DueladminTest {

	@TempDir
	static File dir;
	static TestServer server;

	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
		server.setUp(new String[0], "NoDebuff");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * Counts lines that contain the text anywhere, so a prefix such as '[Hal] You bypassed' also
	 * matches.
	 */
	static long count(List<String> out, String text) {
		return out.stream().filter(line -> line.contains(text)).count();
	}

	@Test
	void spawnsAreSavedMoveThePlayersThereAndHoldAfterARestart() {
		// Carl goes into the kit room by the kit editor book, Bob stays in the lobby.
		server.run("join Admin", "op Admin", "join Bob", "join Carl", "wait 25", "Carl slot 7", "Carl right", "Carl click 0");
		List<String> out = server.lines("Admin tp 10 65 10", "Admin /Dueladmin setlobby", "Bob state", "Carl state");
		assertTrue(has(out, "[Admin] lobby set to your location."), out.toString());
		assertTrue(has(out, "[Bob] You were moved back to the new lobby"));
		// Carl is in the kit room, so the lobby change neither messages nor moves him.
		assertFalse(has(out, "[Carl]"));
		assertTrue(has(out, "Bob state world=world x=10.0 y=65.0 z=10.0"));
		// Carl stays at 0.5,64,0.5 rather than at the new lobby.
		assertTrue(has(out, "Carl state world=world x=0.5 y=64.0 z=0.5"));
		out = server.lines("Admin tp 20 66 20", "Admin /Dueladmin setkitroom", "Admin tp 30 67 30", "Admin /Dueladmin setffa", "Carl state");
		// Changing the kit room sends its occupant to the new lobby, and Bob in the lobby is not
		// told.
		assertTrue(has(out, "[Carl] You were moved back to the lobby because the kit room was changed."), out.toString());
		assertFalse(has(out, "[Bob]"));
		assertTrue(has(out, "Carl state world=world x=10.0 y=65.0 z=10.0"));
		assertTrue(has(out, "[Admin] FFA set to your location."));
		String config = server.read("config.yml");
		// Each spawn is saved as world,x,y,z followed by two more numbers.
		assertTrue(config.contains("LOBBY_LOCATION: world,10.0,65.0,10.0,0.0,0.0"), config);
		assertTrue(config.contains("KIT_ROOM_LOCATION: world,20.0,66.0,20.0,0.0,0.0"));
		assertTrue(config.contains("FFA_LOCATION: world,30.0,67.0,30.0,0.0,0.0"));

		server.restart();
		out = server.lines("join Dan", "op Dan", "join Eli", "Dan state", "Dan /ffa", "Dan state", "Eli slot 7", "Eli right", "Eli click 0", "Eli state");
		// The restart leaves config.yml exactly as it was.
		assertEquals(config, server.read("config.yml"));
		// A joining player lands on the saved lobby, /ffa uses the FFA spawn, and the kit book
		// uses the kit room.
		assertTrue(has(out, "Dan state world=world x=10.0 y=65.0 z=10.0"), out.toString());
		assertTrue(has(out, "Dan state world=world x=30.0 y=67.0 z=30.0"));
		assertTrue(has(out, "Eli state world=world x=20.0 y=66.0 z=20.0"));
	}

	@Test
	void onlyAdminModeMayPlaceBlocksAndUseTheCreativeInventory() {
		server.run("join Fay", "op Fay", "join Gus", "perm Gus mod.mode", "perm Gus duel.command.lobby", "wait 1");
		// Placing a block in admin mode uses one of Fay's three dirt. Gus is not in admin mode, so
		// he keeps all three.
		List<String> out = server.lines("Fay /Dueladmin admin", "Fay give DIRT 3", "Fay right 5 62 5", "Fay inv",
				"Gus give DIRT 3", "Gus slot 2", "Gus right 5 62 5", "Gus inv");
		assertTrue(has(out, "[Fay] You bypassed being tped into the lobby."), out.toString());
		assertTrue(has(out, "Fay inv 0: DIRT:0 x2"));
		assertTrue(has(out, "Gus inv 2: DIRT:0 x3"));
		// Mod mode is creative but not admin mode: the click in the own inventory is cancelled.
		out = server.lines("Gus /Mod", "Gus click 36", "Gus inv");
		assertTrue(has(out, "Gus inv 0: COMPASS"), out.toString());
		assertFalse(has(out, "Gus inv cursor"));
		// Only once Gus turns on admin mode does the click at raw slot 36 lift the stone onto the
		// cursor.
		out = server.lines("Gus /Dueladmin admin", "Gus give STONE", "Gus state", "Gus click 36", "Gus inv");
		assertTrue(has(out, "mode=CREATIVE"), out.toString());
		assertTrue(has(out, "Gus inv cursor: STONE"));
		// Back in the lobby, the lobby items are there again and placing is cancelled.
		out = server.lines("Fay tp 50 64 50", "Fay /Dueladmin lobby", "Fay give DIRT 3", "Fay slot 2", "Fay right 5 62 5", "Fay inv", "Fay state");
		assertTrue(has(out, "Fay inv 2: DIRT:0 x3"), out.toString());
		assertTrue(has(out, "Fay inv 7: BOOK"));
		assertFalse(has(out, "x=50.0"));
	}

	@Test
	void permissionConsoleAndHelp() {
		server.run("join Hal");
		List<String> out = server.lines("Hal /Dueladmin setlobby", "Hal /Dueladmin setkitroom", "Hal /Dueladmin setffa", "Hal /Dueladmin lobby",
				"Hal /Dueladmin admin");
		// Each subcommand needs its own permission, and all five are refused.
		assertEquals(5, count(out, "[Hal] Tu n'as pas la permission."), out.toString());
		// With duel.command.*, admin mode works and an unknown subcommand shows the help. From the
		// console, three subcommands are refused as needing a player, and the bare command shows
		// the help.
		out = server.lines("perm Hal duel.command.*", "Hal /Dueladmin admin", "Hal /Dueladmin fly", "/Dueladmin setffa", "/Dueladmin lobby",
				"/Dueladmin admin", "/Dueladmin");
		assertTrue(has(out, "[Hal] You bypassed"), out.toString());
		assertTrue(has(out, "[Hal] /admin setlobby - Sets lobby spawn"));
		assertEquals(3, count(out, "[CONSOLE] You must be in game to do that."));
		assertTrue(has(out, "[CONSOLE] /admin lobby - Disables admin mode"));
	}
}
