// Stand-in for the Bukkit 1.7.10 API: a configuration loaded from and saved to a YAML file in UTF-8 (by snakeyaml).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import standin.StandInServer;

public class YamlConfiguration extends MemorySection {
    private static final String ITEM = "org.bukkit.inventory.ItemStack";

    public YamlConfiguration() { super(""); }

    /** A missing or unreadable file gives an empty configuration (the failure is logged). */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ignored) {
        } catch (IOException | InvalidConfigurationException | RuntimeException e) {
            StandInServer.logSevere("Cannot load " + file, e);
        }
        return config;
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        if (!file.isFile()) throw new FileNotFoundException(file.toString());
        Object root;
        try {
            root = new Yaml(new SafeConstructor(new LoaderOptions())).load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage(), e);
        }
        if (root != null && !(root instanceof Map)) throw new InvalidConfigurationException("Top level is not a Map.", null);
        map.clear();
        if (root != null) fill(this, (Map<?, ?>) root);
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        options.setAllowUnicode(true);
        String dump = new Yaml(options).dump(plain(this));
        if (dump.equals("{}\n")) dump = "";
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), dump.getBytes(StandardCharsets.UTF_8));
    }

    private static void fill(MemorySection section, Map<?, ?> values) {
        for (Map.Entry<?, ?> e : values.entrySet()) {
            String key = String.valueOf(e.getKey());
            Object v = e.getValue();
            if (v instanceof Map && !((Map<?, ?>) v).containsKey("==")) {
                fill(new Section(section, key), (Map<?, ?>) v);
            } else {
                section.set(key, loaded(v));
            }
        }
    }

    /** Sections and items become plain maps, as they are written. */
    private static Object plain(Object v) {
        if (v instanceof MemorySection) {
            Map<String, Object> out = new LinkedHashMap<>();
            MemorySection s = (MemorySection) v;
            for (String key : s.getKeys(false)) out.put(key, plain(s.get(key)));
            return out;
        }
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put(String.valueOf(e.getKey()), plain(e.getValue()));
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(plain(o));
            return out;
        }
        if (v instanceof ItemStack) {
            ItemStack item = (ItemStack) v;
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("==", ITEM);
            out.put("type", item.getType().name());
            if (item.getDurability() != 0) out.put("damage", (int) item.getDurability());
            if (item.getAmount() != 1) out.put("amount", item.getAmount());
            if (item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("==", "ItemMeta");
                m.put("meta-type", meta instanceof SkullMeta ? "SKULL" : "UNSPECIFIC");
                if (meta.hasDisplayName()) m.put("display-name", meta.getDisplayName());
                if (meta.hasLore()) m.put("lore", meta.getLore());
                if (meta instanceof SkullMeta && ((SkullMeta) meta).hasOwner()) m.put("skull-owner", ((SkullMeta) meta).getOwner());
                out.put("meta", m);
            }
            return out;
        }
        return v;
    }

    /** Lists are read element by element; a map tagged as an item becomes an ItemStack. */
    private static Object loaded(Object v) {
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(loaded(o));
            return out;
        }
        if (!(v instanceof Map) || !ITEM.equals(((Map<?, ?>) v).get("=="))) return v;
        Map<?, ?> m = (Map<?, ?>) v;
        ItemStack item = new ItemStack(Material.valueOf(String.valueOf(m.get("type"))),
                m.get("amount") instanceof Number ? ((Number) m.get("amount")).intValue() : 1,
                m.get("damage") instanceof Number ? ((Number) m.get("damage")).shortValue() : 0);
        if (m.get("meta") instanceof Map) {
            Map<?, ?> mm = (Map<?, ?>) m.get("meta");
            ItemMeta meta = item.getItemMeta();
            if (mm.get("display-name") != null) meta.setDisplayName(String.valueOf(mm.get("display-name")));
            if (mm.get("lore") instanceof List) {
                List<String> lore = new ArrayList<>();
                for (Object line : (List<?>) mm.get("lore")) lore.add(String.valueOf(line));
                meta.setLore(lore);
            }
            if (meta instanceof SkullMeta && mm.get("skull-owner") != null) ((SkullMeta) meta).setOwner(String.valueOf(mm.get("skull-owner")));
            item.setItemMeta(meta);
        }
        return item;
    }

    /** A nested section created while loading. */
    private static final class Section extends MemorySection {
        Section(MemorySection parent, String name) {
            super(name);
            parent.set(name, this);
        }
    }
}
