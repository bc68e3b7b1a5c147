// Stand-in for the 1.7.10 server (net.minecraft.server): a world's handle, behind CraftWorld.getHandle().
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;

public class World {
    private final CraftWorld world;

    public World(CraftWorld world) { this.world = world; }

    public CraftWorld getWorld() { return world; }
}
