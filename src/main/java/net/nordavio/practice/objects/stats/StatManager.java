/*
 * Routes every stat call to either the MySQL store or the file store, checking SaveType.getChosen
 * on each call. Kill and death counts are stored under the two column ids below. Per-kit ratings
 * are stored under keys that start with "elo-". The MySQL store answers reads from a per-player
 * cache that load fills and unload clears.
 */
package net.nordavio.practice.objects.stats;

import java.util.UUID;

import net.nordavio.practice.enums.SaveType;
import net.nordavio.practice.objects.stats.sql.SQLStatManager;
import net.nordavio.practice.stats.file.FileStatManager;

/**
 * Utilities class for stat management, delegating to the chosen save type.
 *
 */
public class StatManager {

    public static String killsColumnId = "kills";
    public static String deathsColumnId = "deaths";

    /**
     * Only the MySQL store needs setup here, which opens the connection and creates the table; the
     * file store gets no init call.
     */
    public static void init() {
        if (SaveType.getChosen().equals(SaveType.MYSQL)) {
            SQLStatManager.init();
        }
    }

    public static synchronized void load(UUID player) {
        if (SaveType.getChosen().equals(SaveType.MYSQL)) {
            SQLStatManager.load(player);
        } else {
            FileStatManager.load(player);
        }
    }

    /**
     * Retrieve a player's elo rating..
     *
     * @param player The uuid representation of the player
     * @param id     The table column id.
     * @return the stored elo, or 1000 if none is stored.
     */
    public static int getElo(UUID player, String id) {
        if (SaveType.getChosen().equals(SaveType.MYSQL)) {
            // A negative value means no rating is stored. For example, SQLStatManager returns -1
            // for a kit key the cached player lacks, and this method then reports 1000. A player
            // not yet cached is loaded and gets 0, which is returned as 0.
            int elo = SQLStatManager.get(player, "elo-" + id);

            if (elo < 0) {
                return 1000;
            }

            return elo;
        } else {
            int elo = FileStatManager.get(player, "elo-" + id);

            if (elo < 0) {
                return 1000;
            }

            return elo;
        }
    }

    public static int get(UUID player, String id) {
        if (SaveType.getChosen().equals(SaveType.MYSQL)) {
            return SQLStatManager.get(player, id);
        } else {
            return FileStatManager.get(player, id);
        }
    }

    public static void unload(UUID player) {
        if (SaveType.getChosen().equals(SaveType.MYSQL)) {
            SQLStatManager.unload(player);
        } else {
            FileStatManager.unload(player);
        }
    }

    public static synchronized void updateInt(UUID player, String columnId, int value) {
        if (SaveType.getChosen().equals(SaveType.MYSQL)) {
            SQLStatManager.updateInt(player, columnId, value);
        } else {
            FileStatManager.set(player, columnId, value);
        }
    }

    public static synchronized void updateELO(UUID player, String columnId, int value) {
        if (SaveType.getChosen().equals(SaveType.MYSQL)) {
            SQLStatManager.updateELO(player, columnId, value);
        } else {
            FileStatManager.setELO(player, columnId, value);
        }
    }

    public static synchronized void updateAverageElo(UUID player) {
        // Only the MySQL store keeps an average rating; with the file store this call does
        // nothing.
        if (SaveType.getChosen().equals(SaveType.MYSQL)) SQLStatManager.updateAverageElo(player);
    }

}
