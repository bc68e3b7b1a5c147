// Stand-in server: the one world (CraftBukkit's class, as the plugin casts to it): blocks, entities, spawn.
package org.bukkit.craftbukkit.v1_7_R4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import standin.StandInEntity;
import standin.StandInServer;

public class CraftWorld implements World {
    private final StandInServer server;
    private final String name;
    private final Location spawn;
    private final List<Entity> entities = new CopyOnWriteArrayList<>();
    private final Map<String, Material> blocks = new HashMap<>();
    private final net.minecraft.server.v1_7_R4.World handle = new net.minecraft.server.v1_7_R4.World(this);

    public CraftWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        this.spawn = new Location(this, 0.5, 64, 0.5);
    }

    public net.minecraft.server.v1_7_R4.World getHandle() { return handle; }

    @Override public String getName() { return name; }
    /**
     * Always (0.5, 64, 0.5) here, fixed in the constructor, while a real world's spawn comes from
     * its saved data and can be changed.
     */
    @Override public Location getSpawnLocation() { return spawn.clone(); }

    /** The players, then the other entities. */
    @Override
    public List<Entity> getEntities() {
        List<Entity> all = new ArrayList<>(server.getOnlinePlayers());
        all.addAll(entities);
        return all;
    }

    @Override public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
    @Override public Block getBlockAt(int x, int y, int z) { return new CraftBlock(x, y, z); }

    /** Drops an item entity, which appears unless an ItemSpawnEvent handler cancels it. */
    public Item dropItem(Location location, ItemStack item) { return spawn(new StandInEntity.DroppedItem(this, location, item)); }

    /** Adds an item entity unless an ItemSpawnEvent handler cancels it. */
    public Item spawn(StandInEntity.DroppedItem drop) {
        ItemSpawnEvent event = new ItemSpawnEvent(drop);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) drop.remove();
        else entities.add(drop);
        return drop;
    }

    public void addEntity(Entity entity) { entities.add(entity); }
    public void removeEntity(Entity entity) { entities.remove(entity); }

    private final class CraftBlock implements Block {
        private final int x, y, z;

        CraftBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        private String key() { return x + "," + y + "," + z; }

        @Override
        public Material getType() {
            synchronized (blocks) {
                // Any block that was never set reads as AIR here, since this world has no
                // generated terrain, unlike a real world.
                Material m = blocks.get(key());
                return m == null ? Material.AIR : m;
            }
        }

        @Override
        public void setType(Material type) {
            synchronized (blocks) {
                // Only the stored material changes here; unlike CraftBukkit, no block physics or
                // neighbour updates follow.
                if (type == Material.AIR) blocks.remove(key());
                else blocks.put(key(), type);
            }
        }

        @Override public Location getLocation() { return new Location(CraftWorld.this, x, y, z); }
        @Override public int getX() { return x; }
        @Override public int getY() { return y; }
        @Override public int getZ() { return z; }
        @Override public World getWorld() { return CraftWorld.this; }

        @Override
        public String toString() { return "CraftBlock{" + x + "," + y + "," + z + "," + getType() + "}"; }
    }
}
