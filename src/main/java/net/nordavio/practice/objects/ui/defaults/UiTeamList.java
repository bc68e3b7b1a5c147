/*
 * Builds a 54-slot "teams" menu that shows each team, except the one keyed by the viewer's own
 * UUID, as a player-skull button. getComponents walks TeamManager's entries once per opening. Each
 * button captures its entry and slot, rebuilds its item from the team's current state when drawn,
 * and turns a left click into a duel invite. The invite is registered for the viewer, this menu is
 * closed, and the fight category selector opens on the next tick.
 */
package net.nordavio.practice.objects.ui.defaults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.game.team.player.PlayerTeam;
import net.nordavio.practice.objects.game.team.player.TeamManager;
import net.nordavio.practice.objects.ui.UiButton;
import net.nordavio.practice.objects.ui.UiButtonClickEvent;
import net.nordavio.practice.objects.ui.UiComponent;
import net.nordavio.practice.objects.ui.Uis;
import net.nordavio.practice.objects.ui.UserInterface;
import net.nordavio.practice.utils.SchedulingManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class UiTeamList
        extends UserInterface {

    public UiTeamList() {
        super("TeamList");
    }

    public String getInventoryTitle(final Player player) {
        return "teams";
    }

    public int getInventorySize(final Player player) {
        return 54;
    }

    /**
     * Slots are handed out only to listed teams, so the buttons stay contiguous from slot 0. For
     * example, with entries for the viewer, team B and team C, the viewer's entry is skipped, B
     * gets slot 0 and C gets slot 1.
     */
    public List<UiComponent> getComponents(final Player player) {
        final List<UiComponent> components = new ArrayList<UiComponent>();
        int inventorySlot = 0;
        for (final Map.Entry<UUID, PlayerTeam> entry : TeamManager.getEntrySet()) {
            // the viewer's own team is not listed
            if (entry.getKey().equals(player.getUniqueId())) {
                continue;
            }
            // Copied into a final local so the anonymous button keeps the value it had on this
            // pass rather than the counter's later value.
            final int slotClone = inventorySlot;
            components.add(new UiButton() {
                public int getSlot() {
                    return slotClone;
                }

                // The item is built fresh each time it is drawn, so the combat flag and member
                // list reflect the team as it is when the menu renders.
                public ItemStack getItem(Player viewer) {
                    PlayerTeam team = entry.getValue();
                    boolean inFight = team.getFightId() != null;

                    // Damage value 3 selects the player-head variant of SKULL_ITEM, which is what
                    // lets the owner name below give the skull that player's skin.
                    ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                    SkullMeta meta = (SkullMeta) item.getItemMeta();

                    meta.setOwner(team.getOwner().getName());
                    // The name is read back from the meta after setOwner, so it is the team
                    // owner's name.
                    meta.setDisplayName(MessageVal.PRIMARY_COLOR.getValue() + meta.getOwner() + "'s Team" + (inFight ? ChatColor.RED + " (Combat)" : ""));

                    List<String> lore = new ArrayList<String>();
                    // The count comes from getMembers while the listed names come from getNames,
                    // which is a separate collection.
                    lore.add(MessageVal.PRIMARY_COLOR.getValue() + "Players: (" + team.getMembers().size() + ")");
                    for (String name : team.getNames()) {
                        lore.add(MessageVal.SECONDARY_COLOR.getValue() + "- " + name);
                    }
                    // Teams with a fight id get no click hint in their lore.
                    if (!inFight) {
                        lore.add("");
                        lore.add(MessageVal.SECONDARY_COLOR.getValue() + "Left Click: Invite Team to Duel");
                    }
                    meta.setLore(lore);

                    item.setItemMeta(meta);
                    return item;
                }

                public void onClickEvent(UiButtonClickEvent event) {
                    // Matching on "LEFT" in the click type's name also accepts variants such as
                    // SHIFT_LEFT.
                    if (event.getClickType().toString().contains("LEFT")) {
                        // The invite targets the clicked team's owner, and it is registered under
                        // the player the menu was built for before the selector is shown.
                        UiFightCategorySelector.InviteData data = new UiFightCategorySelector.InviteData(null, entry.getValue().getOwner());
                        UiFightCategorySelector.register(player, data);
                        player.closeInventory();
                        // open the next menu one tick later, after this inventory has closed
                        SchedulingManager.run(new Runnable() {
                            public void run() {
                                Uis.FIGHT_CATEGORY_SELECTOR.show(player);
                            }
                        }, 1);
                    }
                }
            });
            inventorySlot++;
        }
        return components;
    }

    public boolean isCancelInventoryClicksByDefault() {
        return true;
    }

    /**
     * Nothing is held per viewer, so closing the menu needs no cleanup.
     */
    public void onInventoryClose(InventoryCloseEvent event) {}
}
