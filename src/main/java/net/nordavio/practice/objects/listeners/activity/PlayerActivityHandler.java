/*
 * Fans join and quit events out to every registered activity listener in list order. The list
 * starts with one DefaultActivityListener, and register appends new listeners after it.
 */
package net.nordavio.practice.objects.listeners.activity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerActivityHandler {

    private static transient List<IPlayerActivityListener> listeners = new ArrayList<IPlayerActivityListener>() {{
        add(new DefaultActivityListener());
    }};

    public static void onPlayerJoin(PlayerJoinEvent event) {
        for (IPlayerActivityListener listener : listeners) {
            listener.onPlayerJoin(event);
        }
    }

    public static void onPlayerQuit(Player player) {
        for (IPlayerActivityListener listener : listeners) {
            listener.onPlayerQuit(player);
        }
    }

    public static void register(IPlayerActivityListener listener) {
        // The contains check means one listener instance is added at most once through register,
        // so it runs at most once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

}
