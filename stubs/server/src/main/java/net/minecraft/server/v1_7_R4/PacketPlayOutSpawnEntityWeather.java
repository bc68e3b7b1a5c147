// Stand-in for the 1.7.10 server (net.minecraft.server): the packet that shows a lightning bolt.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutSpawnEntityWeather extends Packet {
    private final double x, y, z;

    public PacketPlayOutSpawnEntityWeather(Entity entity) {
        x = entity.locX;
        y = entity.locY;
        z = entity.locZ;
    }

    @Override
    public String toString() { return x + " " + y + " " + z; }
}
