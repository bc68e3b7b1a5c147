package net.nordavio.practice.objects.file.serializers;

import net.nordavio.practice.objects.DuelLocation;
import net.nordavio.practice.objects.file.StringSerializer;

import org.bukkit.Bukkit;

/**
 * Turns a DuelLocation into one comma-separated string and parses it back, in the order world
 * name, x, y, z, yaw, pitch.
 */
public class DuelLocationSerializer implements StringSerializer
{

	@Override
	public String toString(Object object)
	{
		// The cast throws ClassCastException for anything other than a DuelLocation.
		DuelLocation loc = (DuelLocation) object;
		StringBuilder builder = new StringBuilder();
		
		// Example: world "arena", x 1.5, y 64.0, z -3.0, yaw 90.0, pitch 0.0 gives
		// "arena,1.5,64.0,-3.0,90.0,0.0".
		builder.append(loc.getWorld().getName() + ",");
		builder.append(loc.getX() + ",");
		builder.append(loc.getY() + ",");
		builder.append(loc.getZ() + ",");
		builder.append(loc.getYaw() + ",");
		builder.append(loc.getPitch());
		
		return builder.toString();
	}
	
	@Override
	public Object fromString(String string)
	{
		// A null string yields null; a string with fewer than six parts throws on indexing.
		if ( string == null )
			return null;
		String[] splits = string.split(",");
		// Bukkit.getWorld returns null for a world that is not loaded, so the location then
		// carries no world.
		return new DuelLocation(Bukkit.getWorld(splits[0]), Double.parseDouble(splits[1]), Double.parseDouble(splits[2]), Double.parseDouble(splits[3]), Float.parseFloat(splits[4]), Float.parseFloat(splits[5]));
	}

}
