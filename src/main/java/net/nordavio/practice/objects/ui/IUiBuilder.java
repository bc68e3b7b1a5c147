/*
 * Declares a single build operation that takes the player it is performed for.
 */
package net.nordavio.practice.objects.ui;

import org.bukkit.entity.Player;

public interface IUiBuilder {
    public void build(Player player);
}
