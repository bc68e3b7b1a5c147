// Stand-in for the Bukkit 1.7.10 API: a player right-clicks an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerInteractEntityEvent extends PlayerEvent implements Cancellable {
    private final Entity clicked;
    private boolean cancelled;

    public PlayerInteractEntityEvent(Player who, Entity clicked) {
        super(who);
        this.clicked = clicked;
    }

    public Entity getRightClicked() { return clicked; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
