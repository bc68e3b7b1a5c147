package net.nordavio.practice.staff.utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerUtil {

    /**
     * Damage value 3 makes SKULL_ITEM a player head; it is owned by and named after the player.
     */
    public ItemStack getPlayerHead(Player player) {
        ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwner(player.getName());
        meta.setDisplayName(player.getName());
        head.setItemMeta(meta);
        return head;
    }

    /**
     * The online player whose head this is, or null for any other item or an offline owner.
     */
    public Player getPlayerFromHead(ItemStack item) {
        if (item == null || !(item.getItemMeta() instanceof SkullMeta) || !((SkullMeta) item.getItemMeta()).hasOwner()) {
            return null;
        }
        return Bukkit.getPlayerExact(((SkullMeta) item.getItemMeta()).getOwner());
    }

}
