/*
 * Holds inventory contents and four armor pieces, optionally tied to a numbered kit slot, and
 * writes them onto a player with give. The array constructors and setters keep the caller's
 * arrays, so later changes to those arrays show up in the kit.
 */
package net.nordavio.practice.objects.entity.player.kit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DuelKit implements Cloneable {
	private transient ItemStack[] inventory;
	private transient ItemStack[] armor;
	
	private transient int slot;
	
	public DuelKit(Player player, int slot) {
		this.inventory = player.getInventory().getContents();
		this.armor = new ItemStack[4];
		this.slot = slot;
		
		// Bukkit lists armor boots first, the order give expects.
		int index = 0;
		for (ItemStack item : player.getEquipment().getArmorContents()) {
			// setArmorItem ignores indexes of 4 and above, so extra armor entries are dropped.
			setArmorItem(index, item);
			index++;
		}
	}
	
	public DuelKit(ItemStack[] inventory, ItemStack[] armor, int slot) {
		this.inventory = inventory;
		this.armor = armor;
		this.slot = slot;
	}
	
	public DuelKit(ItemStack[] inventory, ItemStack[] armor) {
		this.inventory = inventory;
		this.armor = armor;
		// A kit built this way has slot -1, and KitManager.set would store it under key -1.
		this.slot = -1;
	}
	
	public void give(Player player) {
		int index = 0;
		for (ItemStack item : inventory) {
			// Each item goes back to the slot index it holds in the array, and null entries are
			// written too.
			player.getInventory().setItem(index, item);
			
			index++;
		}
		
		// armor order: boots, leggings, chestplate, helmet
		index = 0;
		for (ItemStack item : armor) {
			// Entries past the fourth are skipped, and a shorter array leaves the remaining armor
			// slots as they were.
			if (index == 0) {
				player.getEquipment().setBoots(item);
			} else if (index == 1) {
				player.getEquipment().setLeggings(item);
			} else if (index == 2) {
				player.getEquipment().setChestplate(item);
			} else if (index == 3) {
				player.getEquipment().setHelmet(item);
			}
			
			index++;
		}
		
		player.updateInventory();
	}
	
	public ItemStack[] getInventory() {
		return inventory;
	}
	
	public void setInventory(ItemStack[] items) {
		this.inventory = items;
	}
	
	public void setInventoryItem(int index, ItemStack item) {
		// High out-of-range indexes are ignored without notice; a negative index still throws
		// ArrayIndexOutOfBoundsException.
		if (index >= inventory.length) return;
		this.inventory[index] = item;
	}
	
	public ItemStack[] getArmor() {
		return armor;
	}
	
	public void setArmor(ItemStack[] items) {
		this.armor = items;
	}
	
	public void setArmorItem(int index, ItemStack item) {
		if (index >= armor.length) return;
		
		this.armor[index] = item;
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

}
