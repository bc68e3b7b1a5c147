/*
 * Menu for choosing a fight category when sending a duel invite. register stores the invite
 * details for each player: the arena name, the recipient and the rematch flag. getComponents shows
 * one icon in consecutive slots for each category, and a click calls finalize, which builds the
 * invite and fires DuelFightInviteSentEvent with it. Closing the menu discards the stored details.
 */
package net.nordavio.practice.objects.ui.defaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.event.DuelFightInviteSentEvent;
import net.nordavio.practice.objects.game.category.CategoryManager;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.game.fight.invite.ArenaRequestingInvite;
import net.nordavio.practice.objects.game.fight.invite.FightInvite;
import net.nordavio.practice.objects.game.fight.invite.TeamFightInvite;
import net.nordavio.practice.objects.game.team.player.TeamManager;
import net.nordavio.practice.objects.ui.UiButton;
import net.nordavio.practice.objects.ui.UiButtonClickEvent;
import net.nordavio.practice.objects.ui.UiComponent;
import net.nordavio.practice.objects.ui.UserInterface;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UiFightCategorySelector extends UserInterface {
    /**
     * Maps a player UUID to the InviteData passed to register, and finalize reads it, so register
     * must run before any click.
     */
    private static transient HashMap<UUID, InviteData> stored = new HashMap<>();

    public UiFightCategorySelector() {
        super("FightCategorySelector");
    }

    @Override
    public String getInventoryTitle(Player player) {
        return "Choisie un kit !";
    }

    @Override
    public int getInventorySize(Player player) {
        // Twice the category count, rounded up to a multiple of nine: 5 categories give 10 and so
        // 18 slots, though only slots 0 to 4 get buttons.
        int size = CategoryManager.getCategories().size() * 2;
        return this.getSuitableSize(this.getSuitableSize(size));
    }

    @Override
    public List<UiComponent> getComponents(Player player) {
        List<UiComponent> components = new ArrayList<>();
        int inventorySlot = 0;
        for (FightCategory category : CategoryManager.getCategories()) {
            // Effectively final copy of the slot index, for use inside the anonymous button.
            int slotClone = inventorySlot;
            components.add(new UiButton() {
                @Override
                public int getSlot() {
                    return slotClone;
                }

                @Override
                public ItemStack getItem(Player p) {
                    // Cloned so that the display name is set on a copy rather than on the
                    // category's logo.
                    ItemStack icon = category.getLogo().clone();
                    ItemMeta meta = icon.getItemMeta();

                    String displayName = meta.getDisplayName();
                    if (displayName == null) {
                        displayName = MessageVal.SECONDARY_COLOR.getValue() + category.getName();
                    }
                    meta.setDisplayName(displayName);

                    icon.setItemMeta(meta);
                    return icon;
                }

                @Override
                public void onClickEvent(UiButtonClickEvent e) {
                    // Buttons always send an unranked invite, and player here is the one the menu
                    // was built for.
                    UiFightCategorySelector.finalize(category, false, player);
                }
            });
            inventorySlot++;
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

    public static void register(Player p, InviteData data) {
        stored.put(p.getUniqueId(), data);
    }

    // On envoie l'invitation
    public static void finalize(FightCategory category, boolean ranked, Player player) {
        // Read before closeInventory, because onInventoryClose is what removes the stored entry.
        InviteData data = stored.get(player.getUniqueId());
        player.closeInventory();
        String chosenArena = data.arena;
        Player recipient = data.recipient;

        FightInvite request = null;
        // With no arena chosen, the invite is a team invite when the sender is in a team and a
        // plain invite otherwise. With an arena name, it is an ArenaRequestingInvite carrying that
        // name, whatever the team state.
        if (chosenArena == null) {

            if (TeamManager.isInTeam(player)) {
                // Each invite is an anonymous class whose getters return the captured sender,
                // recipient, category and ranked flag, and the recipient UUID is read from the
                // Player only when it is asked for.
                request = new TeamFightInvite() {
                    @Override
                    public UUID getSender() {
                        return player.getUniqueId();
                    }

                    @Override
                    public UUID getRecipient() {
                        return recipient.getUniqueId();
                    }

                    @Override
                    public FightCategory getCategory() {
                        return category;
                    }

                    @Override
                    public boolean isRanked() {
                        return ranked;
                    }
                };
            } else {
                request = new FightInvite() {
                    @Override
                    public UUID getSender() {
                        return player.getUniqueId();
                    }

                    @Override
                    public UUID getRecipient() {
                        return recipient.getUniqueId();
                    }

                    @Override
                    public FightCategory getCategory() {
                        return category;
                    }

                    @Override
                    public boolean isRanked() {
                        return ranked;
                    }
                };
            }

        } else {
            // Also returns the chosen arena name through getArenaRequest.
            request = new ArenaRequestingInvite() {
                @Override
                public UUID getSender() {
                    return player.getUniqueId();
                }

                @Override
                public UUID getRecipient() {
                    return recipient.getUniqueId();
                }

                @Override
                public String getArenaRequest() {
                    return chosenArena;
                }

                @Override
                public FightCategory getCategory() {
                    return category;
                }

                @Override
                public boolean isRanked() {
                    return ranked;
                }

            };
        }
        // The rematch flag travels with the event, not inside the invite.
        new DuelFightInviteSentEvent(request, data.rematch).call();
    }

    /**
     * Invite details kept between register and finalize, where a null arena means that no arena
     * was requested.
     */
    public static class InviteData {
        private transient String arena;
        private transient Player recipient;
        private transient boolean rematch;

        /**
         * Leaves rematch at false.
         */
        public InviteData(String arenaName, Player recipient) {
            this.arena = arenaName;
            this.recipient = recipient;
        }

        public InviteData(String arenaName, Player recipient, boolean rematch) {
            this.arena = arenaName;
            this.recipient = recipient;
            this.rematch = rematch;
        }
    }
}
