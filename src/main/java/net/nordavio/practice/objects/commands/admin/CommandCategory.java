/*
 * Handles the admin category command: with no arguments it prints help, and otherwise it reads the
 * first argument as a subcommand and checks that subcommand's permission. Each subcommand then
 * joins the remaining arguments into a category name and resolves it through
 * CategoryManager.getByName before acting on the result. Changed categories are persisted with
 * save(), and most branches then call CategoryManager.add. sendHelp lists only the subcommands the
 * sender may use, and onCommand returns false on every path, including successful ones.
 */
package net.nordavio.practice.objects.commands.admin;

import com.google.common.base.Joiner;

import java.util.Arrays;
import java.util.regex.Pattern;

import net.nordavio.practice.enums.DuelPerm;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.kit.DuelKit;
import net.nordavio.practice.objects.game.category.CategoryManager;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.ui.Uis;
import net.nordavio.practice.objects.ui.defaults.UiCategorySelectionModifier;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandCategory extends DuelCommand {

	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel,
			String[] args) {
		// The no-argument case is handled before the Player check, so the console can also see the
		// help.
		if (args.length == 0) {
			sendHelp(sender);
		} else {
			// Every subcommand needs a Player, because they read its inventory or held item, give
			// it items, or open a UI for it.
			if (!(sender instanceof Player)) {
				sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
				return false;
			}
			Player player = (Player) sender;
			// Only the subcommand is lowercased, so "SetKit" matches "setkit", while the category
			// name arguments keep their case for the lookup.
			String subCommand = args[0].toLowerCase();

			switch (subCommand) {
			case "setkit":
				// setkit, setarcher and setbard all share this one SETKIT permission.
				if (!DuelPerm.DUEL_COMMAND_CATEGORY_SETKIT.hasPermission(sender)) {
					sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
					return false;
				}
				
				// A length of 1 means a subcommand was given with no category name.
				if (args.length == 1) {
					sendHelp(sender);
					return false;
				}
				
				String name = "";
				
				// Each argument after the subcommand is followed by one space, so
				// {"setkit","No","Debuff"} builds "No Debuff ".
				for(int i = 1; i < args.length; i++) {
					name += args[i] + " ";
				}
				 
				// The trailing space is dropped, giving "No Debuff"; since at least one name
				// argument exists here, the string is never empty before the cut.
				name = name.substring(0, name.length() - 1);
				
				FightCategory category = CategoryManager.getByName(name);
				
				if (category == null) {
					player.sendMessage(MessageVal.COMMAND_CATEGORY_DOESNT_EXIST.getValue());
					return false;
				}
				
				// Per the help text, the kit is built from the player's current inventory.
				DuelKit kit = new DuelKit(player, 0);
				
				category.setDefaultKit(kit);
				category.save();
				// Same save-then-add sequence as setarcher, setbard, setlogo and create; the
				// lookup above guarantees the category already exists.
				CategoryManager.add(category);
				
				player.sendMessage(MessageVal.COMMAND_CATEGORY_SETKIT_SUCCESS.getValue());
				break;
				
			case "setarcher":
				if (!DuelPerm.DUEL_COMMAND_CATEGORY_SETKIT.hasPermission(sender)) {
					sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
					return false;
				}
				
				if (args.length == 1) {
					sendHelp(sender);
					return false;
				}
				
				name = "";
				
				for(int i = 1; i < args.length; i++) {
					name += args[i] + " ";
				}
				 
				name = name.substring(0, name.length() - 1);
				
				category = CategoryManager.getByName(name);
				
				if (category == null) {
					player.sendMessage(MessageVal.COMMAND_CATEGORY_DOESNT_EXIST.getValue());
					return false;
				}
				
				kit = new DuelKit(player, 0);
				
				// Stores the kit as the category's archer kit instead of its default kit, but
				// reports the same success message as setkit.
				category.setArcher(kit);
				category.save();
				CategoryManager.add(category);
				
				player.sendMessage(MessageVal.COMMAND_CATEGORY_SETKIT_SUCCESS.getValue());
				break;
				
			case "setbard":
				if (!DuelPerm.DUEL_COMMAND_CATEGORY_SETKIT.hasPermission(sender)) {
					sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
					return false;
				}
				
				if (args.length == 1) {
					sendHelp(sender);
					return false;
				}
				
				name = "";
				
				for(int i = 1; i < args.length; i++) {
					name += args[i] + " ";
				}
				 
				name = name.substring(0, name.length() - 1);
				
				category = CategoryManager.getByName(name);
				
				if (category == null) {
					player.sendMessage(MessageVal.COMMAND_CATEGORY_DOESNT_EXIST.getValue());
					return false;
				}
				
				kit = new DuelKit(player, 0);
				
				// Stores the kit as the bard kit, again with the setkit success message.
				category.setBard(kit);
				category.save();
				CategoryManager.add(category);
				
				player.sendMessage(MessageVal.COMMAND_CATEGORY_SETKIT_SUCCESS.getValue());
				break;
				
			case "getkit":
				if (!DuelPerm.DUEL_COMMAND_CATEGORY_GETKIT.hasPermission(sender)) {
					sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
					return false;
				}
				
				if (args.length == 1) {
					sendHelp(sender);
					return false;
				}
				
				name = "";
				
				for(int i = 1; i < args.length; i++) {
					name += args[i] + " ";
				}
				 
				name = name.substring(0, name.length() - 1);
				
				category = CategoryManager.getByName(name);
				
				if (category == null) {
					player.sendMessage(MessageVal.COMMAND_CATEGORY_DOESNT_EXIST.getValue());
					return false;
				}
								
				// Gives the category's stored default kit to the player who ran the command.
				category.getDefaultKit().give(player);
				
				player.sendMessage(MessageVal.COMMAND_CATEGORY_GETKIT_SUCCESS.getValue());
				break;
				
			case "create":
				if (!DuelPerm.DUEL_COMMAND_CATEGORY_CREATE.hasPermission(sender)) {
					sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
					return false;
				}
				
				if (args.length == 1) {
					sendHelp(sender);
					return false;
				}
				
				name = "";
				for(int i = 1; i < args.length; i++) {
					name += args[i] + " ";
				}	
				name = name.substring(0, name.length() - 1);			
				
				// Creation is refused when getByName already finds a category under that name.
				if (CategoryManager.getByName(name) != null) {
					player.sendMessage(MessageVal.COMMAND_CATEGORY_EXISTS.getValue());
					return false;
				}
				
				// A new category starts with the player's inventory as its default kit, a diamond
				// sword logo named in the primary color, and a 9-slot item selection inventory
				// with no holder, titled with the name.
				category = new FightCategory(name);
				category.setDefaultKit(new DuelKit(player, 0));
				category.setLogo(new ItemStackCreator(MessageVal.PRIMARY_COLOR.getValue() + name, new String[0], Material.DIAMOND_SWORD, 1).get());
				category.setItemSelection(Bukkit.createInventory(null, 9, MessageVal.PRIMARY_COLOR.getValue() + name));
				category.save();
				CategoryManager.add(category);
				player.sendMessage(MessageVal.COMMAND_CATEGORY_CREATE_SUCCESS.getValue());
				break;
				
			case "setlogo":
				if (!DuelPerm.DUEL_COMMAND_CATEGORY_SETLOGO.hasPermission(sender)) {
					sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
					return false;
				}
				
				if (args.length == 1) {
					sendHelp(sender);
					return false;
				}
				
				name = "";
				
				for(int i = 1; i < args.length; i++) {
					name += args[i] + " ";
				}
				 
				name = name.substring(0, name.length() - 1);
				
				category = CategoryManager.getByName(name);
				
				if (category == null) {
					player.sendMessage(MessageVal.COMMAND_CATEGORY_DOESNT_EXIST.getValue());
					return false;
				}
				
				// An empty hand is reported as AIR, which has no item meta
				if (player.getItemInHand() == null || player.getItemInHand().getType() == Material.AIR) {
					player.sendMessage(MessageVal.COMMAND_CATEGORY_SETLOGO_NO_ITEM.getValue());					
					return false;
				}
				
				// The held stack itself gets its display name replaced with the category name in
				// the primary color before it is stored as the logo.
				ItemStack item = player.getItemInHand();
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(MessageVal.PRIMARY_COLOR.getValue() + category.getName());
				item.setItemMeta(meta);
				
				category.setLogo(item);
				category.save();
				CategoryManager.add(category);
				player.sendMessage(MessageVal.COMMAND_CATEGORY_SETLOGO_SUCCESS.getValue());
				break;
				
			case "edit":
				if (!DuelPerm.DUEL_COMMAND_CATEGORY_EDIT.hasPermission(sender)) {
					sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
					return false;
				}
				
				if (args.length == 1) {
					sendHelp(sender);
					return false;
				}
				
				name = "";

				for(int i = 1; i < args.length; i++) {
					name += args[i] + " ";
				}
				 
				name = name.substring(0, name.length() - 1);
				
				category = CategoryManager.getByName(name);
				
				if (category == null) {
					player.sendMessage(MessageVal.COMMAND_CATEGORY_DOESNT_EXIST.getValue());
					return false;
				}
				
				// prepare binds the category to this player before the shared selection-modifier
				// UI is shown.
				UiCategorySelectionModifier.prepare(player, category);
				Uis.CATEGORY_SELECTION_MODIFIER.show(player);				
				
				break;
				
			case "remove":
				if (!DuelPerm.DUEL_COMMAND_CATEGORY_REMOVE.hasPermission(sender)) {
					sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
					return false;
				}
				
				if (args.length == 1) {
					sendHelp(sender);
					return false;
				}
				
				name = "";

				for(int i = 1; i < args.length; i++) {
					name += args[i] + " ";
				}
				 
				name = name.substring(0, name.length() - 1);
				
				category = CategoryManager.getByName(name);
				
				if (category == null) {
					player.sendMessage(MessageVal.COMMAND_CATEGORY_DOESNT_EXIST.getValue());
					return false;
				}
				
				// The category is removed from the manager's list and its file is deleted, so
				// nothing is saved afterwards.
				CategoryManager.getCategories().remove(category);
				category.getFile().deleteFile();	

				player.sendMessage(MessageVal.COMMAND_CATEGORY_REMOVE_SUCCESS.getValue());
				break;
			case "setdisplayname":
				if (!DuelPerm.DUEL_COMMAND_CATEGORY_EDIT.hasPermission(sender)) {
					sender.sendMessage(MessageVal.ERROR_NO_PERMISSION.getValue());
					return false;
				}
				
				if (args.length == 1) {
					sendHelp(sender);
					return false;
				}
				
				// setdisplayname uses one "|" to separate the category name from the display name,
				// so all arguments after the subcommand are first rejoined with single spaces.
				String s = Joiner.on(" ").join(Arrays.copyOfRange(args,1,args.length));
				
				// The separator check guarantees the split below yields at least two parts, so
				// index 1 exists.
				if (!s.contains("|")){
					sender.sendMessage("No Seperator | found");
					return false;
					
				}
				
				// Keep trailing empty parts so "name|" still yields two entries
				String pre = s.split(Pattern.quote("|"), -1)[0];
				// For "No Debuff|Fancy Name", pre is "No Debuff" and displayName is "Fancy Name".
				// For "No Debuff | X", pre keeps its trailing space and is looked up as "No Debuff
				// ". Anything after a second "|" is ignored.
				String displayName = s.split(Pattern.quote("|"), -1)[1];
				
				// Both parts are printed to the server's standard output.
				System.out.println(pre);
				System.out.println(displayName);

				
				category = CategoryManager.getByName(pre);
				
				if (category == null) {
					player.sendMessage(MessageVal.COMMAND_CATEGORY_DOESNT_EXIST.getValue());
					return false;
				}
				
				// Unlike the other editing branches, this one only saves and does not call
				// CategoryManager.add.
				category.setDisplayname(displayName);
				
				category.save();
				// Replies with the stored display name read back through getDisplayname.
				sender.sendMessage("Updated displayname of " + category.getName() + " to " + category.getDisplayname());
				
				break;
			default:
				// Any unrecognised subcommand falls back to the help listing.
				sendHelp(sender);
				break;
			}
		}
		return false;
	}

	@Override
	public String getAlias() {
		// The alias becomes the "/Category" prefix of every help line.
		return "Category";
	}

	@Override
	public void sendHelp(CommandSender sender) {
		// Command syntax is printed in the secondary color and its description in the primary
		// color.
		String primary = MessageVal.PRIMARY_COLOR.getValue();
		String secondary = MessageVal.SECONDARY_COLOR.getValue();

		// Each help line is shown only if the sender holds the matching permission; setarcher,
		// setbard and setdisplayname have no help line.
		if (DuelPerm.DUEL_COMMAND_CATEGORY_SETKIT.hasPermission(sender)) {
			sender.sendMessage(secondary + "/" + getAlias() + " setkit <category>" + primary + " - Set the default kit of chosen category to your current inventory");
		}
		if (DuelPerm.DUEL_COMMAND_CATEGORY_GETKIT.hasPermission(sender)) {
			sender.sendMessage(secondary + "/" + getAlias() + " getkit <category>" + primary + " - Get the default kit of chosen category");
		}
		if (DuelPerm.DUEL_COMMAND_CATEGORY_EDIT.hasPermission(sender)) {
			sender.sendMessage(secondary + "/" + getAlias() + " edit <category>" + primary + " - Edit the kit selection chest of chosen category");
		}
		if (DuelPerm.DUEL_COMMAND_CATEGORY_SETLOGO.hasPermission(sender)) {
			sender.sendMessage(secondary + "/" + getAlias() + " setlogo <category>" + primary + " - Set the logo of the chosen category to the item in your hand");
		}
		if (DuelPerm.DUEL_COMMAND_CATEGORY_CREATE.hasPermission(sender)) {
			sender.sendMessage(secondary + "/" + getAlias() + " create <name>" + primary + " - Create a category");
		}
		if (DuelPerm.DUEL_COMMAND_CATEGORY_REMOVE.hasPermission(sender)) {
			sender.sendMessage(secondary + "/" + getAlias() + " remove <name>" + primary + " - Remove a category");
		}
	}

}
