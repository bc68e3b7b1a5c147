// Stand-in for the Bukkit 1.7.10 API: a configuration section held in memory.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.inventory.ItemStack;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final String name;

    protected MemorySection(String name) { this.name = name; }

    @Override public String getName() { return name; }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof MemorySection) {
                for (String sub : ((MemorySection) e.getValue()).getKeys(true)) keys.add(e.getKey() + "." + sub);
            }
        }
        return keys;
    }

    @Override public boolean contains(String path) { return get(path) != null; }
    @Override public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }

    @Override
    public Object get(String path) {
        if (path.isEmpty()) return this;
        MemorySection section = this;
        String[] keys = path.split("\\.", -1);
        for (int i = 0; i < keys.length - 1; i++) {
            Object o = section.map.get(keys[i]);
            if (!(o instanceof MemorySection)) return null;
            section = (MemorySection) o;
        }
        return section.map.get(keys[keys.length - 1]);
    }

    @Override
    public void set(String path, Object value) {
        MemorySection section = this;
        String[] keys = path.split("\\.", -1);
        for (int i = 0; i < keys.length - 1; i++) {
            Object o = section.map.get(keys[i]);
            if (!(o instanceof MemorySection)) {
                if (value == null) return;
                o = new MemorySection(keys[i]);
                section.map.put(keys[i], o);
            }
            section = (MemorySection) o;
        }
        if (value == null) section.map.remove(keys[keys.length - 1]);
        else section.map.put(keys[keys.length - 1], value);
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object o = get(path);
        return o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
    }

    @Override
    public String getString(String path) {
        Object o = get(path);
        return o != null ? o.toString() : null;
    }

    @Override public int getInt(String path) { return getInt(path, 0); }

    @Override
    public int getInt(String path, int def) {
        Object o = get(path);
        return o instanceof Number ? ((Number) o).intValue() : def;
    }

    @Override
    public double getDouble(String path) {
        Object o = get(path);
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        Object o = get(path);
        return o instanceof Boolean && (Boolean) o;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        Object o = get(path);
        if (o instanceof List) {
            for (Object e : (List<?>) o) {
                if (e instanceof String || e instanceof Number || e instanceof Boolean || e instanceof Character) result.add(String.valueOf(e));
            }
        }
        return result;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        List<Integer> result = new ArrayList<>();
        Object o = get(path);
        if (o instanceof List) {
            for (Object e : (List<?>) o) {
                if (e instanceof Number) result.add(((Number) e).intValue());
                else if (e instanceof Character) result.add((int) (Character) e);
                else if (e instanceof String) {
                    try { result.add(Integer.valueOf((String) e)); } catch (NumberFormatException ignored) { }
                }
            }
        }
        return result;
    }

    @Override
    public ItemStack getItemStack(String path) {
        Object o = get(path);
        return o instanceof ItemStack ? (ItemStack) o : null;
    }
}
