/*
 * Finds the first air block along a player's line of sight, up to 10 blocks out, and teleports the
 * player there. checkWallPass returns whether such a block existed.
 */
package net.nordavio.practice.staff.utils;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockUtil {

    public List<Block> getBlockAhead(Player player, int distance) {
        return player.getLineOfSight(null, distance);
    }

    public boolean checkWallPass(Player player) {
        for (Block block : getBlockAhead(player, 10)) {
            if (block.getType().equals(org.bukkit.Material.AIR)) {
                player.teleport(block.getLocation());
                return true;
            }
        }

        return false;
    }

}
