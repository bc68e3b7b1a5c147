// Stand-in for the 1.7.10 server (net.minecraft.server): an entity's handle: its world and position.
package net.minecraft.server.v1_7_R4;

public abstract class Entity {
    public World world;
    public double locX, locY, locZ;

    protected Entity(World world) { this.world = world; }
}
