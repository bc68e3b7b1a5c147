/*
 * Shows the alive players of the viewer's side as head buttons, in slots from 0 upward. A click
 * gives that member the kit chosen by getKit, closes the menu and calls next. The archer menu
 * subclasses it and overrides getKit and next, and passes its own id through the protected
 * constructor. Both menus use the viewer's fight, so the viewer must be in one.
 */
package net.nordavio.practice.objects.ui.defaults;

import java.util.ArrayList;
import java.util.List;

import net.nordavio.practice.objects.entity.player.kit.DuelKit;
import net.nordavio.practice.objects.game.category.FightCategory;
import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.objects.game.team.DuelTeam;
import net.nordavio.practice.objects.ui.UiButton;
import net.nordavio.practice.objects.ui.UiButtonClickEvent;
import net.nordavio.practice.objects.ui.UiComponent;
import net.nordavio.practice.objects.ui.Uis;
import net.nordavio.practice.objects.ui.UserInterface;
import net.nordavio.practice.staff.utils.PlayerUtil;
import net.nordavio.practice.utils.SchedulingManager;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * KIT team FFA: the viewer picks one alive player of their own side, who gets the category's bard
 * kit. The archer menu opens next.
 */
public class UiTeamAsignBard extends UserInterface {

    public UiTeamAsignBard() {
        this("TeamAsignBard");
    }

    protected UiTeamAsignBard(String id) {
        super(id);
    }

    @Override
    public String getInventoryTitle(Player player) {
        return "Choisie le bard !";
    }

    @Override
    public int getInventorySize(Player player) {
        // The whole component list is built only to count it, so the size matches the number of
        // alive members on the side.
        return getSuitableSize(getComponents(player).size());
    }

    @Override
    public List<UiComponent> getComponents(Player player) {
        List<UiComponent> components = new ArrayList<>();
        // When no fight is found, fight is null and the next line throws.
        DuelFight fight = FightManager.getByPlayer(player.getUniqueId(), true);
        // Team number 1 picks team1 and any other value picks team2.
        DuelTeam side = fight.getTeam(player) == 1 ? fight.getTeam1() : fight.getTeam2();
        int inventorySlot = 0;
        for (Player member : side.getAlivePlayers()) {
            // A copy of the counter, so each button keeps its own slot.
            int slotClone = inventorySlot;
            components.add(new UiButton() {
                @Override
                public int getSlot() {
                    return slotClone;
                }

                @Override
                public ItemStack getItem(Player p) {
                    return new PlayerUtil().getPlayerHead(member);
                }

                @Override
                public void onClickEvent(UiButtonClickEvent e) {
                    // These calls go to the enclosing menu, so a subclass's getKit and next are
                    // used here. In the archer menu the archer kit is given and nothing opens
                    // afterwards.
                    UiTeamAsignBard.this.getKit(fight.getData().getCategory()).give(member);
                    // The menu is closed for the viewer captured when the list was built, not for
                    // the clicked member.
                    player.closeInventory();
                    UiTeamAsignBard.this.next(player);
                }
            });
            inventorySlot++;
        }
        return components;
    }

    protected DuelKit getKit(FightCategory category) {
        return category.getBard();
    }

    /**
     * Runs once the pick is made and this menu closed.
     */
    protected void next(Player player) {
        // open the archer menu one tick later, after this inventory has closed
        SchedulingManager.run(new Runnable() {
            public void run() {
                Uis.TEAM_FFA_KIT_ARCHER.show(player);
            }
        }, 1);
    }

    @Override
    public boolean isCancelInventoryClicksByDefault() {
        // Clicks are cancelled by default, so the heads cannot be taken out of the menu.
        return true;
    }

    @Override
    public void onInventoryClose(InventoryCloseEvent e) { }
}
