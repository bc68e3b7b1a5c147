// Stand-in for the Bukkit 1.7.10 API: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
    boolean hasDisplayName();
    /** null when unset. */
    String getDisplayName();
    void setDisplayName(String name);
    boolean hasLore();
    /** A copy; null when unset. */
    List<String> getLore();
    void setLore(List<String> lore);
}
