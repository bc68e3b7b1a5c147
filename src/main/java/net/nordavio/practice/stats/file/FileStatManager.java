/*
 * Caches each player's stat values from their player file and writes every change to both the
 * cache and the file. The static kd map holds one key-to-integer map per UUID; set, setELO and get
 * load it on first use, and unload drops it. Elo values sit in the cache under keys with an "elo-"
 * prefix, but in the file they are stored as a single JSON object under "elo".
 */
package net.nordavio.practice.stats.file;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.util.com.google.common.reflect.TypeToken;
import net.nordavio.practice.objects.file.F;
import net.nordavio.practice.objects.stats.StatManager;
import net.nordavio.practice.utils.FileManager;

import org.bukkit.craftbukkit.libs.com.google.gson.Gson;

public class FileStatManager {

	/**
	 * Keys are the deaths and kills column ids plus "elo-<rank>" entries; values are the stored
	 * counts or ratings.
	 */
	private static transient HashMap<UUID, HashMap<String, Integer>> kd = new HashMap<>();

	public static void set(UUID playerUUID, String target, int newValue) {
		if (!isLoaded(playerUUID)) {
			load(playerUUID);
		}

		// The file is reloaded before the write and saved after it, so the new value is written on
		// top of the file's current contents.
		kd.get(playerUUID).put(target, newValue);

		F p = FileManager.getPlayer(playerUUID);

		p.loadFile();
		p.set(target, newValue);
		p.saveFile();
	}

	public static void setELO(UUID uuid, String rank, int value) {
		if (!isLoaded(uuid)) {
			load(uuid);
		}

		kd.get(uuid).put("elo-" + rank, value);

		Map<String, Integer> map = Maps.newHashMap();

		// Rebuilds the whole elo object from the cache. For example, with "elo-nodebuff" at 1200
		// and "kills" at 3 cached, the file gets {"nodebuff":1200}.
		for (Map.Entry<String, Integer> values : kd.get(uuid).entrySet()) {
			if (values.getKey().startsWith("elo-")) {
				map.put(values.getKey().replace("elo-", ""), values.getValue());
			}
		}

		F p = FileManager.getPlayer(uuid);

		p.loadFile();
		p.set("elo", new Gson().toJson(map));
		p.saveFile();
	}

	public static void unload(UUID uuid) {
		kd.remove(uuid);
	}

	public static int get(UUID playerUUID, String target) {
		if (!isLoaded(playerUUID)) {
			load(playerUUID);
		}

		// -1 means nothing is stored under that key; elo keys carry the "elo-" prefix.
		if (!kd.get(playerUUID).containsKey(target)) {
			return -1;
		}

		return kd.get(playerUUID).get(target);
	}

	private static boolean isLoaded(UUID uuid) {
		return kd.containsKey(uuid);
	}

	public static void load(UUID uuid) {
		F p = FileManager.getPlayer(uuid);

		// A missing file is first created with zero deaths and kills, so the reads below find
		// values.
		if (!p.fileExists()) {
			generate(p);
		}

		p.loadFile();

		kd.put(uuid, new HashMap<String, Integer>());

		kd.get(uuid).put(StatManager.deathsColumnId, p.getInt(StatManager.deathsColumnId));
		kd.get(uuid).put(StatManager.killsColumnId, p.getInt(StatManager.killsColumnId));

		String gson = p.getString("elo");
		Map<String, Integer> elo = new Gson().fromJson(gson, new TypeToken<Map<String, Integer>>() {
		}.getType());

		// A missing "elo" entry parses to null, which leaves the player with no elo keys in the
		// cache.
		if (elo != null) {
			for (Map.Entry<String, Integer> input : elo.entrySet()) {
				kd.get(uuid).put("elo-" + input.getKey(), input.getValue());
			}
		}
	}

	private static void generate(F p) {
		p.createFile();
		p.loadFile();

		p.set(StatManager.deathsColumnId, 0);
		p.set(StatManager.killsColumnId, 0);

		p.saveFile();
	}
}
