// Stand-in for the 1.7.10 server (net.minecraft.server): a player's connection; the packets sent are kept in order and printed as "[NAME] packet <PacketName> <details>".
package net.minecraft.server.v1_7_R4;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerConnection {
    public final EntityPlayer player;
    public final List<Packet> sent = new CopyOnWriteArrayList<>();

    public PlayerConnection(EntityPlayer player) { this.player = player; }

    public void sendPacket(Packet packet) {
        sent.add(packet);
        player.getBukkitEntity().show("packet " + packet.getClass().getSimpleName() + " " + packet);
    }
}
