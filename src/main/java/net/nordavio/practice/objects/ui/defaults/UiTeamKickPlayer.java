/*
 * Builds the kick menu for the viewer's team. Each alive member other than the owner becomes a
 * player-head button, placed in consecutive slots from 0. A click on a head removes that member
 * through the team's left call and then messages them. The team is looked up from the viewer
 * separately for the size and for the components, so each reads the team as it is at that moment.
 */
package net.nordavio.practice.objects.ui.defaults;

import java.util.ArrayList;
import java.util.List;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.game.team.player.PlayerTeam;
import net.nordavio.practice.objects.game.team.player.TeamManager;
import net.nordavio.practice.objects.ui.UiButton;
import net.nordavio.practice.objects.ui.UiButtonClickEvent;
import net.nordavio.practice.objects.ui.UiComponent;
import net.nordavio.practice.objects.ui.UserInterface;
import net.nordavio.practice.staff.utils.PlayerUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Menu of the owner's team, one head per member but the owner. Clicking a head kicks that member.
 */
public class UiTeamKickPlayer extends UserInterface {

    public UiTeamKickPlayer() {
        super("TeamKickPlayer");
    }

    @Override
    public String getInventoryTitle(Player player) {
        return "Expulser un joueur";
    }

    @Override
    public int getInventorySize(Player player) {
        // The size comes from every member, the owner included, while heads are made only for
        // alive non-owners. A team of 4 with one dead member therefore shows 2 heads in a menu
        // sized for 4.
        return getSuitableSize(TeamManager.getByPlayer(player).getMembers().size());
    }

    @Override
    public List<UiComponent> getComponents(Player player) {
        List<UiComponent> components = new ArrayList<>();
        PlayerTeam team = TeamManager.getByPlayer(player);
        int inventorySlot = 0;
        for (Player member : team.getAlivePlayers()) {
            if (team.isOwner(member)) continue;
            // The anonymous button needs an effectively final copy, because inventorySlot itself
            // changes on each turn of the loop and could not be captured.
            int slotClone = inventorySlot;
            components.add(new UiButton() {
                @Override
                public int getSlot() {
                    return slotClone;
                }

                @Override
                public ItemStack getItem(Player p) {
                    // Named after the member, so no two heads match the same click.
                    return new PlayerUtil().getPlayerHead(member);
                }

                @Override
                public void onClickEvent(UiButtonClickEvent e) {
                    // left tells the team, sends the member back to the lobby and closes this
                    // menu.
                    team.left(member, true);
                    // Only the kicked member is sent a notice here; the owner who clicked gets
                    // none from this method.
                    member.sendMessage(MessageVal.TEAM_YOU_WERE_KICKED.getValue());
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
    public void onInventoryClose(InventoryCloseEvent e) { }
}
