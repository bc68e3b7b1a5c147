// Stand-in for the Bukkit 1.7.10 API: a living entity: potion effects, equipment, sight.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Damageable, ProjectileSource {
    boolean addPotionEffect(PotionEffect effect);
    boolean addPotionEffect(PotionEffect effect, boolean force);
    void removePotionEffect(PotionEffectType type);
    boolean hasPotionEffect(PotionEffectType type);
    Collection<PotionEffect> getActivePotionEffects();
    void setMaximumNoDamageTicks(int ticks);
    void setCanPickupItems(boolean pickup);
    EntityEquipment getEquipment();
    Location getEyeLocation();
    /** The blocks from the eye along the sight line up to the first one not in transparent (null: only AIR is). */
    List<Block> getLineOfSight(HashSet<Byte> transparent, int maxDistance);
}
