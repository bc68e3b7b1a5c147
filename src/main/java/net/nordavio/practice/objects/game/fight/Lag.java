/*
 * Reads the player's ping from the server's internal player handle, reached by casting to
 * CraftPlayer, and returns it as a decimal string whatever range it falls in.
 */
package net.nordavio.practice.objects.game.fight;

import net.minecraft.server.v1_7_R4.EntityPlayer;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Lag {
	
	public static String getPing(Player p) { 
		CraftPlayer cp = (CraftPlayer) p; 
		EntityPlayer ep = cp.getHandle(); 
		
		if(ep.ping <= 35){ 
			return ep.ping + ""; 
		} else if(ep.ping > 35 && ep.ping <= 50){ 
			return ep.ping + ""; 
		} else if(ep.ping > 50 && ep.ping < 100){ 
			return ep.ping + ""; 
		} else { 
			return ep.ping + ""; 
		} 
	}
	
}
