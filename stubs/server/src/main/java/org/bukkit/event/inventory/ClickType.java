// Stand-in for the Bukkit 1.7.10 API: how an inventory slot was clicked.
package org.bukkit.event.inventory;

public enum ClickType { LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT }
