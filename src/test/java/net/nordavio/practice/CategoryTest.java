/*
 * Exercises the /Category commands. A category is built from the admin's own inventory and written
 * to YAML, then reloaded after restarts. The tests also cover the selection-chest editor, priority
 * order and ranked exclusion in the menus, and the refusals. Menu contents are read from view
 * output lines: slot finds an item's slot and item builds the expected YAML fragments. The server
 * is shared by all tests, so each test uses its own player and category names.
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

class CategoryTest {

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

	/** The slot of the item named name in the menu the player viewed, else -1. */
	static int slot(List<String> out, String player, String name) {
		for (String line : out) {
			if (line.startsWith(player + " view ") && line.contains("\"" + name + "\"")) {
				return Integer.parseInt(line.split(" ")[2].replace(":", ""));
			}
		}
		return -1;
	}

	static String item(String key, String type) {
		// The leading newline ties the key to the start of a line, so inv-3 cannot match inside
		// archerinv-3. For logo and GOLDEN_APPLE it gives a logo: line, the ==: marker line and a
		// type: GOLDEN_APPLE line.
		return "\n" + key + ":\n  ==: org.bukkit.inventory.ItemStack\n  type: " + type + "\n";
	}

	@Test
	void categoryIsWrittenWholeAndLoadedBackAfterARestart() {
		server.run("join Admin", "op Admin", "Admin /Dueladmin admin");
		// Inventory order sets the slots: sword 0, bow 1, gold sword 2, rod 3 and apple 4. Each of
		// setarcher, setbard and setkit takes the inventory as it is at that call. That is why the
		// archer kit ends at slot 1 and the kit has no apple.
		List<String> out = server.lines("Admin give DIAMOND_SWORD", "Admin wear IRON_HELMET", "Admin /Category create No Debuff", "Admin give BOW",
				"Admin /Category setarcher No Debuff", "Admin give GOLD_SWORD", "Admin /Category setbard no debuff", "Admin give FISHING_ROD",
				"Admin /Category setkit No Debuff", "Admin /Category setdisplayname No Debuff|&aND", "Admin give GOLDEN_APPLE", "Admin slot 4",
				"Admin /Category setlogo No Debuff");
		assertTrue(has(out, "[Admin] Category created."), out.toString());
		assertEquals(3, out.stream().filter(line -> line.equals("[Admin] Default kit set.")).count());
		// The text after the | becomes the display name, and the reply shows it without the &a
		// code.
		assertTrue(has(out, "[Admin] Updated displayname of No Debuff to ND"));
		assertTrue(has(out, "[Admin] Logo set."));

		server.restart();
		assertTrue(has(server.take(), "Loaded category no debuff.yml"));
		out = server.lines("join Admin", "op Admin", "Admin /Dueladmin admin", "Admin /Category getkit No Debuff", "Admin inv", "join Bob", "Bob slot 7",
				"Bob right", "Bob view");
		assertTrue(has(out, "Admin inv 0: DIAMOND_SWORD:0 x1"), out.toString());
		assertTrue(has(out, "Admin inv 3: FISHING_ROD:0 x1"));
		assertTrue(has(out, "Admin inv helmet: IRON_HELMET:0 x1"));
		// The apple was given after setkit, so the restored kit has nothing in slot 4.
		assertFalse(has(out, "Admin inv 4"));
		// Bob's menu shows the logo item under the category name, not under its display name.
		assertTrue(slot(out, "Bob", "No Debuff") >= 0 && has(out, "GOLDEN_APPLE:0 x1 \"No Debuff\""));
		// Loading saves the category again, so the file shows what was loaded.
		String file = server.read("Categories/no debuff.yml");
		assertTrue(file.contains("\nname: No Debuff\ndisplayname: '&aND'\ncombo: false\npriority: 0\nranked-forbidden: false\n"), file);
		assertTrue(file.contains(item("logo", "GOLDEN_APPLE")));
		assertTrue(file.contains(item("inv-3", "FISHING_ROD")) && file.contains(item("armor-3", "IRON_HELMET")));
		// Slot 2 would hold the gold sword, which was given only after setarcher.
		assertTrue(file.contains(item("archerinv-1", "BOW")) && !file.contains("archerinv-2:"));
		assertTrue(file.contains(item("bardinv-2", "GOLD_SWORD")) && !file.contains("bardinv-3:"));
	}

	@Test
	void editMovesItemsOnlyOutOfTheLobbyAndSavesOnClose() {
		server.run("join Cara", "op Cara", "Cara /Category create Sumo");
		// Outside admin mode, a click on raw slot 37 (hotbar 1 below a 9-slot chest) leaves the
		// lobby emerald in place and puts nothing on the cursor.
		List<String> out = server.lines("Cara /Category edit Sumo", "Cara view", "Cara click 37", "Cara inv", "Cara close");
		assertTrue(has(out, "Cara view \"Sumo\" 9"), out.toString());
		assertTrue(has(out, "Cara inv 1: EMERALD") && !has(out, "Cara inv cursor"));
		// In admin mode the apples and the potion sit in hotbar 0 and 1, which are raw slots 36
		// and 37. Each is picked up and dropped into chest slots 4 and 8, and closing the chest
		// saves them.
		out = server.lines("Cara /Dueladmin admin", "Cara give GOLDEN_APPLE 5", "Cara give POTION 1 16421", "Cara /Category edit Sumo", "Cara click 36",
				"Cara click 4", "Cara click 37", "Cara click 8", "Cara close");
		assertTrue(has(out, "[Cara] Kit selection chest modified."), out.toString());
		// Only the filled slots are written, keyed by quoted numbers. An amount line appears for
		// the 5 apples and a damage line for the potion.
		assertTrue(server.read("Categories/sumo.yml").contains("\nselection:\n  '4':\n    ==: org.bukkit.inventory.ItemStack\n    type: GOLDEN_APPLE\n"
				+ "    amount: 5\n  '8':\n    ==: org.bukkit.inventory.ItemStack\n    type: POTION\n    damage: 16421\n"));

		server.restart();
		out = server.lines("join Cara", "op Cara", "Cara /Category edit sumo", "Cara view");
		assertTrue(has(out, "Cara view 4: GOLDEN_APPLE:0 x5"), out.toString());
		assertTrue(has(out, "Cara view 8: POTION:16421 x1"));
	}

	@Test
	void newCategoryIsQueuedAtOnceLoadedInPriorityOrderAndRemoved() {
		server.run("join Dora", "op Dora", "Dora /Category create Alpha", "Dora /Category create Zeta", "join Eli");
		List<String> out = server.lines("Eli slot 3", "Eli right", "Eli view");
		// The slot is looked up from the menu lines, so the click does not depend on where Alpha
		// is placed.
		out = server.lines("Eli click " + slot(out, "Eli", "Alpha"));
		// A category made at run time is already offered in the queue menu, with no restart
		// needed.
		assertTrue(has(out, "[Eli] Tu as rejoins la file d'attent (Unranked Alpha)."), out.toString());

		// The priorities are edited in the files and then loaded by the restart: Zeta 1, Alpha 2.
		server.write("Categories/alpha.yml", server.read("Categories/alpha.yml").replace("priority: 0", "priority: 2"));
		server.write("Categories/zeta.yml", server.read("Categories/zeta.yml").replace("priority: 0", "priority: 1")
				.replace("ranked-forbidden: false", "ranked-forbidden: true"));
		server.restart();
		out = server.lines("join Fay", "join Gil", "Fay slot 7", "Fay right", "Fay view", "Gil slot 1", "Gil right", "Gil view");
		int zeta = slot(out, "Fay", "Zeta"), alpha = slot(out, "Fay", "Alpha");
		// Zeta comes before Alpha and nothing follows Alpha, so the lower priority is listed
		// first.
		assertTrue(zeta >= 0 && zeta < alpha && !has(out, "Fay view " + (alpha + 1) + ":"), out.toString());
		// The menu behind hotbar slot 1 leaves out Zeta, which is now ranked-forbidden.
		assertTrue(slot(out, "Gil", "Alpha") >= 0 && slot(out, "Gil", "Zeta") < 0);

		out = server.lines("join Dora", "op Dora", "Dora /Category remove alpha", "Dora /Category remove Alpha", "join Hal", "Hal slot 7", "Hal right",
				"Hal view");
		// remove ignores case, so Alpha is already gone by the second call.
		assertTrue(has(out, "[Dora] Category removed.") && has(out, "[Dora] That category does not exist."), out.toString());
		assertTrue(slot(out, "Hal", "Zeta") >= 0 && slot(out, "Hal", "Alpha") < 0);
		assertFalse(server.file("Categories/alpha.yml").exists());
	}

	@Test
	void permissionsMissingCategoriesAndBadInput() {
		server.run("join Ivy");
		List<String> out = server.lines("Ivy /Category create Box", "Ivy /Category setkit Box", "Ivy /Category getkit Box", "Ivy /Category setlogo Box",
				"Ivy /Category edit Box", "Ivy /Category remove Box", "Ivy /Category setdisplayname Box|x");
		// Every subcommand is refused without the permission, create included, so Box is never
		// made in this step.
		assertEquals(7, out.stream().filter(line -> line.equals("[Ivy] Tu n'as pas la permission.")).count(), out.toString());
		// The second create differs only in case and is a duplicate. Slot 8 is empty, so setlogo
		// has nothing to take. setdisplayname without a | is refused. Four commands name the
		// missing Nope, and fly shows the help.
		out = server.lines("perm Ivy duel.command.category.*", "Ivy /Category create Box", "Ivy /Category create box", "Ivy slot 8",
				"Ivy /Category setlogo Box", "Ivy /Category setdisplayname Box", "Ivy /Category setdisplayname Nope|x", "Ivy /Category getkit Nope",
				"Ivy /Category edit Nope", "Ivy /Category setarcher Nope", "Ivy /Category fly", "/Category create Y");
		assertTrue(has(out, "[Ivy] That category does already exists."), out.toString());
		assertTrue(has(out, "[Ivy] You do not have an item in your hand."));
		assertTrue(has(out, "[Ivy] No Seperator | found"));
		assertEquals(4, out.stream().filter(line -> line.equals("[Ivy] That category does not exist.")).count());
		assertTrue(has(out, "[Ivy] /Category create <name> - Create a category"));
		// A create sent from the console is refused as not in game.
		assertTrue(has(out, "[CONSOLE] You must be in game to do that."));
	}
}
