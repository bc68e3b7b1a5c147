// Stand-in for the Bukkit 1.7.10 API: a section of a configuration, read and written by dotted paths.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;
import org.bukkit.inventory.ItemStack;

public interface ConfigurationSection {
    /** The last key of this section's path ("" for the root). */
    String getName();
    Set<String> getKeys(boolean deep);
    boolean contains(String path);
    boolean isConfigurationSection(String path);
    Object get(String path);
    /** null removes the path. */
    void set(String path, Object value);
    /** Missing or not a section: null. */
    ConfigurationSection getConfigurationSection(String path);
    /** Missing: null; anything else as text. */
    String getString(String path);
    /** Missing or not a number: 0. */
    int getInt(String path);
    int getInt(String path, int def);
    /** Missing or not a number: 0. */
    double getDouble(String path);
    /** Missing or not a boolean: false. */
    boolean getBoolean(String path);
    /** Missing: an empty list. */
    List<String> getStringList(String path);
    /** Missing: an empty list. */
    List<Integer> getIntegerList(String path);
    /** Missing or not an item: null. */
    ItemStack getItemStack(String path);
}
