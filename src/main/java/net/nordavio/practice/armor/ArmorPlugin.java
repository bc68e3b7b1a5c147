package net.nordavio.practice.armor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.nordavio.practice.Practice;
import net.nordavio.practice.armor.listener.ArcherListener;
import net.nordavio.practice.armor.listener.BardListener;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Bard and archer kits. Built in Practice's constructor; listeners, click effects and the energy
 * task only start in onEnable, once Practice.inst is set.
 */
public class ArmorPlugin {

	private static final Map<Material, ClickEffect> effects = new HashMap<>();
	private final BardListener bard;
	private final Listener [] listeners;

	public ArmorPlugin() {
		bard = new BardListener();
		listeners = new Listener [] { bard, new ArcherListener() };
	}

	public void onEnable() {
		for (Listener l : listeners) {
			Bukkit.getPluginManager().registerEvents(l, Practice.inst);
		}

		// The shipped armor.yml is copied only when missing, so edits are kept. One ClickEffect
		// per top-level section, keyed by its item.
		File file = new File(Practice.inst.getDataFolder(), "armor.yml");
		if (!file.exists()) {
			Practice.inst.saveResource("armor.yml", false);
		}
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		for (String key : config.getKeys(false)) {
			ClickEffect effect = new ClickEffect(config.getConfigurationSection(key));
			effects.put(effect.getItem(), effect);
		}

		// Bard energy rises once a second.
		new BukkitRunnable() {
			@Override
			public void run() {
				bard.addPower();
			}
		}.runTaskTimer(Practice.inst, 20L, 20L);
	}

	/**
	 * @return the click effect of that item, null if none
	 */
	public static ClickEffect getClickEffect(Material item) {
		return effects.get(item);
	}

	/**
	 * True when all four armour pieces are of the given kind, e.g. "GOLD" or "LEATHER".
	 */
	public static boolean isWearing(Player player, String kind) {
		for (ItemStack item : player.getInventory().getArmorContents()) {
			if (item == null || !item.getType().name().startsWith(kind + "_")) {
				return false;
			}
		}
		return true;
	}
}
