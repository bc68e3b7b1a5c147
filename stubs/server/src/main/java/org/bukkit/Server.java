// Stand-in for the Bukkit 1.7.10 API: the server.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayer(String name);
    Player getPlayer(UUID id);
    Player getPlayerExact(String name);
    OfflinePlayer getOfflinePlayer(String name);
    List<World> getWorlds();
    World getWorld(String name);
    Inventory createInventory(InventoryHolder owner, int size, String title);
    ScoreboardManager getScoreboardManager();
    int broadcastMessage(String message);
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    boolean dispatchCommand(CommandSender sender, String commandLine);
}
