/*
 * Restores a player to a fresh state and shows a lightning strike to one player only. reset stops
 * movement, empties the inventory and armour, and puts out fire, then calls heal. heal refills
 * health, food and saturation and removes all potion effects. The lightning is sent as a packet to
 * that one player and is skipped when their cached preference opts out.
 */
package net.nordavio.practice.utils;

import net.minecraft.server.v1_7_R4.EntityLightning;
import net.minecraft.server.v1_7_R4.PacketPlayOutSpawnEntityWeather;
import net.nordavio.practice.objects.entity.player.PlayerCache;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class PlayerManager {

	public static void reset(Player player) {
		player.closeInventory();
		player.setFallDistance(0);
		player.setVelocity(new Vector(0, 0, 0));
		player.eject();
		player.getInventory().clear();
		// An empty four-slot array clears helmet, chestplate, leggings and boots at once.
		player.getEquipment().setArmorContents(new ItemStack[4]);
		// Sends the cleared inventory to the client.
		player.updateInventory();
		player.setFireTicks(0);
		heal(player);
	}

	public static void heal(Player player) {
		// Health returns to the player's own maximum, not a fixed value.
		player.setHealth(((Damageable) player).getMaxHealth());
		// 20 is a full food bar.
		player.setFoodLevel(20);
		player.setSaturation(5);
		for(PotionEffect p : player.getActivePotionEffects()){
			player.removePotionEffect(p.getType());
		}
	}

	public static void strikeLightningTo(Player player, Location location) {
		// Players whose cached lightning preference is TRUE get neither the strike nor the
		// thunder.
		if(PlayerCache.get(player, PlayerCache.CachedDataType.I_DONT_WANT_LIGHTNING) == Boolean.TRUE){
			return;
		}
		
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutSpawnEntityWeather(new EntityLightning(((CraftWorld) location.getWorld()).getHandle(),location.getX(), location.getY(), location.getZ())));
		// The thunder plays only for this player, at the strike location.
		player.playSound(location, Sound.AMBIENCE_THUNDER, 1f, 1f);
	}

}
