// Stand-in server: what every entity has (id, UUID, world, location), and the dropped items and arrows.
package standin;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

public abstract class StandInEntity implements Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final int id = IDS.incrementAndGet();
    private final UUID uuid;
    protected final CraftWorld world;
    protected Location location;
    private boolean removed;

    protected StandInEntity(CraftWorld world, UUID uuid, Location location) {
        this.world = world;
        this.uuid = uuid;
        this.location = location.clone();
    }

    @Override public int getEntityId() { return id; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public Location getLocation() { return location.clone(); }
    @Override public CraftWorld getWorld() { return world; }

    @Override
    public void remove() {
        removed = true;
        world.removeEntity(this);
    }

    @Override public boolean isDead() { return removed; }

    /** An item lying in the world. */
    public static final class DroppedItem extends StandInEntity implements Item {
        private final ItemStack stack;

        public DroppedItem(CraftWorld world, Location location, ItemStack stack) {
            super(world, UUID.randomUUID(), location);
            this.stack = stack.clone();
        }

        @Override public ItemStack getItemStack() { return stack; }
    }

    /** An arrow and its shooter. */
    public static final class ShotArrow extends StandInEntity implements Arrow {
        private final ProjectileSource shooter;

        /**
         * The arrow only keeps where it was made and who shot it. Nothing in this class moves it
         * or makes it hit anything, unlike an arrow on a real server, which flies.
         */
        public ShotArrow(CraftWorld world, Location location, ProjectileSource shooter) {
            super(world, UUID.randomUUID(), location);
            this.shooter = shooter;
        }

        @Override public ProjectileSource getShooter() { return shooter; }
    }
}
