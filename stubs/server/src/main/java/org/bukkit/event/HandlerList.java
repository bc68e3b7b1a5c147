// Stand-in for the Bukkit 1.7.10 API: an event type's handler list; the stand-in finds handlers by parameter type, so this holds nothing.
package org.bukkit.event;

public class HandlerList {
    /** Takes every handler of the listener out of the running server. */
    public static void unregisterAll(Listener listener) { standin.StandInServer.unregisterAll(listener); }
}
