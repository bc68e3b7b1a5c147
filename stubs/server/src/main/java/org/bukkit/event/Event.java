// Stand-in for the Bukkit 1.7.10 API: the base of every event.
package org.bukkit.event;

public abstract class Event {
    public enum Result { DENY, DEFAULT, ALLOW }
}
