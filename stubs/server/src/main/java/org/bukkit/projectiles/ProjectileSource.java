// Stand-in for the Bukkit 1.7.10 API: what can shoot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
