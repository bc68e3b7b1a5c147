/*
 * Fighting state that holds a fight's id and FightData, readies a player for a fight, and turns
 * clicks on enchanted books into kit loads. setInFight resets and teleports the player, stores
 * this state, drops their invites and queue entries, then fills the hotbar with a "Load Default
 * Kit" book and one "Load Kit: <key>" book per saved kit. processPlayerInteractEvent reads those
 * display names back to pick which kit to give. The kit books are linked to the handler only by
 * these display-name strings, so a change to the text in one method must be matched in the other.
 */
package net.nordavio.practice.objects.entity.player.state;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.nordavio.practice.enums.ConfigVal;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.kit.DuelKit;
import net.nordavio.practice.objects.entity.player.kit.KitManager;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightData;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.objects.game.fight.invite.FightInviteManager;
import net.nordavio.practice.objects.game.queue.QueueManager;
import net.nordavio.practice.utils.PlayerManager;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StateFighting extends UserState
{

	private transient UUID fightId;
	private transient FightData data;

	public StateFighting(UUID fightId, FightData data)
	{
		setFightId(fightId);
		setData(data);
	}
    /**
     * Static handler that takes the category from the player's current fight through FightManager,
     * not from a StateFighting instance; it does nothing unless the held item is an enchanted book
     * with a display name and the player is in a fight.
     */
    @Deprecated
	public static void processPlayerInteractEvent(PlayerInteractEvent event)
	{
		if(!event.hasItem())
		{
			return;
		}
        ItemStack itemStack = event.getItem();
        Player player = event.getPlayer();

        if(itemStack.getType() != Material.ENCHANTED_BOOK)
		{
			return;
		}
        ItemMeta meta = itemStack.getItemMeta();

		if(!meta.hasDisplayName())
		{
			return;
		}
		// The category lookup below needs a fight, so a player outside any fight is ignored here.
		if(!FightManager.isInFight(player.getUniqueId()))
		{
			return;
		}
        DuelFight fight = FightManager.getByPlayer(player.getUniqueId(), false);
        FightCategory category = fight.getData().getCategory();

		if(meta.getDisplayName().equals("Load Default Kit"))
		{
			category.getDefaultKit().give(player);
			player.updateInventory();
		}

		else if(meta.getDisplayName().startsWith("Load Kit: "))
		{
            // The text after the prefix is parsed as an integer and used as a key in the player's
            // kit map for this category, not as a position; "Load Kit: 3" looks up key 3. Text
            // that isn't a number makes Integer.valueOf throw NumberFormatException.
            int index = Integer.valueOf(meta.getDisplayName().replace("Load Kit: ", ""));
            DuelKit kit = KitManager.getKits(player, category).get(index);
            boolean replaced = false;

			// A key with no saved kit falls back to the category's default kit.
			if(kit == null)
			{
				replaced = true;
				kit = category.getDefaultKit();
			}

			// A saved kit with any null armor piece is treated as empty and is replaced by the
			// default kit as well; the loop stops at the first null.
			for(ItemStack item : kit.getArmor())
			{
				if(item == null)
				{
					replaced = true;
					kit = category.getDefaultKit();
					break;
				}
			}

			// The player is told only when a fallback happened; either way the chosen kit is given
			// and the inventory is refreshed.
			if(replaced)
			{
				player.sendMessage(ChatColor.RED + "Le kit que tu as séléctionné est vide." +
						"Donc le kit par défaut a été distribuer.");
			}

			kit.give(player);
			player.updateInventory();
		}
	}

	/**
	 * Readies the player for a fight at startingPos; the fight's category comes from this state's
	 * FightData, so data must be set first.
	 */
	public void setInFight(Player player, Location startingPos)
	{
		player.setGameMode(GameMode.SURVIVAL);
		PlayerManager.reset(player);
		player.eject();

			player.teleport(startingPos);

		PlayerCache.set(player, PlayerCache.CachedDataType.USER_STATE, this);
		// Clearing LAST_SPECTATE and removing invites and queue entries leaves the fighting player
		// with no pending invite or queue place.
		PlayerCache.set(player, PlayerCache.CachedDataType.LAST_SPECTATE, null);

		FightInviteManager.remove(player);
		QueueManager.remove(player);

            HashMap<Integer, DuelKit> kits = KitManager.getKits(player, data.getCategory());
            ItemStack defaultKit = new ItemStackCreator("Load Default Kit", new String[0], Material.ENCHANTED_BOOK, 1).get();

            player.getInventory().setItem(0, defaultKit);

			// index starts at 1 and is increased before each use, so slot 0 holds the default-kit
			// book, slot 1 stays empty, and the saved-kit books go from slot 2 upward. For
			// example, kits with keys 1 and 4 go into slots 2 and 3, in the HashMap's iteration
			// order.
			int index = 1;

			for(Map.Entry<Integer, DuelKit> entry : kits.entrySet())
			{
				index++;
                ItemStack kit = new ItemStackCreator("Load Kit: " + entry.getKey(), new String[0], Material.ENCHANTED_BOOK, 1).get();

				player.getInventory().setItem(index, kit);
            }

        // Slowness with amplifier 4 lasts for the start delay turned into ticks at 20 per second;
        // a delay of 5 gives 100 ticks.
        if (ConfigVal.FIGHT_START_DELAY_EFFECT.getBoolVal()) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, ConfigVal.FIGHT_START_DELAY.getIntVal() * 20, 4));
        }
	}

	public UUID getFightId()
	{
		return fightId;
	}

	public void setFightId(UUID fightId)
	{
		this.fightId = fightId;
	}

	public FightData getData()
	{
		return data;
	}

	public void setData(FightData data)
	{
		this.data = data;
	}
}
