package net.nordavio.practice.staff.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackUtil {

    /**
     * data is the item's data value. The display name and each lore line are
     * colour-translated, and no lore lines gives an empty lore list.
     */
    public ItemStack returnItemStack(Material material, int data, int amount, String displayName, String... lore) {
        ItemStack itemStack = new ItemStack(material, amount, (short) data);
        ItemMeta itemMeta = itemStack.getItemMeta();

        itemMeta.setDisplayName(new MessageUtil().colorizeString(displayName));
        List<String> itemLore = new ArrayList<>();

        for (String line : lore) {
            itemLore.add(new MessageUtil().colorizeString(line));
        }

        itemMeta.setLore(itemLore);
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

}
