package net.nordavio.practice.objects.listeners.activity;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Hooks for player activity. Implementations are added through PlayerActivityHandler.register and
 * run in registration order.
 */
public interface IPlayerActivityListener {

    /**
     * Called when the player joins the server.
     *
     * @param event The player join event.
     */
    void onPlayerJoin(PlayerJoinEvent event);


    /**
     * Called when the player quits the server.
     *
     * @param player The player.
     */
    void onPlayerQuit(Player player);


    /**
     * Called when entity damage occurs.
     *
     * @param event The event action.
     *
     */
    void onEntityDamageEvent(EntityDamageEvent event);
}
