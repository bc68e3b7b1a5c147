/*
 * Keeps every loaded DuelArena in one static map keyed by lowercase name. init scans the arena
 * directory, loads each file through ArenaSaver and registers the result; lookups, random picks
 * and unload all use that map, and DuelArena.inject writes to it directly. getRandom picks arenas
 * with no KOTH corner and getRandomKothArena picks arenas with both corners, each only from
 * enabled arenas.
 */
package net.nordavio.practice.objects.game.arena;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;

import net.minecraft.util.com.google.common.collect.Lists;
import net.nordavio.practice.Practice;
import net.nordavio.practice.objects.file.F;
import net.nordavio.practice.objects.file.savers.Savers;
import net.nordavio.practice.utils.FileManager;

public class ArenaManager
{

	/**
	 * Keys are always lowercased, so the lookups are case-insensitive and two arenas whose names
	 * differ only in case replace each other.
	 */
	protected static transient HashMap<String, DuelArena> arenas = new HashMap<String, DuelArena>();

	public static void init()
	{
		// Creating the directory first lets a first run list it; list still returns null if the
		// path is not a directory.
		FileManager.getArenaDir().mkdirs();

		String[] files = FileManager.getArenaDir().list();

		if ( files == null || files.length == 0 )
			return;

		for ( String fileName : files )
		{
			// The ".yml" suffix is stripped so FileManager can rebuild the file path from the bare
			// name.
			F file = FileManager.getArena(fileName.replace(".yml", ""));
			if ( !file.fileExists() )
			{
				Practice.inst.getLogger().log(Level.SEVERE,
				    "Unable to load Arena from File: " + fileName + " [File Error]");
				continue;
			}

			DuelArena arena = (DuelArena) Savers.ARENA.load(file);

			if ( arena == null )
			{
				Practice.inst.getLogger().log(Level.SEVERE,
				    "Unable to load Arena from File: " + fileName + " [Data Error]");
				continue;
			}
			else
				arenas.put(arena.getName().toLowerCase(), arena);
			if ( arena.getSpawns().size() == 0 )
				Practice.inst.getLogger().log(Level.SEVERE,
				    "Arena '" + arena.getName() + "' has 0 spawn positions");
		}

		// Nothing is logged when no arena loaded.
		if ( arenas.size() > 0 )
			Practice.inst.getLogger().log(Level.INFO, "Loaded " + arenas.size() + " arena(s)");
	}

	public static boolean exists(String name)
	{
		if ( name == null )
			return false;
		// Lowercasing matches the keys written by init and inject.
		return arenas.containsKey(name.toLowerCase());
	}
	
	public static DuelArena getByName(String name)
	{
		if ( name == null )
			return null;
		if ( !exists(name) )
			return null;
		return arenas.get(name.toLowerCase());
	}
	
	/**
	 * Picks an enabled non-KOTH arena (min unset) at random; disabled arenas are never picked. It
	 * makes at most 9 random tries, then takes the first match in map order, else returns null.
	 */
	public static String getRandom()
	{
		if ( arenas.size() == 0 )
			return null;
		
		boolean found = false;
		int loops = 0;
		List<DuelArena> arena = Lists.newArrayList(arenas.values());
		Collections.shuffle(arena);
		
		while ( !found && ++loops < 10 )
		{
			// A fresh Random picks each index, so one arena may be tried several times while
			// another is never tried in the nine attempts.
			int index = arena.size() == 1 ? 0 : new Random().nextInt(arena.size());
			if ( arena.get(index) != null )
			{
				DuelArena test = arena.get(index);
				if ( test.min == null && test.isEnabled() )
					return arena.get(index).getName();
			}
		}
		
		// This pass in HashMap order finds a qualifying arena whenever one exists, so null means
		// none is enabled without a KOTH corner.
		for ( Map.Entry<String, DuelArena> entry : getEntrySet() )
		{
			DuelArena test = entry.getValue();
			if ( test.min != null || !test.isEnabled() )
				continue;
			return entry.getValue().getName();
		}
		return null;
	}
	
	/**
	 * Same selection as getRandom, but an enabled arena needs both KOTH corners to qualify.
	 */
	public static String getRandomKothArena()
	{
		if (arenas.size() == 0)
			return null;
		
		boolean found = false;
		int loops = 0;
		
		List<DuelArena> arena = Lists.newArrayList(arenas.values());
		Collections.shuffle(arena);
		
		while (!found && (++loops) < 10)
		{
			// A one-arena list always tries index 0.
			int index = arena.size() == 1 ? 0 : new Random().nextInt(arena.size());
			if ( arena.get(index) != null )
			{
				DuelArena test = arena.get(index);
				if ( test.min != null && test.max != null && test.isEnabled() )
					return arena.get(index).getName();
			}
		}
		
		// Skips any arena missing either corner or disabled, so null here means no enabled KOTH
		// arena exists.
		for ( Map.Entry<String, DuelArena> entry : getEntrySet() )
		{
			 DuelArena test = entry.getValue();
			 if (test.min == null || test.max == null || !test.isEnabled())
					continue;
			 return entry.getValue().getName();
		}
		
		return null;
	}
	
	public static void unload(DuelArena arena)
	{
		// Removes by lowercased name, so any arena registered under that name is dropped, even a
		// different instance.
		arenas.remove(arena.getName().toLowerCase());
	}

	public static Set<Map.Entry<String, DuelArena>> getEntrySet()
	{
		// Returns the live entry set, so changes to the map show through it.
		return arenas.entrySet();
	}

}
