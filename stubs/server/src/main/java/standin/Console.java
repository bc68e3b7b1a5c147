// Stand-in server: the console, a command sender with every permission, and the console lines that play the players.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.Event.Result;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.Scoreboard;

final class Console implements ConsoleCommandSender {
    private final StandInServer server;
    /** Operators and the nodes granted to each name: kept across quit and join, as a server's op list and permission plugins keep them. */
    private final Set<String> ops = new HashSet<>();
    private final Map<String, Set<String>> nodes = new HashMap<>();

    Console(StandInServer server) { this.server = server; }

    @Override public void sendMessage(String message) { if (message != null) server.print("[CONSOLE] " + ChatColor.stripColor(message).replace("\n", "\n[CONSOLE] ")); }
    @Override public String getName() { return "CONSOLE"; }
    @Override public boolean isOp() { return true; }
    /**
     * Every node gives true here; the Bukkit console, an operator, still gets false for a
     * registered permission whose default is false.
     */
    @Override public boolean hasPermission(String node) { return true; }

    /** Runs one console line; a bad line or an offline player prints an error line and nothing else happens. */
    void run(String line) {
        line = line.trim();
        if (line.isEmpty()) return;
        try {
            String[] w = line.split("\\s+");
            if (line.startsWith("/")) {
                server.dispatchCommand(this, line.substring(1));
            } else if (w[0].equals("stop") && w.length == 1) {
                server.shutdown();
            } else if (w[0].equals("wait") && w.length == 2) {
                server.tick(Integer.parseInt(w[1]));
            } else if (w[0].equals("setblock") && w.length == 5) {
                Material m = material(w[4]);
                if (!m.isBlock()) throw new IllegalArgumentException(m + " is not a block");
                server.world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).setType(m);
            } else if (w[0].equals("join") && w.length == 2) {
                if (!w[1].matches("\\w{1,16}")) throw new IllegalArgumentException("bad player name " + w[1]);
                if (server.getPlayerExact(w[1]) != null) throw new IllegalArgumentException(w[1] + " is already online");
                CraftPlayer p = new CraftPlayer(server, server.world, w[1]);
                server.addPlayer(p);
                if (ops.contains(w[1])) p.setOp(true);
                nodes.getOrDefault(w[1], new HashSet<>()).forEach(p::grant);
                server.getPluginManager().callEvent(new PlayerJoinEvent(p));
            } else if (w[0].matches("quit|op|perm") && w.length >= 2) {
                CraftPlayer p = player(w[1]);
                if (w[0].equals("quit") && w.length == 2) {
                    p.closeInventory();
                    server.getPluginManager().callEvent(new PlayerQuitEvent(p));
                    server.removePlayer(p);
                } else if (w[0].equals("op") && w.length == 2) {
                    ops.add(w[1]);
                    p.setOp(true);
                } else if (w[0].equals("perm") && w.length == 3) {
                    p.grant(w[2]);
                    nodes.computeIfAbsent(w[1], k -> new HashSet<>()).add(w[2]);
                } else {
                    throw new IllegalArgumentException("bad line");
                }
            } else if (w.length >= 2) {
                act(player(w[0]), w, line.substring(w[0].length()).trim());
            } else {
                throw new IllegalArgumentException("bad line");
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.print("Error: " + line + ": " + e.getMessage());
        } catch (RuntimeException e) {
            server.log(java.util.logging.Level.SEVERE, "Error: " + line, e);
        }
    }

    private CraftPlayer player(String name) {
        CraftPlayer p = (CraftPlayer) server.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private static Material material(String name) { return Material.valueOf(name.toUpperCase()); }

    /** A line "NAME verb ...": rest is the line after the name. */
    private void act(CraftPlayer p, String[] w, String rest) {
        String n = p.getName();
        int args = w.length - 2;
        if (rest.startsWith("/")) {
            p.chat(rest);
            return;
        }
        switch (w[1]) {
            case "say":
                p.chat(rest.substring(3).trim());
                return;
            case "slot":
                p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
                return;
            case "give": {
                ItemStack item = new ItemStack(material(w[2]), args > 1 ? Integer.parseInt(w[3]) : 1, args > 2 ? Short.parseShort(w[4]) : 0);
                p.getInventory().addItem(item);
                return;
            }
            case "wear": {
                ItemStack item = new ItemStack(material(w[2]));
                String type = item.getType().name();
                if (type.endsWith("_HELMET")) p.getInventory().setHelmet(item);
                else if (type.endsWith("_CHESTPLATE")) p.getInventory().setChestplate(item);
                else if (type.endsWith("_LEGGINGS")) p.getInventory().setLeggings(item);
                else if (type.endsWith("_BOOTS")) p.getInventory().setBoots(item);
                else throw new IllegalArgumentException(type + " is not armour");
                return;
            }
            case "right":
            case "left":
                click(p, w[1].equals("right"), args == 3 ? server.world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])) : null, args);
                return;
            case "use":
                server.getPluginManager().callEvent(new PlayerInteractEntityEvent(p, player(w[2])));
                return;
            case "click":
                inventoryClick(p, Integer.parseInt(w[2]), args > 1 ? ClickType.valueOf(w[3].toUpperCase()) : ClickType.LEFT);
                return;
            case "close":
                p.closeInventory();
                return;
            case "drop":
                drop(p);
                return;
            case "food": {
                FoodLevelChangeEvent event = new FoodLevelChangeEvent(p, Integer.parseInt(w[2]));
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) p.setFoodLevel(event.getFoodLevel());
                return;
            }
            case "hit":
            case "shoot": {
                CraftPlayer target = player(w[2]);
                double damage = args > 1 ? Double.parseDouble(w[3]) : 4;
                if (w[1].equals("hit")) {
                    target.damage(damage, p, DamageCause.ENTITY_ATTACK);
                } else {
                    StandInEntity.ShotArrow arrow = new StandInEntity.ShotArrow(server.world, target.getLocation(), p);
                    server.world.addEntity(arrow);
                    target.damage(damage, arrow, DamageCause.PROJECTILE);
                    arrow.remove();
                }
                return;
            }
            case "tp": {
                Location l = p.getLocation();
                p.teleport(new Location(server.world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), l.getYaw(), l.getPitch()));
                return;
            }
            case "look":
                p.look(Float.parseFloat(w[2]), Float.parseFloat(w[3]));
                return;
            case "inv":
                inv(p);
                return;
            case "view": {
                InventoryView v = p.getOpenView();
                if (v == null) {
                    server.print(n + " view none");
                    return;
                }
                Inventory top = v.getTopInventory();
                server.print(n + " view \"" + ChatColor.stripColor(v.getTitle()) + "\" " + top.getSize());
                for (int i = 0; i < top.getSize(); i++) if (top.getItem(i) != null) server.print(n + " view " + i + ": " + describe(top.getItem(i)));
                return;
            }
            case "board": {
                Scoreboard board = p.getScoreboard();
                List<String> lines = ((Boards.Board) board).sidebar();
                if (lines.isEmpty()) server.print(n + " board none");
                for (int i = 0; i < lines.size(); i++) server.print(n + " board " + (i == 0 ? "title" : String.valueOf(i)) + ": " + ChatColor.stripColor(lines.get(i)));
                return;
            }
            case "state": {
                Location l = p.getLocation();
                StringBuilder b = new StringBuilder(n + " state world=" + l.getWorld().getName() + " x=" + l.getX() + " y=" + l.getY() + " z=" + l.getZ()
                        + " mode=" + p.getGameMode() + " health=" + p.getHealth() + " food=" + p.getFoodLevel() + " effects=[");
                List<String> effects = new ArrayList<>();
                for (org.bukkit.potion.PotionEffect e : p.getActivePotionEffects()) effects.add(e.getType().getName() + " " + e.getAmplifier() + " " + (e.getDuration() + 19) / 20 + "s");
                List<String> hidden = new ArrayList<>();
                for (org.bukkit.entity.Player o : server.getOnlinePlayers()) if (!p.canSee(o)) hidden.add(o.getName());
                server.print(b.append(String.join(", ", effects)).append("] hidden=").append(hidden).toString());
                return;
            }
            default:
                throw new IllegalArgumentException("bad line");
        }
    }

    /** PlayerInteractEvent; then, unless denied: an ender pearl is used, a left-clicked block breaks, a held block is placed on the right-clicked one. */
    private void click(CraftPlayer p, boolean right, Block block, int args) {
        if (args != 0 && args != 3) throw new IllegalArgumentException("bad line");
        ItemStack hand = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
        Action action = right ? (block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK) : (block == null ? Action.LEFT_CLICK_AIR : Action.LEFT_CLICK_BLOCK);
        PlayerInteractEvent event = new PlayerInteractEvent(p, action, hand, block);
        server.getPluginManager().callEvent(event);
        boolean useItem = event.useItemInHand() != Result.DENY;
        if (right && hand != null && hand.getType() == Material.ENDER_PEARL && useItem) {
            // The pearl is only used up here; no pearl is thrown and no teleport follows, as one
            // would in the game.
            take(p, hand);
        } else if (!right && block != null && block.getType() != Material.AIR && event.useInteractedBlock() != Result.DENY) {
            // One left click breaks the block at once in any game mode and drops nothing; in the
            // game a survival player mines over time and the broken block drops its items.
            BlockBreakEvent br = new BlockBreakEvent(block, p);
            server.getPluginManager().callEvent(br);
            if (!br.isCancelled()) block.setType(Material.AIR);
        } else if (right && block != null && hand != null && hand.getType().isBlock() && useItem) {
            // The block always goes on top of the clicked one; in the game it is placed against
            // whichever face was clicked.
            Block above = server.world.getBlockAt(block.getX(), block.getY() + 1, block.getZ());
            Material before = above.getType();
            above.setType(hand.getType());
            BlockPlaceEvent pl = new BlockPlaceEvent(above, p);
            server.getPluginManager().callEvent(pl);
            if (pl.isCancelled()) above.setType(before);
            else take(p, hand);
        }
    }

    /** One of the held stack is used up, except in creative mode. */
    private static void take(CraftPlayer p, ItemStack hand) {
        if (p.getGameMode() == GameMode.CREATIVE) return;
        if (hand.getAmount() > 1) hand.setAmount(hand.getAmount() - 1);
        else p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
    }

    /** The held stack leaves the hand as an item entity (PlayerDropItemEvent, then ItemSpawnEvent); cancelled, it comes back. */
    private void drop(CraftPlayer p) {
        int slot = p.getInventory().getHeldItemSlot();
        ItemStack hand = p.getInventory().getItem(slot);
        if (hand == null) throw new IllegalArgumentException(p.getName() + " holds nothing");
        p.getInventory().setItem(slot, null);
        StandInEntity.DroppedItem item = new StandInEntity.DroppedItem(server.world, p.getEyeLocation(), hand);
        PlayerDropItemEvent event = new PlayerDropItemEvent(p, item);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) p.getInventory().setItem(slot, hand);
        else server.world.spawn(item);
    }

    /**
     * Raw slots: an open view's top slots first, then the player's slots 9-35, then the hotbar 0-8. With no view open,
     * the player's own: 0-4 crafting, 5-8 helmet to boots, 9-35, then the hotbar 36-44.
     */
    private void inventoryClick(CraftPlayer p, int raw, ClickType type) {
        InventoryView view = p.getOpenInventory();
        Inventory top = view.getTopInventory(), clicked;
        int slot;
        boolean own = p.getOpenView() == null;
        if (raw < 0) throw new IllegalArgumentException("bad slot " + raw);
        if (own && raw >= 5 && raw <= 8) {
            clicked = p.getInventory();
            slot = 44 - raw;
        } else if (raw < top.getSize()) {
            clicked = top;
            slot = raw;
        } else {
            int r = raw - top.getSize() - (own ? 4 : 0);
            if (r >= 36) throw new IllegalArgumentException("bad slot " + raw);
            clicked = p.getInventory();
            slot = r < 27 ? r + 9 : r - 27;
        }
        InventoryClickEvent event = own && p.getGameMode() == GameMode.CREATIVE
                ? new InventoryCreativeEvent(view, clicked, slot, type) : new InventoryClickEvent(view, clicked, slot, type);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        // Whatever the click type, the slot and the cursor simply swap; in the game a right click
        // takes or puts half a stack and a shift click moves the stack into the other inventory.
        ItemStack there = clicked.getItem(slot);
        ItemStack cursor = p.getItemOnCursor();
        clicked.setItem(slot, cursor);
        p.setItemOnCursor(there);
    }

    private void inv(CraftPlayer p) {
        String n = p.getName() + " inv ";
        boolean any = false;
        for (int i = 0; i < 36; i++) {
            ItemStack item = p.getInventory().getItem(i);
            if (item != null) {
                server.print(n + i + ": " + describe(item));
                any = true;
            }
        }
        String[] armour = {"boots", "leggings", "chestplate", "helmet"};
        for (int i = 3; i >= 0; i--) {
            ItemStack item = p.getInventory().getArmorContents()[i];
            if (item != null) {
                server.print(n + armour[i] + ": " + describe(item));
                any = true;
            }
        }
        if (p.getItemOnCursor().getType() != Material.AIR) {
            server.print(n + "cursor: " + describe(p.getItemOnCursor()));
            any = true;
        }
        if (!any) server.print(n + "empty");
    }

    /** "MATERIAL:DATA xAMOUNT", then "NAME" and lore: A | B when set, colour codes removed. */
    private static String describe(ItemStack item) {
        StringBuilder b = new StringBuilder(item.getType() + ":" + item.getDurability() + " x" + item.getAmount());
        if (item.hasItemMeta()) {
            ItemMeta m = item.getItemMeta();
            if (m.hasDisplayName()) b.append(" \"").append(ChatColor.stripColor(m.getDisplayName())).append('"');
            if (m.hasLore()) b.append(" lore: ").append(ChatColor.stripColor(String.join(" | ", m.getLore())));
        }
        return b.toString();
    }
}
