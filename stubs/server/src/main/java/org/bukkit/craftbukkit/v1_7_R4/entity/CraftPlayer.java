// Stand-in server: an online player (CraftBukkit's class, as the plugin casts to it). Whatever the player receives is printed as "[NAME] ...".
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.v1_7_R4.EntityPlayer;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;
import standin.Inv;
import standin.StandInEntity;
import standin.StandInServer;

public class CraftPlayer extends StandInEntity implements Player, InventoryHolder {
    private final StandInServer server;
    private final String name;
    private final EntityPlayer handle;
    private final Inv inventory = Inv.forPlayer(this), crafting = Inv.crafting(this);
    private final InventoryView ownView = new InventoryView(crafting, inventory, this);
    private final Set<String> permissions = new HashSet<>();
    private final Set<UUID> hidden = new HashSet<>();
    /** Each effect: remaining ticks and amplifier. */
    private final Map<PotionEffectType, int[]> effects = new LinkedHashMap<>();
    private boolean op, dead, inDeathEvent, collides = true, canPickupItems = true;
    private double health = 20;
    private int food = 20, fireTicks, maximumNoDamageTicks = 20;
    private float saturation = 5, fallDistance;
    private Vector velocity = new Vector(0, 0, 0);
    private GameMode gameMode = GameMode.SURVIVAL;
    private ItemStack cursor;
    private InventoryView openView;
    private Scoreboard scoreboard;
    private String listName;

    /** A player at the world spawn with the offline-mode UUID of the name. */
    public CraftPlayer(StandInServer server, CraftWorld world, String name) {
        super(world, offlineId(name), world.getSpawnLocation());
        this.server = server;
        this.name = name;
        this.listName = name;
        this.handle = new EntityPlayer(world.getHandle(), this);
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public EntityPlayer getHandle() { return handle; }

    /** Prints a line this player receives, colour codes removed. */
    public void show(String text) {
        for (String line : text.split("\n", -1)) server.print("[" + name + "] " + ChatColor.stripColor(line));
    }

    @Override public String getName() { return name; }
    @Override public boolean isOnline() { return server.getPlayer(getUniqueId()) == this; }
    @Override public boolean isDead() { return dead; }
    /**
     * Messages, like sounds, are only printed to the server output here, as there is no client to
     * send packets to.
     */
    @Override public void sendMessage(String message) { if (message != null) show(message); }
    @Override public void sendRawMessage(String message) { if (message != null) show(message); }
    @Override public boolean isOp() { return op; }
    @Override public void setOp(boolean op) { this.op = op; }
    /**
     * An op passes every node here, whereas Bukkit denies an op a registered node whose default is
     * false unless it is granted.
     */
    @Override public boolean hasPermission(String node) { return op || permissions.contains(node); }

    public void grant(String node) { permissions.add(node); }

    @Override
    public void chat(String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
            server.getPluginManager().callEvent(event);
            if (event.isCancelled()) return;
            server.log(java.util.logging.Level.INFO, name + " issued server command: " + event.getMessage(), null);
            server.dispatchCommand(this, event.getMessage().substring(1));
        } else {
            // Plain chat fires no chat event here and reaches every online player at once;
            // CraftBukkit fires AsyncPlayerChatEvent first, which may change or cancel it.
            for (Player p : server.getOnlinePlayers()) p.sendMessage("<" + name + "> " + message);
        }
    }

    @Override
    public boolean teleport(Location to) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, to.clone());
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        location = event.getTo().clone();
        return true;
    }

    @Override public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }

    /** Sets the facing without moving. */
    public void look(float yaw, float pitch) {
        location = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), yaw, pitch);
    }

    /**
     * Always false here, as nothing rides this player; Bukkit returns whether a passenger was
     * taken off.
     */
    @Override public boolean eject() { return false; }
    @Override public void setFallDistance(float distance) { fallDistance = distance; }
    @Override public void setFireTicks(int ticks) { fireTicks = ticks; }
    @Override public void setVelocity(Vector velocity) { this.velocity = velocity; }
    @Override public double getHealth() { return health; }
    /**
     * Fixed at 20 here; a real player's maximum comes from its health attribute and can be
     * changed.
     */
    @Override public double getMaxHealth() { return 20; }

    /** 0 kills the player, as in CraftBukkit. */
    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
        this.health = health;
        if (health == 0) die();
    }

    @Override public int getFoodLevel() { return food; }
    @Override public void setFoodLevel(int value) { food = value; }
    @Override public void setSaturation(float value) { saturation = value; }
    @Override public GameMode getGameMode() { return gameMode; }
    @Override public void setGameMode(GameMode mode) { gameMode = mode; }
    /**
     * The value is kept but never read, so damage here has no invulnerability period after a hit,
     * unlike a real server.
     */
    @Override public void setMaximumNoDamageTicks(int ticks) { maximumNoDamageTicks = ticks; }
    @Override public void setCanPickupItems(boolean pickup) { canPickupItems = pickup; }

    @Override
    public void setPlayerListName(String name) {
        if (name == null) name = this.name;
        // CraftBukkit also rejects a list name that another player already uses; this stub does
        // not.
        if (name.length() > 16) throw new IllegalArgumentException("Player list names can only be a maximum of 16 characters long");
        listName = name;
    }

    @Override public boolean addPotionEffect(PotionEffect effect) { return addPotionEffect(effect, false); }

    @Override
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (effects.containsKey(effect.getType()) && !force) return false;
        effects.put(effect.getType(), new int[] {effect.getDuration(), effect.getAmplifier()});
        return true;
    }

    @Override public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    @Override public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        List<PotionEffect> list = new ArrayList<>();
        for (Map.Entry<PotionEffectType, int[]> e : effects.entrySet()) list.add(new PotionEffect(e.getKey(), e.getValue()[0], e.getValue()[1]));
        return list;
    }

    /** One tick: potion effects count down and expire. */
    public void tick() {
        effects.values().removeIf(e -> --e[0] <= 0);
    }

    @Override public Inv getInventory() { return inventory; }
    @Override public Inv getEquipment() { return inventory; }
    @Override public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    /**
     * Empty here, since no client holds a copy of the inventory to resend.
     */
    @Override public void updateInventory() { }

    @Override
    public ItemStack getItemOnCursor() { return cursor != null ? cursor : new ItemStack(Material.AIR, 0); }

    @Override
    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType() == Material.AIR ? null : item.clone(); }

    /** Opening while another view is open first closes that one. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openView = new InventoryView(inventory, this.inventory, this);
        return openView;
    }

    /** The open view, or the player's own inventory (under the crafting grid) when none is. */
    @Override public InventoryView getOpenInventory() { return openView != null ? openView : ownView; }

    /** The open view other than the player's own, or null. */
    public InventoryView getOpenView() { return openView; }

    @Override
    public void closeInventory() {
        InventoryView view = openView;
        if (view == null) return;
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        if (openView == view) openView = null;
    }

    @Override public void hidePlayer(Player player) { if (player != this) hidden.add(player.getUniqueId()); }
    @Override public void showPlayer(Player player) { hidden.remove(player.getUniqueId()); }
    @Override public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }
    @Override public Scoreboard getScoreboard() { return scoreboard; }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null) throw new IllegalArgumentException("Scoreboard cannot be null");
        this.scoreboard = scoreboard;
    }

    @Override
    public void playSound(Location l, Sound sound, float volume, float pitch) {
        show("sound " + sound + " " + l.getX() + " " + l.getY() + " " + l.getZ());
    }

    @Override
    public Location getEyeLocation() {
        Location l = getLocation();
        return new Location(l.getWorld(), l.getX(), l.getY() + 1.62, l.getZ(), l.getYaw(), l.getPitch());
    }

    /** Only AIR is transparent here (the stand-in has no block ids); maxDistance is capped at 120 as in Bukkit. */
    @Override
    public List<Block> getLineOfSight(HashSet<Byte> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        double yaw = Math.toRadians(eye.getYaw()), pitch = Math.toRadians(eye.getPitch());
        double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
        List<Block> blocks = new ArrayList<>();
        for (double d = 0; d <= Math.min(maxDistance, 120); d += 0.05) {
            Block b = world.getBlockAt((int) Math.floor(eye.getX() + dx * d), (int) Math.floor(eye.getY() + dy * d), (int) Math.floor(eye.getZ() + dz * d));
            Block last = blocks.isEmpty() ? null : blocks.get(blocks.size() - 1);
            if (last != null && last.getX() == b.getX() && last.getY() == b.getY() && last.getZ() == b.getZ()) continue;
            blocks.add(b);
            if (b.getType() != Material.AIR) break;
        }
        return blocks;
    }

    /** A hit by that damager: EntityDamageByEntityEvent, then, unless cancelled, the damage (death at 0 health). */
    public void damage(double amount, Entity damager, DamageCause cause) {
        if (dead) return;
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, this, cause, amount);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        health = Math.max(0, health - event.getDamage());
        if (health == 0) die();
    }

    /** PlayerDeathEvent, the drops, an empty inventory, then the respawn. */
    private void die() {
        if (dead) return;
        dead = true;
        health = 0;
        closeInventory();
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack i : inventory.getContents()) if (i != null) drops.add(i.clone());
        for (ItemStack i : inventory.getArmorContents()) if (i != null) drops.add(i.clone());
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops, name + " died");
        inDeathEvent = true;
        try {
            server.getPluginManager().callEvent(event);
        } finally {
            inDeathEvent = false;
        }
        if (event.getDeathMessage() != null) server.broadcastMessage(event.getDeathMessage());
        for (ItemStack drop : event.getDrops()) world.dropItem(location, drop);
        inventory.clear();
        inventory.setArmorContents(null);
        cursor = null;
        // The player respawns at once here; on a real server a dead player stays dead until the
        // client asks to respawn or spigot().respawn() is called.
        respawn();
    }

    private void respawn() {
        if (!dead || inDeathEvent) return;
        dead = false;
        health = getMaxHealth();
        food = 20;
        saturation = 5;
        fireTicks = 0;
        fallDistance = 0;
        effects.clear();
        PlayerRespawnEvent event = new PlayerRespawnEvent(this, world.getSpawnLocation());
        server.getPluginManager().callEvent(event);
        location = event.getRespawnLocation().clone();
    }

    private final Spigot spigot = new Spigot() {
        @Override public void respawn() { CraftPlayer.this.respawn(); }
        @Override public void setCollidesWithEntities(boolean collides) { CraftPlayer.this.collides = collides; }
    };

    @Override public Spigot spigot() { return spigot; }

    @Override
    public String toString() { return "CraftPlayer{name=" + name + "}"; }
}
