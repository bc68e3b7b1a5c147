package net.nordavio.practice.objects.game.category;

import java.io.File;

import net.nordavio.practice.objects.entity.player.kit.DuelKit;
import net.nordavio.practice.objects.file.F;
import net.nordavio.practice.objects.file.savers.Savers;
import net.nordavio.practice.utils.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Represents a grouping of one or more {@link DuelKit} objects 
 *
 */
public class FightCategory implements Comparable<FightCategory> {

	private final transient String NAME;

	private transient String displayname;
	private transient ItemStack logo;
	private transient Inventory itemSelection;
	private transient DuelKit defaultKit, bard, archer;
	/**
	 * Highest occupied slot index of itemSelection; -1 means not yet computed. It is computed again
	 * after each setItemSelection.
	 */
	private transient int goodSize = -1;

	private int priority;
	private boolean combo, rankedAllowed = true;

	/**
	 * Represents a grouping of one or more {@link DuelKit} objects
	 * 
	 * @param name The name of the category ; cannot be modified afterwards
	 */
	public FightCategory(String name) {
		NAME = name;
	}

	public DuelKit getBard() {
		return bard;
	}

	public void setBard(DuelKit bard) {
		this.bard = bard;
	}

	public DuelKit getArcher() {
		return archer;
	}

	public void setArcher(DuelKit archer) {
		this.archer = archer;
	}

	/**
	 * 
	 * @return a fully cloned and usable copy of this category's item selection
	 *         inventory
	 */
	public Inventory getClonedItemSelection() {
		Inventory old = getItemSelection();
		// Finds the highest non-null slot, e.g. items in slots 0 and 10 give goodSize 10.
		if (goodSize == -1) {
			for (int i = 0; i < itemSelection.getSize(); i++) {
				if (itemSelection.getItem(i) != null) {
					if (i > goodSize) {
						goodSize = i;
					}
				}
			}
		}
		// The slot count goodSize + 1 is rounded up to a row multiple, e.g. goodSize 9 gives 18 slots.
		Inventory inventory = Bukkit.createInventory(null, getSuitableSize(goodSize + 1), old.getTitle());
		int index = 0;
		// Items keep their slot index; each non-null item is cloned so edits never reach the
		// template inventory.
		for (final ItemStack content : old.getContents()) {
			if (content != null) {
				inventory.setItem(index, content.clone());
			}
			index++;
		}
		return inventory;
	}

	/**
	 * Checks if the itemstack supplied is identical to the symbol of this category
	 * 
	 * The ItemStack supplied must be identical to the symbol (logo) object of
	 * this object.
	 * 
	 * In one sentence, this checks if the material type of the current itemstack
	 * on the logo matches the one in this object, if this object has a display
	 * name, if this checks otherwise valid, then we check for lore
	 * 
	 * @param item the item to check
	 * @return true if yes, false otherwise
	 */
	public boolean matches(ItemStack item) {
		// Requires a non-null logo and item. Type and durability must always match.
		ItemStack thisItem = getLogo();
		if (item.getType() != thisItem.getType()) {
			return false;
		}
		if (item.getDurability() != thisItem.getDurability()) {
			return false;
		}
		// If exactly one side has meta, the items never match.
		if (item.hasItemMeta() && thisItem.hasItemMeta()) {
			ItemMeta itemMeta = item.getItemMeta();
			ItemMeta thisItemMeta = thisItem.getItemMeta();
			// Display names are compared only when both items have one.
			if (itemMeta.hasDisplayName() && thisItemMeta.hasDisplayName()) {
				if (!itemMeta.getDisplayName().equals(thisItemMeta.getDisplayName())) {
					return false;
				}
			}
			// Lore is compared only when both have lore; otherwise meta matching stops here and
			// returns true.
			if (itemMeta.hasLore() && thisItemMeta.hasLore()) {
				if (itemMeta.getLore().equals(thisItemMeta.getLore())) {
					return true;
				}
				return false;
			}
			return true;
		} else if (!item.hasItemMeta() && !thisItem.hasItemMeta()) {
			return true;
		}
		return false;
	}

	/**
	 * Saves it
	 */
	public void save() {
		Savers.CATEGORY.save(getFile(), this);
	}

	/**
	 * 
	 * @return if it exists
	 */
	public boolean exists() {
		return getFile().fileExists();
	}

	/**
	 * 
	 * @return The directory file
	 */
	public File getKitDirectory() {
		return FileManager.getKitDirectory(getName());
	}

	/**
	 * 
	 * @return this file
	 */
	public F getFile() {
		return FileManager.getCategory(getName());
	}

	public String getName() {
		return NAME;
	}

	@Override
	public int hashCode() {
		// Hashes on the name only, the one field fixed at construction.
		return getName().hashCode();
	}

	/**
	 * 1-9 returns 9 10-18 returns 18 19-27 returns 27 28-36 returns 36 37-45
	 * returns 45 46-54 returns 54 55+ returns 63
	 * 
	 * 0 return 0
	 * 
	 * @param amount the number
	 * @return the size
	 */
	public int getSuitableSize(int amount) {
		// Rounds up to the next multiple of 9, e.g. 10 gives 18. Any value above 54 gives 63.
		if (amount == 0) {
			return 0;
		} else if (amount <= 9) {
			return 9;
		} else if (amount <= 18) {
			return 18;
		} else if (amount <= 27) {
			return 27;
		} else if (amount <= 36) {
			return 36;
		} else if (amount <= 45) {
			return 45;
		} else if (amount <= 54) {
			return 54;
		}
		return 63;
	}

	public ItemStack getLogo() {
		return logo;
	}

	public void setLogo(ItemStack logo) {
		this.logo = logo;
	}

	public Inventory getItemSelection() {
		return itemSelection;
	}

	public void setItemSelection(Inventory itemSelection) {
		this.itemSelection = itemSelection;
		this.goodSize = -1;
	}

	public DuelKit getDefaultKit() {
		return defaultKit;
	}

	public void setDefaultKit(DuelKit defaultKit) {
		this.defaultKit = defaultKit;
	}

	public String getDisplayname() {
		// Falls back to the raw name and caches it until setDisplayname is called.
		if (displayname == null) {
			displayname = NAME;
		}
		return displayname;
	}

	public void setDisplayname(String displayname) {
		// Turns '&' color codes into section-sign codes, so "&aBoxing" becomes green text.
		this.displayname = ChatColor.translateAlternateColorCodes('&', displayname);
	}

	@Override
	public int compareTo(FightCategory other) {
		// Orders by ascending priority; CategoryManager relies on this for its list order.
		return this.priority - other.priority;
	}

	public boolean isRankedAllowed() {
		return this.rankedAllowed;
	}

	public boolean isCombo() {
		return combo;
	}

	public Object getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setCombo(boolean combo) {
		this.combo = combo;
	}

	public void setRankedAllowed(boolean rankedAllowed) {
		this.rankedAllowed = rankedAllowed;
	}
}
