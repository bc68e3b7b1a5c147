/*
 * Saves a FightCategory to a fresh file and loads it back. Saving writes the scalar settings, the
 * logo, every filled slot of the selection inventory under "selection.<slot>", and three kits
 * through DuelKitSaver: the default kit unprefixed plus "archer" and "bard" prefixed copies.
 * Loading needs the "name" key, rebuilds a 54-slot selection inventory and restores the kits with
 * slot 0.
 */
package net.nordavio.practice.objects.file.savers;

import java.util.HashMap;
import java.util.Map;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.player.kit.DuelKit;
import net.nordavio.practice.objects.file.F;
import net.nordavio.practice.objects.game.category.FightCategory;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CategorySaver
{

	/**
	 * Shared by save and load, so both use the same "selection.<slot>" keys.
	 */
	private final transient String KEY_SELECTION = "selection";
	public void save(F file, FightCategory category)
	{
		if ( file.fileExists() )
			file.deleteFile();

		file.createFile();
		file.loadFile();

		file.set("LIST_OF_BUKKIT_ENCHANTS", "http://jd.bukkit.org/rb/apidocs/org/bukkit/enchantments/Enchantment.html");
		file.set("name", category.getName());
		// Swaps the section-sign formatting character for '&' so the stored display name holds
		// plain codes.
		file.set("displayname", category.getDisplayname().replace('\247', '&'));
		file.set("combo", category.isCombo());
		file.set("priority", category.getPriority());
		// Stored inverted; load negates it again, so a file lacking the key loads as ranked
		// allowed.
		file.set("ranked-forbidden", !category.isRankedAllowed());
		this.save(file, category.getLogo(), "logo");

		Inventory selection = category.getItemSelection();
		// Empty slots are skipped by the private save helper, so only filled slots get a key.
		for ( int i = 0; i < selection.getSize(); i++ )
		{
			this.save(file, selection.getItem(i), KEY_SELECTION + "." + i);
		}  

		DuelKit kit = category.getDefaultKit();
		// This changes the category's own default kit, not a copy, before it is written.
		kit.setSlot(0);
		Savers.DUEL_KIT.save(kit, file);
		// A missing archer or bard kit is replaced by the default kit in memory too, so the
		// category afterwards holds that same kit object.
		if ( category.getArcher() == null )
			category.setArcher(kit);
		Savers.DUEL_KIT.save(category.getArcher(), file, "archer");
		if ( category.getBard() == null )
			category.setBard(kit);
		Savers.DUEL_KIT.save(category.getBard(), file, "bard");
		file.saveFile();
	}

	public FightCategory load(F file)
	{
		file.loadFile();
		
		String name = file.getString("name");
		// The file is loaded without an existence check; a missing "name" is what makes load
		// return null.
		if ( name == null )
			return null;
		
		String displayName = file.getString("displayname");
		if (displayName == null)
			displayName = name;
		
		HashMap<Integer, ItemStack> map = new HashMap<Integer, ItemStack>();
		// Fixed at 54 slots to match the inventory built below; selection keys for slots 54 and up
		// are ignored.
		for ( int i = 0; i < 54; i++ )
		{
			ItemStack item = this.load(file, KEY_SELECTION + "." + i);
			
			if ( item != null )
				map.put(i, item);
		}
		
		// The inventory title is the name prefixed with the primary color value.
		Inventory selection = Bukkit.createInventory(null, 54, MessageVal.PRIMARY_COLOR.getValue() + name);
		for ( Map.Entry<Integer, ItemStack> entry : map.entrySet() )
		{
			selection.setItem(entry.getKey(), entry.getValue());
		}
		
		ItemStack logo = this.load(file, "logo");
		
		FightCategory category = new FightCategory(name);
		category.setItemSelection(selection);
		category.setLogo(logo);
		category.setDefaultKit(Savers.DUEL_KIT.load(file, 0));
		category.setArcher(Savers.DUEL_KIT.load(file, 0, "archer"));
		category.setBard(Savers.DUEL_KIT.load(file, 0, "bard"));
		category.setPriority(file.getInt("priority"));
		category.setDisplayname(displayName);
		category.setCombo(file.getBoolean("combo"));
		category.setRankedAllowed(!file.getBoolean("ranked-forbidden"));

		return category;
	}

	private ItemStack load(F file, String key)
	{
		return file.getItemStack(key);
	}

	private void save(F file, ItemStack item, String key)
	{
		if ( item != null )
			file.set(key, item);
	}

}
