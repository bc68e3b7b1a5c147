/*
 * Spectating state holding the watched fight, which is also reachable through a public field;
 * setItem puts the match-info and spawn items into their own configured slots.
 */
package net.nordavio.practice.objects.entity.player.state;

import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.game.fight.DuelFight;

import org.bukkit.entity.Player;

public class StateSpectating extends UserState
{
    public DuelFight fight;

    public DuelFight getFight()
    {
        return fight;
    }

    public StateSpectating(DuelFight fight) {
        this.fight = fight;
    }

    public void setItem(Player player)
    {
       DuelItem.MATCHINFO.setItem(player, DuelItem.MATCHINFO.getSlot());
       DuelItem.SPAWN.setItem(player, DuelItem.SPAWN.getSlot());
    }
}
