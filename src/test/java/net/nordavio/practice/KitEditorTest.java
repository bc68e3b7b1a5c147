/*
 * Tests the kit room: the chest showing a category's selection, the beacon handing out the default
 * kit, the anvil's menu saving and claiming kits, and the door back to the lobby. start() first
 * saves two categories whose default kit is a diamond sword and full iron, and then, after a
 * restart, edits NoDebuff's selection and places the four blocks in front of the kit room spawn.
 * enterKitRoom and slot find menu entries by their names, not by fixed positions, and the three
 * tests share the server and that setup. Saved kits are checked both in Kits/nodebuff and in a
 * fight after a rejoin.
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

class KitEditorTest {

	@TempDir
	static File dir;
	static TestServer server;

	/** Two categories with a sword and full iron as default kit; NoDebuff's selection has stone in slot 0, arrows in slot 9. */
	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
		server.setUp(new String[] { "Castle" });
		server.run("join Admin", "Admin tp 50 64 50", "Admin /Dueladmin setkitroom", "Admin /Dueladmin admin", "Admin give DIAMOND_SWORD",
				"Admin wear IRON_HELMET", "Admin wear IRON_CHESTPLATE", "Admin wear IRON_LEGGINGS", "Admin wear IRON_BOOTS",
				"Admin /Category create NoDebuff", "Admin /Category create Gapple", "quit Admin");
		server.restart();
		// The four blocks stand at z 52 beside the kit room spawn 50 64 50: chest at x 50, anvil
		// 51, beacon 52, door 53; the tests right-click them by these coordinates.
		server.run("join Admin", "op Admin", "Admin /Dueladmin admin", "Admin give ARROW 16", "Admin give STONE 5", "Admin /Category edit NoDebuff",
				"Admin click 81", "Admin click 9", "Admin click 82", "Admin click 0", "Admin close", "quit Admin",
				"setblock 50 63 52 CHEST", "setblock 51 63 52 ANVIL", "setblock 52 63 52 BEACON", "setblock 53 63 52 WOODEN_DOOR");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/** The slot of the view line naming the item. */
	static String slot(List<String> out, String name) {
		// Takes the first line quoting the name and keeps the number before ": "; from Bob view 3:
		// DIAMOND_SWORD:0 x1 "NoDebuff" it gives "3". With no such line, get() throws and the test
		// fails.
		return out.stream().filter(l -> l.contains("\"" + name + "\"")).findFirst().get().replaceAll(".* (\\d+): .*", "$1");
	}

	/** From the lobby book into NoDebuff's kit room. */
	static List<String> enterKitRoom(String name) {
		List<String> out = server.lines(name + " slot 7", name + " right", name + " view");
		// The click uses the slot found by name, so the order of categories in the book does not
		// matter.
		return server.lines(name + " click " + slot(out, "NoDebuff"), name + " state", name + " inv");
	}

	@Test
	void kitRoomGivesSavesAndClaimsKits() {
		// Bob may save kits 1 and 2, but not kit 3.
		server.run("join Bob", "perm Bob duel.kit.1", "perm Bob duel.kit.2", "wait 25");
		List<String> out = server.lines("Bob slot 7", "Bob right", "Bob view");
		assertTrue(has(out, "\"NoDebuff\"") && has(out, "\"Gapple\""), out.toString());
		out = enterKitRoom("Bob");
		assertTrue(has(out, "Bob state world=world x=50.0 y=64.0 z=50.0 mode=SURVIVAL"), out.toString());
		// The kit room spawn is at 50 64 50, and the inventory is cleared on entry.
		assertTrue(has(out, "Bob inv empty"));

		// The selection copy holds the item of slot 9 too; the beacon gives the default kit
		out = server.lines("Bob right 50 63 52", "Bob view", "Bob close", "Bob right 52 63 52", "Bob right 50 63 52", "Bob click 9",
				"Bob click 18", "Bob close", "Bob inv");
		assertTrue(has(out, "Bob view \"NoDebuff\" 18"), out.toString());
		assertTrue(has(out, "Bob view 0: STONE:0 x5") && has(out, "Bob view 9: ARROW:0 x16"));
		assertTrue(has(out, "Bob inv 0: DIAMOND_SWORD") && has(out, "Bob inv 9: ARROW:0 x16") && has(out, "Bob inv boots: IRON_BOOTS"));

		// The number of files before the save, so the save must add exactly one.
		int files = server.file("Kits/nodebuff").list().length;
		// The anvil menu has 9 slots: kit 2 is empty and kit 3 shows bedrock for want of
		// duel.kit.3. A left click on slot 0 saves kit 1 once, and slot 0 turns into a book.
		out = server.lines("Bob right 51 63 52", "Bob view", "Bob click 2", "Bob click 1 right", "Bob click 0 left", "wait 2", "Bob view");
		assertTrue(has(out, "Bob view \"Manage Kits\" 9"), out.toString());
		assertTrue(has(out, "Bob view 1: STONE:0 x1 \"Kit vide [2]\"") && has(out, "Bob view 2: BEDROCK:0 x1 \"Slot de donateur [3]\""));
		assertEquals(1, out.stream().filter(l -> l.equals("[Bob] Kit saved.")).count());
		assertTrue(has(out, "Bob view 0: ENCHANTED_BOOK:0 x1 \"Slot [1]\""));
		assertEquals(files + 1, server.file("Kits/nodebuff").list().length);

		// Claiming kit 1 replaces the inventory, so the stone given just before is gone; the door
		// then returns Bob to the lobby spawn.
		out = server.lines("Bob close", "Bob give STONE", "Bob right 51 63 52", "Bob click 0 right", "Bob inv", "Bob right 53 63 52", "Bob state");
		assertTrue(has(out, "[Bob] Kit claimed."), out.toString());
		assertTrue(has(out, "Bob inv 9: ARROW:0 x16") && !has(out, "STONE"));
		assertTrue(has(out, "Bob state world=world x=0.5 y=64.0 z=0.5 mode=SURVIVAL"));
	}

	@Test
	void theKitRoomChestFollowsAnEditedSelection() {
		server.run("join Eli", "wait 25");
		enterKitRoom("Eli");
		// Admin puts a golden apple at slot 20 of NoDebuff's selection while Eli is in the kit
		// room.
		server.run("Eli right 50 63 52", "Eli close", "join Admin", "Admin /Dueladmin admin", "Admin give GOLDEN_APPLE",
				"Admin /Category edit NoDebuff", "Admin click 81", "Admin click 20", "Admin close");
		List<String> out = server.lines("Eli right 50 63 52", "Eli view", "Eli close");
		// A slot past 17 grows the chest to 27 slots on the next opening, with no rejoin needed.
		assertTrue(has(out, "Eli view \"NoDebuff\" 27") && has(out, "Eli view 20: GOLDEN_APPLE"), out.toString());
		// Taken out again, the selection is back to its 18 slots.
		server.run("Admin /Category edit NoDebuff", "Admin click 20", "Admin click 81", "Admin close", "quit Admin");
		out = server.lines("Eli right 50 63 52", "Eli view");
		assertTrue(has(out, "Eli view \"NoDebuff\" 18") && !has(out, "GOLDEN_APPLE"), out.toString());
	}

	@Test
	void kitsKeepTheirSlotAfterRejoiningAndLoadInAFight() {
		// The duel.kit.* wildcard grants every kit slot Cid uses here.
		server.run("join Cid", "perm Cid duel.kit.*", "wait 25");
		enterKitRoom("Cid");
		// Kit 1 is saved from the beacon's default kit; then the chest's stone is taken and kit 2
		// saved; the quit and rejoin check that both stay in their slots.
		server.run("Cid right 52 63 52", "Cid right 51 63 52", "Cid click 0 left", "wait 2", "Cid close", "Cid right 50 63 52",
				"Cid click 0", "Cid click 18", "Cid close", "Cid right 51 63 52", "Cid click 1 left", "wait 2", "Cid close", "quit Cid",
				"join Cid", "join Dee", "wait 25");
		List<String> out;
		for (String name : new String[] { "Cid", "Dee" }) {
			out = server.lines(name + " slot 3", name + " right", name + " view");
			// Both pick NoDebuff in the quick play menu (slot 3), found by name, so they are
			// matched with each other.
			server.run(name + " click " + slot(out, "NoDebuff"));
		}
		out = server.lines("wait 30", "Cid inv");
		// Only saved kits get a book: kits 1 and 2 at slots 2 and 3, none for kit 3.
		assertTrue(has(out, "Cid inv 2: ENCHANTED_BOOK:0 x1 \"Load Kit: 1\"") && has(out, "Cid inv 3: ENCHANTED_BOOK:0 x1 \"Load Kit: 2\""), out.toString());
		assertFalse(has(out, "Load Kit: 3"));
		out = server.lines("Cid slot 2", "Cid right", "Cid inv");
		// Kit 1 loads the default kit saved at the beacon, without the stone that kit 2 holds.
		assertTrue(has(out, "Cid inv 0: DIAMOND_SWORD") && has(out, "Cid inv helmet: IRON_HELMET"), out.toString());
		assertFalse(has(out, "STONE"));
	}
}
