package net.nordavio.practice.objects.game.category.defaults;

import net.nordavio.practice.objects.entity.player.kit.DuelKit;
import net.nordavio.practice.objects.file.savers.Savers;
import net.nordavio.practice.objects.game.category.FightCategory;

import org.bukkit.inventory.ItemStack;

/**
 * The category named FFA. Its default kit, the one given in FFA, is read from that category's own
 * file, as /Category create FFA and /Category setkit FFA write it; it is empty while none is saved.
 */
public class CategoryFfa extends FightCategory {

	public CategoryFfa() {
		super("FFA");
		setDefaultKit(exists() ? Savers.DUEL_KIT.load(getFile(), 0) : new DuelKit(new ItemStack[36], new ItemStack[4], 0));
	}

}
