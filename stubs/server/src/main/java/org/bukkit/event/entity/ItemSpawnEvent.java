// Stand-in for the Bukkit 1.7.10 API: an item entity is about to appear in a world; cancelled, it does not.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;

public class ItemSpawnEvent extends EntityEvent implements Cancellable {
    private boolean cancelled;

    public ItemSpawnEvent(Item spawnee) { super(spawnee); }

    @Override public Item getEntity() { return (Item) entity; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
