/*
 * Defines the item that prints the holder's team summary in chat. The first line is a heading with
 * the owner's name in possessive form. The second line lists every online player the team reports
 * as having participated, followed by the member count. Drops and inventory clicks on the item are
 * cancelled and spawned item entities removed.
 */
package net.nordavio.practice.objects.entity.item.teams;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.entity.item.DuelItem;
import net.nordavio.practice.objects.entity.item.ItemStackCreator;
import net.nordavio.practice.objects.entity.player.cooldown.CooldownManager;
import net.nordavio.practice.objects.game.team.player.PlayerTeam;
import net.nordavio.practice.objects.game.team.player.TeamManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class ItemTeamInfo extends DuelItem {
    @Override
    public ItemStack getItem() {
        return new ItemStackCreator(
                MessageVal.PRIMARY_COLOR.getValue() + ChatColor.BOLD + "Team Information",
                new String[]{
                        ChatColor.WHITE + "Right-click this to view",
                        ChatColor.WHITE + "your team information."},
                Material.NETHER_STAR, 1).get();
    }

    @Override
    public void onRightClick(PlayerInteractEvent event) {
        // The cooldown runs before cancellation, so a click during the cooldown leaves the event
        // uncancelled.
        if(!CooldownManager.ITEM_INTERACTION.check(event.getPlayer())){
            return;
        }

        Player player = event.getPlayer();
        String pri = MessageVal.PRIMARY_COLOR.getValue();
        String sec = MessageVal.SECONDARY_COLOR.getValue();

        event.setCancelled(true);
        player.updateInventory();

        PlayerTeam team;
        if((team = TeamManager.getByPlayer(player)) != null){
            // Only an apostrophe is added when the owner's name ends in s in any case: "James"
            // gives "James' Team:" and "Alex" gives "Alex's Team:".
            player.sendMessage(sec + team.getOwner().getName() + "'" + (team.getOwner().getName().toLowerCase().endsWith("s") ? "" : "s") +
                    pri + " Team:");
            StringBuilder players = new StringBuilder(pri + "Players: ");
            // Names come from online players filtered by hasParticipated, so offline members are
            // not listed, even though the count below uses getMembers().
            for(Player member : Bukkit.getOnlinePlayers()) {
                if(team.hasParticipated(member.getUniqueId())) {
                    players.append(sec + member.getName() + pri + ", ");
                }
            }
            // Drop the trailing two characters of the list
            String sPlayers = players.toString();
            sPlayers = sPlayers.substring(0, sPlayers.length()-2);
            // Example: online participants A and B in a two-member team give "Players: A, B (2)".
            // If no online player matched, the removed characters are the ": " after the label,
            // leaving just "Players" and the count.
            sPlayers += sec + " (" + team.getMembers().size() + ")";
            player.sendMessage(sPlayers);
        }

    }

    @Override
    public void onLeftClick(PlayerInteractEvent event) {

    }

    @Override
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        event.setCancelled(true);
    }

    @Override
    public void onInventoryClick(InventoryClickEvent event) {
        // Among these team items, only this one cancels inventory clicks on itself.
        event.setCancelled(true);
    }

    @Override
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {

    }

    @Override
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {

    }

    @Override
    public void onItemSpawn(ItemSpawnEvent event) {
        event.getEntity().remove();
    }

    @Override
    public int getDefaultSlot() {
        return 4;
    }
}
