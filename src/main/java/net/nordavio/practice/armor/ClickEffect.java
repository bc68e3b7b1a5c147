/*
 * Binds an item type to a list of potion effects read from one config section, together with a
 * required power and a cooldown. All fields are final, so the values can't change after
 * construction.
 */
package net.nordavio.practice.armor;

import java.util.List;

import net.nordavio.practice.armor.utils.PotionUtils;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.potion.PotionEffect;

public class ClickEffect {

	private final List<PotionEffect> effects;
	private final Material item;
	private final int requiredPower, cooldown;
	
	public ClickEffect(ConfigurationSection section) {
		// The section's own key is the material name and must match a Material constant exactly,
		// or valueOf throws. A missing "power" or "cooldown" key reads as 0.
		item = Material.valueOf(section.getName());
		this.effects = PotionUtils.paraseList(section);
		requiredPower = section.getInt("power");
		cooldown = section.getInt("cooldown");
	}
	
	public List<PotionEffect> getEffects() {
		return effects;
	}
	
	public Material getItem() {
		return item;
	}
	
	public int getRequiredPower(){
		return requiredPower;
	}
	
	public int getCooldown(){
		return cooldown;
	}
	
}
