// Stand-in for the 1.7.10 server (net.minecraft.server): a packet sent to a client; toString gives its details.
package net.minecraft.server.v1_7_R4;

public abstract class Packet {
}
