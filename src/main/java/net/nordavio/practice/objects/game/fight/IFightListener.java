/*
 * Callbacks a fight receives for its players: death, leaving, entity damage and command use.
 * DuelFight implements them to run its own rules.
 */
package net.nordavio.practice.objects.game.fight;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Listens to {@link DuelFight} events
 * 
 *
 */
public interface IFightListener {

	void onPlayerDeath(Player player);

	void onPlayerLeave(Player player);

	void onEntityDamageByEntity(EntityDamageByEntityEvent event);

	void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event);

}
