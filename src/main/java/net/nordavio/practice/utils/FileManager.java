/*
 * Builds the data-folder locations where the plugin keeps categories, players, kits and arenas,
 * and pairs each location with a name to construct F objects. Categories, kits and arenas use
 * lowercased names, and players are keyed by their UUID string. It also copies the full contents
 * of one file to another.
 */
package net.nordavio.practice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.UUID;

import net.nordavio.practice.Practice;
import net.nordavio.practice.objects.file.F;
import net.nordavio.practice.objects.game.arena.DuelArena;

import org.bukkit.entity.Player;

public class FileManager {

	public static F getCategory(String category) {
		// Lowercasing means "Ladder" and "ladder" give the same F.
		return new F(getCategoryDirectory(), category.toLowerCase());
	}

	public static File getCategoryDirectory() {
		return new File(Practice.inst.getDataFolder() + "/Categories");
	}

	public static F getPlayer(Player player) {
		return getPlayer(player.getUniqueId());
	}

	public static F getPlayer(UUID uniqueID) {
		return new F(getPlayerDirectory(), uniqueID.toString());
	}

	public static File getPlayerDirectory() {
		return new File(Practice.inst.getDataFolder() + "/Players");
	}

	/**
	 * Kits sit in a folder per category and are named by the player's UUID, so a player has one
	 * kit entry per category.
	 */
	public static F getKit(Player player, String category) {
		return new F(getKitDirectory(category), player.getUniqueId()
				.toString());
	}

	public static  File getKitDirectory(String category) {
		// The category is lowercased here as well, so it matches the names getCategory uses.
		return new File(
				Practice.inst.getDataFolder() + "/Kits/" + category.toLowerCase());
	}

	public static File getArenaDir() {
		return new File(Practice.inst.getDataFolder() + "/Arenas");
	}

	public static F getArena(String arena) {
		return new F(getArenaDir(), arena.toLowerCase());
	}

	public static F getArena(DuelArena arena) {
		return getArena(arena.getName());
	}

	public static void copyFile(File sourceFile, File destinationFile)
			throws IOException {
		// FileOutputStream below truncates an existing destination, so its old contents are
		// replaced, not appended to.
		if (!destinationFile.exists()) {
			destinationFile.createNewFile();
		}
		FileChannel source = null;
		FileChannel destination = null;
		try {
			source = new FileInputStream(sourceFile).getChannel();
			destination = new FileOutputStream(destinationFile).getChannel();
			// Copies from position 0 up to the source's current size in one transferFrom call.
			destination.transferFrom(source, 0, source.size());
		} finally {
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}
	}

}
