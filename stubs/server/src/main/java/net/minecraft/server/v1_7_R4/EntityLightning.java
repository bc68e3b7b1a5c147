// Stand-in for the 1.7.10 server (net.minecraft.server): a lightning bolt (only ever sent in a packet here).
package net.minecraft.server.v1_7_R4;

public class EntityLightning extends Entity {
    public EntityLightning(World world, double x, double y, double z) {
        super(world);
        locX = x;
        locY = y;
        locZ = z;
    }
}
