// Stand-in for the Bukkit 1.7.10 API: a world.
package org.bukkit;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();
    Location getSpawnLocation();
    List<Entity> getEntities();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    Item dropItem(Location location, ItemStack item);
}
