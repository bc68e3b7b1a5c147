// Stand-in for the Bukkit 1.7.10 API: an entity with health.
package org.bukkit.entity;

public interface Damageable extends Entity {
    double getHealth();
    void setHealth(double health);
    double getMaxHealth();
}
