/*
 * Stores player snapshots in one shared instance, keyed by the string form of each snapshot's
 * random UUID. Once more than 25 are held, the oldest inserted entry is dropped, so lookups for an
 * old id return null.
 */
package net.nordavio.practice.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class InventorySnapshotManager {

    public static InventorySnapshotManager INSATANCE = new InventorySnapshotManager();

    // Keeps only the 25 most recently taken snapshots
    private Map<String, PlayerSnapshot> snapshots = new LinkedHashMap<String, PlayerSnapshot>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, PlayerSnapshot> eldest) {
            // After the 26th put the size is 26, so the eldest entry is removed and the map is
            // back to 25.
            if (this.size() > 25) {
                return true;
            }
            return false;
        }
    };

    public PlayerSnapshot takeSnapshot(Player player) {
        PlayerSnapshot snapshot = new PlayerSnapshot(player);
        // Each snapshot gets a fresh UUID, so this put always adds a new key and never replaces an
        // earlier one.
        snapshots.put(snapshot.getInventoryUUID().toString(), snapshot);
        return snapshot;
    }

    public PlayerSnapshot getSnapshot(String uuid) {
        return snapshots.get(uuid);
    }

}
