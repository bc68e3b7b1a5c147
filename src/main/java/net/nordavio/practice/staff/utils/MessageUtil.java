package net.nordavio.practice.staff.utils;

import org.bukkit.ChatColor;

public class MessageUtil {

    /**
     * Turns &amp; colour codes into § codes, e.g. "&amp;3Staff" becomes "§3Staff".
     */
    public String colorizeString(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

}
