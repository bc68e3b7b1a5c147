// Stand-in for the Bukkit 1.7.10 API: an online player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    /** Spigot's additions. */
    abstract class Spigot {
        /** Respawns a dead player (after the PlayerDeathEvent handlers when asked during them). */
        public abstract void respawn();
        /**
         * Abstract here, so each implementation must define both methods; in Spigot's API these
         * methods have bodies that throw UnsupportedOperationException.
         */
        public abstract void setCollidesWithEntities(boolean collides);
    }

    Spigot spigot();
    void setOp(boolean op);
    void sendRawMessage(String message);
    void chat(String message);
    boolean teleport(Location location);
    boolean teleport(Entity destination);
    boolean eject();
    void setFallDistance(float distance);
    void setFireTicks(int ticks);
    void setVelocity(Vector velocity);
    int getFoodLevel();
    void setFoodLevel(int value);
    void setSaturation(float value);
    void hidePlayer(Player player);
    void showPlayer(Player player);
    boolean canSee(Player player);
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard);
    void setPlayerListName(String name);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void updateInventory();
}
