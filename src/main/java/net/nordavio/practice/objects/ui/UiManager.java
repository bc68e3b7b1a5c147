/*
 * Static registry of menus keyed by their lower-cased ID. attemptRegister keeps the first instance
 * stored under a key, and get resolves any instance to that stored one, so viewer lists live on
 * it.
 */
package net.nordavio.practice.objects.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UiManager {
    protected static transient HashMap<String, UserInterface> interfaces = new HashMap<String, UserInterface>();

    protected static void attemptRegister(UserInterface ui) {
        if (!interfaces.containsKey(ui.ID.toLowerCase())) {
            interfaces.put(ui.ID.toLowerCase(), ui);
        }
    }

    public static UserInterface get(UserInterface inst) {
        return interfaces.get(inst.ID.toLowerCase());
    }

    /**
     * Returns the map's live entry view, not a copy.
     */
    public static Set<Map.Entry<String, UserInterface>> getEntrySet() {
        return interfaces.entrySet();
    }
}
