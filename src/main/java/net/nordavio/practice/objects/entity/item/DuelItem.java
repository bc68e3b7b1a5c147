package net.nordavio.practice.objects.entity.item;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.nordavio.practice.Practice;
import net.nordavio.practice.objects.entity.item.lobby.ItemFFA;
import net.nordavio.practice.objects.entity.item.lobby.ItemKitModifier;
import net.nordavio.practice.objects.entity.item.lobby.ItemLeaveQueue;
import net.nordavio.practice.objects.entity.item.lobby.ItemParametre;
import net.nordavio.practice.objects.entity.item.lobby.ItemRankedQueue;
import net.nordavio.practice.objects.entity.item.lobby.ItemRematch;
import net.nordavio.practice.objects.entity.item.lobby.ItemSpectate;
import net.nordavio.practice.objects.entity.item.lobby.ItemUnrankedQueue;
import net.nordavio.practice.objects.entity.item.match.ItemKitSelector;
import net.nordavio.practice.objects.entity.item.spectate.ItemMatchInfo;
import net.nordavio.practice.objects.entity.item.spectate.ItemSpawn;
import net.nordavio.practice.objects.entity.item.teams.ItemDisbandTeam;
import net.nordavio.practice.objects.entity.item.teams.ItemFightTeam;
import net.nordavio.practice.objects.entity.item.teams.ItemKickPlayer;
import net.nordavio.practice.objects.entity.item.teams.ItemLeaveTeam;
import net.nordavio.practice.objects.entity.item.teams.ItemTeamCreate;
import net.nordavio.practice.objects.entity.item.teams.ItemTeamFFA;
import net.nordavio.practice.objects.entity.item.teams.ItemTeamInfo;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Base for the hotbar items. Each subclass has one shared instance, held in a static field below.
 * That instance is looked up by material through the items map and then told about the events that
 * concern it.
 */
public abstract class DuelItem implements Cloneable {

    /**
     * Maps each material to the items that use it, since several items can share one
     * (ItemLeaveQueue and ItemRematch are both INK_SACK). It is declared above the static block so
     * that it already exists when that block fills it.
     */
    public static transient HashMap<Material, List<DuelItem>> items = new HashMap<>();

    public static transient ItemKitModifier KIT_MODIFIER;
    public static transient ItemRankedQueue RANKED_QUEUE;
    public static transient ItemUnrankedQueue UNRANKED_QUEUE;
    public static transient ItemKitSelector KIT_SELECTOR;
    public static transient ItemSpectate SPECTATE;
    public static transient ItemFFA FFA;

    // Team items
    public static transient ItemDisbandTeam DISBAND_TEAM;
    public static transient ItemLeaveTeam LEAVE_TEAM;
    public static transient ItemKickPlayer KICK_PLAYER;
    public static transient ItemFightTeam FIGHT_TEAM;
    public static transient ItemTeamInfo TEAM_INFO;


    public static transient ItemLeaveQueue LEAVE_QUEUE;
    public static transient ItemTeamCreate TEAM_CREATE;

    public static transient ItemSpawn SPAWN;
    public static transient ItemMatchInfo MATCHINFO;
    public static transient ItemRematch REMATCH;

    //Team FFA item
    public static transient ItemTeamFFA TEAM_FFA;

    /**
     * Every static field that is null at class load is created by getAll. Its field name becomes
     * the config key, so renaming a field orphans its saved entry.
     */
    public static transient ItemParametre PARAMETRE;

    private transient ItemStack item;

    public abstract ItemStack getItem();
    
    // Routines should call CooldownManager.ITEM_INTERACTION.check if pertinent
    public abstract void onRightClick(PlayerInteractEvent event);
    public abstract void onLeftClick(PlayerInteractEvent event);
    public abstract void onPlayerDropItem(PlayerDropItemEvent event);
    public abstract void onInventoryClick(InventoryClickEvent event);
    public abstract void onPlayerInteractEntity(PlayerInteractEntityEvent event);
    public abstract void onPlayerPickupItem(PlayerPickupItemEvent event);
    public abstract void onItemSpawn(ItemSpawnEvent event);
    
    /**
     * Creates every null static item field, reading from or writing to items_v2.yml. Only fields
     * that are still null are created, so calling this a second time returns an empty list.
     */
    public static List<DuelItem> getAll()
    {
        List<DuelItem> items = new ArrayList<>();

        // Get the file to store (or get from) the item stack information and set a reference for the YamlConfiguration.
        File file = new File(Practice.inst.getDataFolder(), "items_v2.yml");
        // Set a flag to indicate whether we want to load or store values from the file.
        boolean loadMode = file.exists();
        YamlConfiguration configuration;

        // If the file exists, set configuration to contain the data from the file.
        if (loadMode)
            configuration = YamlConfiguration.loadConfiguration(file);
            // Else, set configuration to a new YamlConfiguration reference to store data in.
        else
            configuration = new YamlConfiguration();

        // Iterate through all of the declared fields in this class.
        for (Field field : DuelItem.class.getDeclaredFields())
        {
            // If the field does not have the static modifier.
            if (!Modifier.isStatic(field.getModifiers()))
                // Skip iteration to the next field.
                continue;

            // newInstance needs a public no-argument constructor. If it fails, the trace is
            // printed and the field stays null, so that item is never registered.
            try
            {
                // If the field has a null object set for it.
                if (field.get(null) == null)
                {
                    // Get a new item instance from the field type.
                    DuelItem duelItem = (DuelItem) field.getType().newInstance();
                    // Set the new item instance to the field object.
                    field.set(null, duelItem);

                    // If we are in load mode.
                    if (loadMode)
                    {
                        // Set the item stack to the item stack retrieved from the config.
                        duelItem.item = configuration.getItemStack(field.getName());
                        // Set the slot to the item position number retrieved from the config.
                        duelItem.slot = configuration.getInt("SLOT_" + field.getName(), -1);
                    }
                    // Else, if we are in store mode.
                    else
                    {
                        // Set the item stack field in the config to the getItem result of our DuelItem instance.
                        configuration.set(field.getName(), duelItem.getItem());
                        // Set an integer in the config to our items default slot.
                        configuration.set("SLOT_" + field.getName(), duelItem.getDefaultSlot());
                    }
                    
                    // Add the DuelItem to the list.
                    items.add(duelItem);
                }
            }
            // Catch reflection exceptions.
            catch (ReflectiveOperationException exception)
            {
                // In load mode a missing key gives a null item and slot -1. The item is then
                // rebuilt from getItem and the slot falls back to getDefaultSlot.
                exception.printStackTrace();
            }
        }

        // If we were in store mode.
        if (!loadMode)
        {
            // The file is written only when it did not exist. A field added later is never saved
            // to an existing file and keeps its code defaults.
            try
            {
                // Save the config.
                configuration.save(file);
            }
            // Catch I/O exceptions.
            catch (IOException exception)
            {
                exception.printStackTrace();
            }
        }

        // Return our list of DuelItem items.
        return items;
    }
    
    @Override
    public int hashCode()
    {
        // Returns a new random value on each call, so an instance cannot be found again as a
        // HashMap key or HashSet element.
        return new Random().nextInt(Integer.MAX_VALUE);
    }
    
    /**
     * The item stack is cached lazily on first use here, in has, matches, give and setItem.
     */
    public Material getType()
    {
        if (item == null)
            item = getItem();
        
        return item.getType();
    }
    
    public boolean has(Player player)
    {
        if (item == null)
            item = getItem();
        
        for (ItemStack is : player.getInventory().getContents())
            if (is != null && this.matches(is))
                return true;
        return false;
    }

    /**
     * Clears every matching stack and returns the total amount removed. For example, stacks of 1
     * and 3 return 4. The slot counter is raised before the check so it stays equal to the index
     * into getContents.
     */
    public int removeAll(Player player)
    {
        int count = 0, slot = -1;
        for (ItemStack is : player.getInventory().getContents())
        {
            slot++;

            if (is == null || !matches(is))
                continue;

            count += is.getAmount();
            player.getInventory().setItem(slot, null);
        }
        return count;
    }
    
    /**
     * Returns null when no registered item uses this material or none of them matches.
     */
    public static DuelItem getByItem(ItemStack items)
    {
        if (!DuelItem.items.containsKey(items.getType()))
            return null;
        
        List<DuelItem> all = DuelItem.items.get(items.getType());
        for (DuelItem duelItem : all)
            if (duelItem.matches(items))
                return duelItem;
        return null;
    }
    
    /**
     * Compares the material, and the display name and lore only when both sides have them.
     * Durability is not compared, so two INK_SACK items with different data are told apart only by
     * their name or lore. If exactly one side has meta, there is no match.
     */
    public boolean matches(ItemStack items)
    {
        if (items == null)
            return false;

        if (this.item == null)
            this.item = getItem();
        
        ItemStack thisItems = this.item;
        
        if (items.getType() != thisItems.getType())
            return false;
        
        if (items.hasItemMeta() && thisItems.hasItemMeta())
        {
            ItemMeta meta = items.getItemMeta();
            ItemMeta thisMeta = thisItems.getItemMeta();
            
            if (meta.hasDisplayName() && thisMeta.hasDisplayName() && !meta.getDisplayName().equals(thisMeta.getDisplayName()))
                return false;
            if (meta.hasLore() && thisMeta.hasLore() && !meta.getLore().equals(thisMeta.getLore()))
                return false;
        } 
        else if (items.hasItemMeta() != thisItems.hasItemMeta())
            return false;
        return true;
    }
    
    public void give(Player player)
    {
        if (item == null)
            item = getItem();
        
        // Cloned so that changes made to the stack in the inventory never touch the cached
        // template.
        player.getInventory().addItem(item.clone());
    }
    
    public void setItem(Player player, int slot)
    {
        if (item == null)
            item = getItem();
        
        player.getInventory().setItem(slot, item.clone());
    }
    
    public abstract int getDefaultSlot();
    /**
     * -1 means no slot was configured.
     */
    private int slot = -1;
    
    /**
     * Runs at class load and reads or writes the data folder. Practice.inst must already be set
     * before DuelItem is first touched.
     */
    static
    {
        for (DuelItem item : getAll())
        {
            if (!items.containsKey(item.getType()))
                items.put(item.getType(), new ArrayList<>());
            items.get(item.getType()).add(item);
        }
    }
    
    public int getSlot()
    {
        // A configured value of -1 is the same as none.
        if (slot == -1)
            return getDefaultSlot();
        return slot;
    }
}
