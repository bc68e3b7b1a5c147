/*
 * Writes a DuelArena to its own file and reads it back. Saving always starts from a fresh file
 * holding the name, up to two spawns, the optional KOTH corners and the enabled flag. Loading
 * rebuilds the arena from the same keys and parses each stored location with the shared
 * DuelLocationSerializer.
 */
package net.nordavio.practice.objects.file.savers;

import java.util.HashMap;

import net.nordavio.practice.objects.DuelLocation;
import net.nordavio.practice.objects.file.F;
import net.nordavio.practice.objects.file.serializers.DuelLocationSerializer;
import net.nordavio.practice.objects.file.serializers.Serializers;
import net.nordavio.practice.objects.game.arena.DuelArena;

public class ArenaSaver
{
	
	public void save(F file, DuelArena arena)
	{
		// Deleting and recreating the file means keys from an older save, such as a spawn removed
		// since, cannot survive.
		if ( file.fileExists() )
			file.deleteFile();
		
		file.createFile();
		file.loadFile();
		
		file.set("name", arena.getName());
		
		HashMap<Integer, DuelLocation> spawns = arena.getSpawns();
		// Only spawn positions 1 and 2 are stored; any other position in the map is dropped.
		if ( spawns.containsKey(1) )
			file.set("spawns.one", spawns.get(1).toString());
		if ( spawns.containsKey(2) )
			file.set("spawns.two", spawns.get(2).toString());
		if ( arena.max != null )
			file.set("koth.max", arena.max.toString());
		if ( arena.min != null )
			file.set("koth.min", arena.min.toString());
		
		file.set("enabled", arena.isEnabled());
		
		file.saveFile();
	}
	
	public Object load(F file)
	{
		// A missing file yields null, which ArenaManager logs as a data error.
		if ( !file.fileExists() )
			return null;
		
		file.loadFile();
		
		DuelArena arena = new DuelArena(file.getString("name"));
		DuelLocationSerializer locSerializer = Serializers.DUEL_LOCATION;
		// Each location key is optional, so an arena saved without spawns or corners loads with
		// those left unset.
		if ( file.getString("spawns.one") != null )
			arena.setSpawn(1, (DuelLocation) locSerializer.fromString(file.getString("spawns.one")));
		if ( file.getString("spawns.two") != null )
			arena.setSpawn(2, (DuelLocation) locSerializer.fromString(file.getString("spawns.two")));
		if ( file.getString("koth.min") != null )
			arena.min = (DuelLocation) locSerializer.fromString(file.getString("koth.min"));
		if ( file.getString("koth.max") != null )
			arena.max = (DuelLocation) locSerializer.fromString(file.getString("koth.max"));
		arena.setEnabled(file.getBoolean("enabled"));
		
		return arena;
	}
	
}
