// Stand-in for the Bukkit 1.7.10 API: something in a world: a player, a dropped item, an arrow.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    int getEntityId();
    UUID getUniqueId();
    Location getLocation();
    World getWorld();
    void remove();
    boolean isDead();
}
