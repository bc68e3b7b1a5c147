package net.nordavio.practice.objects;

import net.nordavio.practice.objects.file.serializers.Serializers;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * A Location whose text form is the one DuelLocationSerializer writes and reads back:
 * "world,x,y,z,yaw,pitch".
 */
public class DuelLocation extends Location
{

	public DuelLocation(Location location)
	{
		this(location.getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
	}

	public DuelLocation(World world, double x, double y, double z, float yaw, float pitch)
	{
		super(world, x, y, z, yaw, pitch);
	}

	@Override
	public String toString()
	{
		return Serializers.DUEL_LOCATION.toString(this);
	}

}
