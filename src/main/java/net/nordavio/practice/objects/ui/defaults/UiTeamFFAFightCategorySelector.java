package net.nordavio.practice.objects.ui.defaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.event.DuelFightInviteAcceptEvent;
import net.nordavio.practice.objects.game.category.CategoryManager;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.game.fight.invite.FightInvite;
import net.nordavio.practice.objects.game.fight.invite.TeamFFAFightInvite;
import net.nordavio.practice.objects.ui.UiButton;
import net.nordavio.practice.objects.ui.UiButtonClickEvent;
import net.nordavio.practice.objects.ui.UiComponent;
import net.nordavio.practice.objects.ui.UserInterface;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Team FFA menu: one icon per category, and a last row to switch the registered game type.
 * Clicking a category starts the team FFA at once.
 */
public class UiTeamFFAFightCategorySelector extends UserInterface {
    /**
     * Game type per player, set by register and dropped when this menu closes.
     */
    private static transient HashMap<UUID, GameType> stored = new HashMap<>();

    public UiTeamFFAFightCategorySelector() {
        super("TeamFFAFightCategorySelector");
    }

    @Override
    public String getInventoryTitle(Player player) {
        return "Choisie un kit !";
    }

    @Override
    public int getInventorySize(Player player) {
        return getSuitableSize(CategoryManager.getCategories().size()) + 9;
    }

    @Override
    public List<UiComponent> getComponents(Player player) {
        List<UiComponent> components = new ArrayList<>();
        int inventorySlot = 0;
        for (FightCategory category : CategoryManager.getCategories()) {
            int slotClone = inventorySlot;
            components.add(new UiButton() {
                @Override
                public int getSlot() {
                    return slotClone;
                }

                @Override
                public ItemStack getItem(Player p) {
                    return UiShowElo.icon(category);
                }

                @Override
                public void onClickEvent(UiButtonClickEvent e) {
                    UiTeamFFAFightCategorySelector.finalize(category, player);
                }
            });
            inventorySlot++;
        }

        // The game types sit in the middle of the last row, the registered one in green.
        int row = getInventorySize(player) - 9;
        for (GameType type : GameType.values()) {
            components.add(new UiButton() {
                @Override
                public int getSlot() {
                    return row + 3 + type.ordinal();
                }

                @Override
                public ItemStack getItem(Player p) {
                    boolean chosen = stored.get(player.getUniqueId()) == type;
                    return new ItemStackCreator((chosen ? ChatColor.GREEN : ChatColor.GRAY) + type.name(),
                            new String[] { chosen ? ChatColor.GREEN + "Sélectionné" : ChatColor.GRAY + "Clique pour choisir" },
                            Material.WOOL, 1, (short) (chosen ? 5 : 8)).get();
                }

                @Override
                public void onClickEvent(UiButtonClickEvent e) {
                    // Closing drops the stored type, so the new one is registered after it and the
                    // menu is shown again a tick later.
                    player.closeInventory();
                    register(player, type);
                    UiTeamFFAFightCategorySelector.this.reopen(player);
                }
            });
        }
        return components;
    }

    @Override
    public boolean isCancelInventoryClicksByDefault() {
        return true;
    }

    @Override
    public void onInventoryClose(InventoryCloseEvent e) {
        stored.remove(e.getPlayer().getUniqueId());
    }

    public static void register(Player p, GameType type) {
        stored.put(p.getUniqueId(), type);
    }

    // On lance le team FFA
    private static void finalize(FightCategory category, Player player) {
        // Read before closeInventory, which drops the stored type.
        GameType type = stored.get(player.getUniqueId());
        player.closeInventory();

        // The owner is both sender and recipient: onAccepted splits the owner's team in two.
        FightInvite invite = new TeamFFAFightInvite(type) {
            @Override
            public UUID getSender() {
                return player.getUniqueId();
            }

            @Override
            public UUID getRecipient() {
                return player.getUniqueId();
            }

            @Override
            public FightCategory getCategory() {
                return category;
            }

            @Override
            public boolean isRanked() {
                return false;
            }
        };
        new DuelFightInviteAcceptEvent(invite).call();
    }

    public enum GameType {
        FFA, KIT, KOTH
    }
}
