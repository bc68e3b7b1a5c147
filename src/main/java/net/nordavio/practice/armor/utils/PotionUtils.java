package net.nordavio.practice.armor.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionUtils {

	/**
	 * Reads the "effects" subsection: one key per PotionEffectType name, each with an amplifier
	 * (0 is level I) and a duration in seconds.
	 */
	public static List<PotionEffect> paraseList(ConfigurationSection section) {
		List<PotionEffect> list = new ArrayList<>();
		ConfigurationSection effects = section.getConfigurationSection("effects");
		for (String key : effects.getKeys(false)) {
			ConfigurationSection effect = effects.getConfigurationSection(key);
			list.add(new PotionEffect(PotionEffectType.getByName(key), effect.getInt("duration") * 20, effect.getInt("amplifier")));
		}
		return list;
	}
}
