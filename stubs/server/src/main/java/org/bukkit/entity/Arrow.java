// Stand-in for the Bukkit 1.7.10 API: an arrow.
package org.bukkit.entity;

public interface Arrow extends Projectile {
}
