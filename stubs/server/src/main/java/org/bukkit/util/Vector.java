// Stand-in for the Bukkit 1.7.10 API: a velocity or direction.
package org.bukkit.util;

public class Vector {
    private final double x, y, z;

    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
}
