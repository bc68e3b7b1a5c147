package net.nordavio.practice.staff.utils;

import org.bukkit.Bukkit;

public class MathUtil {

    /**
     * Rounds the online count up to a multiple of 9: 10 players give 18, and 63 or more give 63.
     */
    public int getInventorySizeSelector() {
        if (Bukkit.getOnlinePlayers().size() >= 63) {
            return 63;
        }

        return (int) round(Bukkit.getOnlinePlayers().size(), 9);
    }

    private double round(double value, int divisor) {
        return divisor * Math.ceil(Math.abs(value / divisor));
    }

}
