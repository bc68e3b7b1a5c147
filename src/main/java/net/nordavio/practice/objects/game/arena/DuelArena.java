package net.nordavio.practice.objects.game.arena;

import java.util.HashMap;
import java.util.Map;

import net.nordavio.practice.objects.DuelLocation;
import net.nordavio.practice.objects.file.F;
import net.nordavio.practice.objects.file.savers.Savers;
import net.nordavio.practice.utils.FileManager;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;

/**
 * Holds one duel arena's name, numbered spawn points, optional KOTH corners min and max, and
 * enabled flag. ArenaSaver persists it, and ArenaManager's shared map registers it by lowercase
 * name through inject and unload. isIn tests a location against the box spanned by the two
 * corners, and removeLoot clears dropped items near the spawns.
 */
public class DuelArena
{

	protected final transient String name;
	/**
	 * Public and nullable; ArenaManager treats an arena with min unset as non-KOTH and one with
	 * both corners set as KOTH.
	 */
	public DuelLocation min;
	public DuelLocation max;
	/**
	 * Keyed by spawn position; ArenaSaver stores only positions 1 and 2.
	 */
	protected transient HashMap<Integer, DuelLocation> spawns = new HashMap<Integer, DuelLocation>();
	protected transient boolean enabled = true;

	public DuelArena(String name)
	{
		this.name = name;
	}
	
	/**
	 * Both corners must be set. Bounds are normalized and inclusive in block coordinates: min
	 * (10,60,-5) and max (0,70,5) give x 0..10, y 60..70, z -5..5, so block (3,65,0) is inside.
	 */
	public boolean isIn(Location location)
	{
		int xmin = Math.min(this.min.getBlockX(), this.max.getBlockX());
	    int xmax = Math.max(this.min.getBlockX(), this.max.getBlockX());

	    int zmin = Math.min(this.min.getBlockZ(), this.max.getBlockZ());
	    int zmax = Math.max(this.min.getBlockZ(), this.max.getBlockZ());

	    int ymin = Math.min(this.min.getBlockY(), this.max.getBlockY());
	    int ymax = Math.max(this.min.getBlockY(), this.max.getBlockY());
	    
	    return (((location.getBlockY() >= ymin) && (location.getBlockY() <= ymax)) || ((location.getBlockY() <= ymin) && (location.getBlockY() >= ymax)))
	        && (((location.getBlockX() >= xmin) && (location.getBlockX() <= xmax)) || ((location.getBlockX() <= xmin) && (location.getBlockX() >= xmax)))
	        && (((location.getBlockZ() >= zmin) && (location.getBlockZ() <= zmax)) || ((location.getBlockZ() <= zmin) && (location.getBlockZ() >= zmax)));
	}

	public F getFile()
	{
		return FileManager.getArena(this);
	}

	public void save(F file)
	{
		Savers.ARENA.save(file, this);
	}

	@Override
	public int hashCode()
	{
		// The hash depends only on the name, not on spawns or corners.
		return 31 * this.getName().hashCode();
	}

	public void inject()
	{
		// Replaces any arena already registered under the same lowercased name.
		ArenaManager.arenas.put(this.getName().toLowerCase(), this);
	}

	public void unload()
	{
		ArenaManager.unload(this);
	}
	
	public void removeLoot()
	{
		// For each spawn, removes every dropped item entity in that spawn's world within 50 blocks
		// of it; items near two spawns are simply removed once.
		for (Map.Entry<Integer, DuelLocation> entry : getSpawns().entrySet())
			entry.getValue().getWorld().getEntities().stream().filter(entity -> (entity instanceof Item)).filter(entity -> entity.getLocation().distance(entry.getValue()) <= 50).forEach(Entity::remove);
	}

	public String getName()
	{
		return this.name;
	}

	public void setSpawn(int position, DuelLocation location)
	{
		spawns.put(position, location);
	}

	public DuelLocation getSpawn(int position)
	{
		// Returns null for a position that was never set.
		if ( spawns.containsKey(position))
			return spawns.get(position);
		return null;
	}

	public HashMap<Integer, DuelLocation> getSpawns()
	{
		// Returns the live map, so callers such as ArenaSaver and ArenaManager see and can change
		// the arena's own spawns.
		return spawns;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

}
