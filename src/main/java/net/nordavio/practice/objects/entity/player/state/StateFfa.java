/*
 * Puts a player into the free-for-all area and holds the one kit every FFA player gets. setInFFA
 * switches the player to adventure mode, stores this state in PlayerCache, resets the player,
 * teleports them to the configured FFA location and gives the shared kit. It then makes the player
 * and every online player visible to each other. broadcastInFfa picks its recipients by checking
 * each player's state. The kit is static: it comes from a new CategoryFfa's default kit when the
 * class loads, and setFfaKit can replace it.
 */
package net.nordavio.practice.objects.entity.player.state;

import net.nordavio.practice.enums.ConfigVal;
import net.nordavio.practice.objects.entity.player.DuelUser;
import net.nordavio.practice.objects.entity.player.PlayerCache;
import net.nordavio.practice.objects.entity.player.kit.DuelKit;
import net.nordavio.practice.objects.game.category.defaults.CategoryFfa;
import net.nordavio.practice.utils.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class StateFfa extends UserState {

    /**
     * Static, so all StateFfa instances share this kit, and a setFfaKit call changes it for every
     * later setInFFA.
     */
    private static DuelKit ffaKit = new CategoryFfa().getDefaultKit();

    public void setInFFA(Player player) {

        player.setGameMode(GameMode.ADVENTURE);
        PlayerCache.set(player, PlayerCache.CachedDataType.USER_STATE, this);
        PlayerManager.reset(player);

        player.teleport(ConfigVal.getFFALocation());

        ffaKit.give(player);

        // StateLobby.setInLobby hides players from each other in both directions; this loop shows
        // both sides again, so an FFA player sees everyone online and is seen by them.
        for (Player others : Bukkit.getOnlinePlayers()) {
            player.showPlayer(others);
            others.showPlayer(player);
        }
    }

    public static void broadcastInFfa(String message) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            DuelUser duelUser = DuelUser.get(player);

            // Only players whose DuelUser state is a StateFfa, as tested by UserState.inFfa, get
            // the message; players in any other state are skipped.
            if (duelUser.getState().inFfa()) {
                player.sendMessage(message);
            }
        }
    }

    public static DuelKit getFfaKit() {
        return ffaKit;
    }

    public static void setFfaKit(DuelKit ffaKit) {
        StateFfa.ffaKit = ffaKit;
    }
}
