// Stand-in for the Bukkit 1.7.10 API: the potion effect types of 1.7.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PotionEffectType {
    /**
     * Keys are the upper-case names, so a null name given to getByName throws NullPointerException
     * here, where Bukkit throws IllegalArgumentException.
     */
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = new PotionEffectType("SPEED"), SLOW = new PotionEffectType("SLOW"),
            FAST_DIGGING = new PotionEffectType("FAST_DIGGING"), SLOW_DIGGING = new PotionEffectType("SLOW_DIGGING"),
            INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE"), HEAL = new PotionEffectType("HEAL"),
            HARM = new PotionEffectType("HARM"), JUMP = new PotionEffectType("JUMP"), CONFUSION = new PotionEffectType("CONFUSION"),
            REGENERATION = new PotionEffectType("REGENERATION"), DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE"),
            FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE"), WATER_BREATHING = new PotionEffectType("WATER_BREATHING"),
            INVISIBILITY = new PotionEffectType("INVISIBILITY"), BLINDNESS = new PotionEffectType("BLINDNESS"),
            NIGHT_VISION = new PotionEffectType("NIGHT_VISION"), HUNGER = new PotionEffectType("HUNGER"),
            WEAKNESS = new PotionEffectType("WEAKNESS"), POISON = new PotionEffectType("POISON"), WITHER = new PotionEffectType("WITHER"),
            HEALTH_BOOST = new PotionEffectType("HEALTH_BOOST"), ABSORPTION = new PotionEffectType("ABSORPTION"),
            SATURATION = new PotionEffectType("SATURATION");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String getName() { return name; }

    /** The type of that name, ignoring case; null if none. */
    public static PotionEffectType getByName(String name) { return BY_NAME.get(name.toUpperCase(java.util.Locale.ROOT)); }
}
