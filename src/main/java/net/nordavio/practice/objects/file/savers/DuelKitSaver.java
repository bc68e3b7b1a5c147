/*
 * Stores a DuelKit's inventory and armor in a file and reads it back into a new kit. Each array is
 * written as a length key followed by one key per index; load reads the length first and uses it
 * to bound its loop. An optional prefix lets several kits share one file, as CategorySaver does.
 */
package net.nordavio.practice.objects.file.savers;

import net.nordavio.practice.objects.entity.player.kit.DuelKit;
import net.nordavio.practice.objects.file.F;

import org.bukkit.inventory.ItemStack;

public class DuelKitSaver
{

	public void save(DuelKit kit, F file)
	{
		this.save(kit, file, "");
	}

	/**
	 * The prefix is joined with no separator, so "archer" gives keys like "archerinv-0" and
	 * "archerarmor-length".
	 */
	public void save(DuelKit kit, F file, String prefix)
	{
		if ( !file.fileExists() )
			file.createFile();
		
		file.loadFile();
		// The lengths are saved first because load reads exactly that many item keys back.
		file.set(prefix + "inv-length", kit.getInventory().length);
		file.set(prefix + "armor-length", kit.getArmor().length);
		
		for (int i = 0; i < kit.getInventory().length; i++)
    		file.set(prefix + "inv-" + i, kit.getInventory()[i]);
    	for (int i = 0; i < kit.getArmor().length; i++)
    		file.set(prefix + "armor-" + i, kit.getArmor()[i]);
		file.saveFile();
	}

	public DuelKit load(F file, int slot)
	{
		return this.load(file, slot, "");
	}

	public DuelKit load(F file, int slot, String prefix)
	{
		if ( !file.fileExists() )
			file.createFile();
		
		file.loadFile();
		
		// The new kit always holds arrays of 36 and 4; the stored lengths only decide how many
		// entries are filled from the file.
		DuelKit kit = new DuelKit(new ItemStack[36], new ItemStack[4], slot);
		
		int invlength = file.getInt(prefix + "inv-length");
		for ( int i = 0; i < invlength; i++ )
			kit.setInventoryItem(i, file.getItemStack(prefix + "inv-" + i));
		
		int armorlength = file.getInt(prefix + "armor-length");
		for ( int i = 0; i < armorlength; i++ )
			kit.setArmorItem(i, file.getItemStack(prefix + "armor-" + i));
		
		return kit;
	}

}
