// Stand-in for the Bukkit 1.7.10 API: a player is kicked.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent {
    public PlayerKickEvent(Player who) { super(who); }
}
