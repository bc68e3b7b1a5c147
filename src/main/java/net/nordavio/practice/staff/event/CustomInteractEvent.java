/*
 * Reuses the Bukkit player-entity interaction event with the same constructor arguments, so
 * listeners can tell these raised events apart by type.
 */
package net.nordavio.practice.staff.event;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class CustomInteractEvent extends PlayerInteractEntityEvent {
    public CustomInteractEvent(Player player, Entity rightClicked) {
        super(player, rightClicked);
    }
}
