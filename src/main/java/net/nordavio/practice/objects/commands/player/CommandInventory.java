/*
 * Rebuilds a stored inventory snapshot, looked up by the first argument, as a six-row chest view.
 * Main storage goes on top, the hotbar below it, then a row of panes, then armour, health and
 * food. Health and food are shown as the stack sizes of a melon and a bread item.
 */
package net.nordavio.practice.objects.commands.player;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.inventory.InventorySnapshotManager;
import net.nordavio.practice.inventory.PlayerSnapshot;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.armor.utils.ItemStackUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CommandInventory extends DuelCommand {
	/**
	 * Title prefix made of formatting codes; the visible title is aqua "Inventory".
	 */
	public static final String IDENTIFIER = "" + ChatColor.DARK_GRAY + ChatColor.RESET + ChatColor.AQUA;
	@Override
	public String getAlias() {
		return "inventory";
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (args.length == 0) {
	          return true;
	    }
	    String lookup = args[0];
	    if (!(sender instanceof Player)) {
	          sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
	          return true;
	    }
	    Player player = (Player)sender;
	    PlayerSnapshot snapShot = InventorySnapshotManager.INSATANCE.getSnapshot(lookup);
	    if (snapShot == null) {
	          player.sendMessage(ChatColor.RED + "Inventory Not Found.");
	          return true;
	    }
	    Inventory inventory = Bukkit.createInventory(null, 54,
	    		IDENTIFIER + "Inventory");
	    // Snapshot slots 9 to 35 move down by nine: i = 0 copies slots 27-35 to 18-26, and i = 2
	    // copies 9-17 to 0-8.
	    for (int i = 0; i < 3; ++i) {
	    	for (int j = 0; j < 9; ++j) {
	    		ItemStack item = snapShot.getInventory()[(3 - i) * 9 + j];
	    		if (item == null) continue;
	    		inventory.setItem((3 - i) * 9 + j - 9, item);
	    	}
	    }
	    // Snapshot slots 0-8, the hotbar, fill the fourth row (27-35).
	    for (int j = 0; j < 9; ++j) {
	    	ItemStack item = snapShot.getInventory()[j];
	    	if (item == null) continue;
	    	inventory.setItem(27 + j, item);
	    }
	    ItemStack spacer = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
	    for (int j = 0; j < 9; ++j) {
	    	inventory.setItem(36 + j, spacer);
	    }
	    // Armour slots 0-3 go to 45-48 in snapshot order, and slots 50 and 51 stay empty.
	    for (int j = 0; j < 4; ++j) {
	    	ItemStack item = snapShot.getArmor()[j];
	    	if (item == null) continue;
	    	inventory.setItem(45 + j, item);
	    }
	    inventory.setItem(49, spacer);
	    // The stack size is clamped to at least 1, so a health of 0 still shows one melon.
	    inventory.setItem(52, ItemStackUtils.setItemTitle(new ItemStack(Material.SPECKLED_MELON, Math.max(1, snapShot.getHealth())),
	          ChatColor.WHITE + "Health"));
	    inventory.setItem(53, ItemStackUtils.setItemTitle(new ItemStack(Material.BREAD, Math.max(1, snapShot.getFoodLevel())),
	          ChatColor.WHITE + "Food Level"));
	    player.openInventory(inventory);
	    return false;
	}
	
	@Override
	public void sendHelp(CommandSender sender) {
		
	}
	
}
