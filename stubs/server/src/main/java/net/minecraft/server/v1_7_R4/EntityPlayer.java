// Stand-in for the 1.7.10 server (net.minecraft.server): a player's handle, behind CraftPlayer.getHandle(): its ping and connection.
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;

public class EntityPlayer extends Entity {
    public int ping;
    public PlayerConnection playerConnection;
    private final CraftPlayer bukkitEntity;

    public EntityPlayer(World world, CraftPlayer bukkitEntity) {
        super(world);
        this.bukkitEntity = bukkitEntity;
        playerConnection = new PlayerConnection(this);
    }

    public CraftPlayer getBukkitEntity() { return bukkitEntity; }
}
