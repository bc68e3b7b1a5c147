/*
 * Keeps bard energy per player and spends it when a player in full gold armour who is in a fight
 * right-clicks an item that has a click effect. The armor task calls addPower once a second to
 * fill the power map. onPlayerInteract checks the item's cooldown in lastUse, then the player's
 * energy in power. If both allow it, it takes the energy, records the use time and gives the
 * potions to the alive members of the clicker's side. Both maps are keyed by player UUID and
 * shared by the two methods.
 */
package net.nordavio.practice.armor.listener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.nordavio.practice.armor.ArmorPlugin;
import net.nordavio.practice.armor.ClickEffect;
import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.utils.InteractManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;

/**
 * A bard (full gold armour, alive in a fight) right-clicks a click effect's item to give its
 * effects to the alive players of their side, themselves included.
 */
public class BardListener implements Listener {

	/**
	 * Energy per player, from 0 to 100; a player with no entry counts as having 0.
	 */
	private final Map<UUID, Integer> power = new HashMap<>();
	/**
	 * For each player, the time in milliseconds when each effect item was last used; an item never
	 * used counts as 0, so its cooldown is already over.
	 */
	private final Map<UUID, Map<Material, Long>> lastUse = new HashMap<>();

	/**
	 * Called once a second: +1 energy, up to 100, for each player alive in a fight; reset for the
	 * others.
	 */
	public void addPower() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			UUID id = player.getUniqueId();
			if (FightManager.isInFight(id)) {
				power.put(id, Math.min(100, power.getOrDefault(id, 0) + 1));
			} else {
				// Dropping players who are not in a fight makes their energy start again from 0 in
				// their next fight.
				power.remove(id);
			}
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		if (e.getItem() == null || !InteractManager.isRightClick(e.getAction())) {
			return;
		}
		ClickEffect effect = ArmorPlugin.getClickEffect(e.getItem().getType());
		Player player = e.getPlayer();
		DuelFight fight = FightManager.getByPlayer(player.getUniqueId(), true);
		if (effect == null || fight == null || !ArmorPlugin.isWearing(player, "GOLD")) {
			return;
		}

		Map<Material, Long> uses = lastUse.computeIfAbsent(player.getUniqueId(), k -> new HashMap<>());
		// Milliseconds of cooldown left, e.g. a 30 s cooldown used at 1000 and checked at 21000
		// gives 1000 + 30000 - 21000 = 10000.
		long left = uses.getOrDefault(effect.getItem(), 0L) + effect.getCooldown() * 1000L - System.currentTimeMillis();
		if (left > 0) {
			// Adding 999 rounds up, so 10001 ms shows 11 seconds and 1 ms shows 1, never 0.
			player.sendMessage(ChatColor.RED + "Tu dois attendre encore " + (left + 999) / 1000 + " secondes.");
			return;
		}
		int energy = power.getOrDefault(player.getUniqueId(), 0);
		if (energy < effect.getRequiredPower()) {
			player.sendMessage(ChatColor.RED + "Tu n'as pas assez d'énergie (" + energy + "/" + effect.getRequiredPower() + ").");
			return;
		}

		// Energy is taken and the time recorded only after both checks pass, so a refused click
		// costs nothing and does not restart the cooldown.
		power.put(player.getUniqueId(), energy - effect.getRequiredPower());
		uses.put(effect.getItem(), System.currentTimeMillis());
		// Team number 1 picks team1 and any other value picks team2; the clicker is on their own
		// side, so they get the effects too.
		for (Player mate : (fight.getTeam(player) == 1 ? fight.getTeam1() : fight.getTeam2()).getAlivePlayers()) {
			for (PotionEffect potion : effect.getEffects()) {
				mate.addPotionEffect(potion, true);
			}
		}
	}
}
