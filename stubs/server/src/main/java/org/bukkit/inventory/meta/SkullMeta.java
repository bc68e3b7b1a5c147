// Stand-in for the Bukkit 1.7.10 API: the meta of a SKULL_ITEM: its owner's name.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    boolean hasOwner();
    String getOwner();
    boolean setOwner(String owner);
}
