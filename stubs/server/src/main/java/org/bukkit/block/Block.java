// Stand-in for the Bukkit 1.7.10 API: one block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();
    void setType(Material type);
    Location getLocation();
    int getX();
    int getY();
    int getZ();
    World getWorld();
}
