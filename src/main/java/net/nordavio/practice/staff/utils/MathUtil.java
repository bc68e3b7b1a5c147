package net.nordavio.practice.staff.utils;

import org.bukkit.Bukkit;

public class MathUtil {

    /**
     * Rounds the online count up to a multiple of 9: 10 players give 18, and 54 or more give 54,
     * the six rows of the largest chest.
     */
    public int getInventorySizeSelector() {
        if (Bukkit.getOnlinePlayers().size() >= 54) {
            return 54;
        }

        return (int) round(Bukkit.getOnlinePlayers().size(), 9);
    }

    private double round(double value, int divisor) {
        return divisor * Math.ceil(Math.abs(value / divisor));
    }

}
