package net.nordavio.practice.objects.ui.defaults;

import net.nordavio.practice.objects.entity.player.kit.DuelKit;
import net.nordavio.practice.objects.game.category.FightCategory;

import org.bukkit.entity.Player;

/**
 * Opened after the bard menu: the same viewer picks the side's archer, who gets the category's
 * archer kit.
 */
public class UiTeamAsignArcher extends UiTeamAsignBard {

    public UiTeamAsignArcher() {
        super("TeamAsignArcher");
    }

    @Override
    public String getInventoryTitle(Player player) {
        return "Choisie l'archer !";
    }

    @Override
    protected DuelKit getKit(FightCategory category) {
        return category.getArcher();
    }

    /**
     * The archer is the last pick, so nothing opens after it.
     */
    @Override
    protected void next(Player player) { }
}
