/*
 * Puts a player into spectator mode on the fight a named target is in. Console senders, missing or
 * offline targets, self-spectating and players in a fight are refused first. Otherwise the player
 * leaves any fight they were spectating and joins the target fight's spectators. A spectating
 * state and the target are stored in the player cache, then visibility, game mode and position are
 * adjusted. A target not in a fight only produces a message.
 */
package net.nordavio.practice.objects.commands.player;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.commands.DuelCommand;
import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.state.StateSpectating;
import net.nordavio.practice.objects.entity.player.state.UserState;
import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.utils.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSpectate extends DuelCommand {

      public String getAlias() {
            return "spectate";
      }
      
      public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args)
      {
    	  Player target = null;
    	  if(!(sender instanceof Player)) {
    		  sendHelp(sender);
    		  sender.sendMessage(MessageVal.ERROR_MUST_BE_INGAME.getValue());
    		  return false;
    		 
    	  }
    	  Player player = (Player)sender;
    	  
    	  if(args.length == 0) {
    		  sendHelp(sender);
    		  player.sendMessage("§c/" + cmdLabel + " <player>");
    		  return false;
    	  }else {
    		  target = Bukkit.getPlayer(args[0]);
    		  if (target == null) {
                  sender.sendMessage(ChatColor.RED + "Target Offline");
                  return false;
              }
    		  
    		  if(target == player){
    			  sender.sendMessage(ChatColor.RED + "Tu ne peut pas te spectate toi même !");
    			  return true;
    		  }
    		  
    		  // Being in a fight blocks spectating; already being a spectator does not, and that
    		  // case is handled below.
    		  if (DuelUser.get(player).getState().inFight()) {
    			  player.sendMessage(ChatColor.RED + "Tu ne peut spectate quelqu'un alors que tu est en combat!");
    			  return true;
                 }
    		  
              // Target is in Fight
              if (FightManager.isInFight(target.getUniqueId())) {
                    DuelFight fight = FightManager.getByPlayer(target.getUniqueId(), false);
                    
                    // Spectating the same fight again is refused before any state changes.
                    if(fight.spectators.contains(player.getUniqueId())){
                  	  System.out.println("[DEBUG] " + player.getName() + " was already spectating a fight");
                  	  player.sendMessage(ChatColor.RED + "Tu est déja entrain de spectate se combat!");
                  	  return true;
                    }
                    
                    // Already Spectating
                    if (((UserState)PlayerCache.get(player, PlayerCache.CachedDataType.USER_STATE)).isSpectating()) {
                         ((StateSpectating)PlayerCache.get(player, PlayerCache.CachedDataType.USER_STATE)).fight.spectators.remove(player.getUniqueId());
                    }
                    
            		// The reset comes before setItem, so the spectating items are applied to the
            		// reset player.
            		PlayerManager.reset(player);
                    fight.spectators.add(player.getUniqueId());
                    StateSpectating spectating = new StateSpectating(fight);
                    spectating.setItem(player);

                    // The earlier isSpectating check reads this cached USER_STATE, so a later
                    // spectate call can remove the player from this fight.
                    PlayerCache.set(player, PlayerCache.CachedDataType.USER_STATE, spectating);
                    
                    PlayerCache.set(player, PlayerCache.CachedDataType.LAST_SPECTATE, target.getUniqueId());
                    
                    // Everyone is hidden from the spectator and the spectator from everyone. The
                    // next loop shows only the living fighters back to the spectator, who stays
                    // hidden from them.
                    for (Player other : Bukkit.getOnlinePlayers()) {
                          player.hidePlayer(other);
                          other.hidePlayer(player);
                    }
                    
                    for (Player alive : fight.getAlive()) {
                    	// The flag checked is the spectator's own cached value; unless it is
                    	// Boolean.TRUE, every living fighter is told who is watching.
                    	if(PlayerCache.get(player, PlayerCache.CachedDataType.I_DONT_WANT_SPEC_NOTIFY) != Boolean.TRUE) {
                        alive.sendMessage(ChatColor.AQUA + player.getName() + "§3 est actuellement entrain de spectate.");
                    	}
                        player.showPlayer(alive);
                    }
                    
                    // Creative mode is set before the teleport onto the target's location.
                    player.setGameMode(GameMode.CREATIVE);
                    player.teleport(target);
                    
                    player.sendMessage("§3Tu est actuellement entrain de spectate le joueur §7(" + ChatColor.AQUA + target.getName() + "§7)§3.");
              } else {
                    player.sendMessage(ChatColor.RED + "Le joueur n'est pas en combat");
              }
    	  }
		return false;
      }
      
	@Override
	public void sendHelp(CommandSender sender) {
		
	}
}
