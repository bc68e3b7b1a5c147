/*
 * Menu listing duel arenas for a player who has already been registered with an opponent name.
 * register stores that name for each player, and getComponents places one map icon in consecutive
 * slots for each enabled arena that has no min value. A click closes the menu and makes the player
 * run the duel command for that opponent and arena. Closing the menu clears the stored name.
 */
package net.nordavio.practice.objects.ui.defaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.nordavio.practice.enums.MessageVal;
import net.nordavio.practice.objects.game.arena.ArenaManager;
import net.nordavio.practice.objects.game.arena.DuelArena;
import net.nordavio.practice.objects.ui.UiButton;
import net.nordavio.practice.objects.ui.UiButtonClickEvent;
import net.nordavio.practice.objects.ui.UiComponent;
import net.nordavio.practice.objects.ui.UserInterface;
import net.nordavio.practice.utils.SchedulingManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UiArenaSelector extends UserInterface {
    /**
     * Maps a player UUID to the opponent name passed to register, and an entry stays until that
     * player's menu closes.
     */
    private static transient HashMap<UUID, String> stored = new HashMap<>();

    public UiArenaSelector() {
        super("ArenaSelector");
    }

    @Override
    public String getInventoryTitle(Player player) {
        return "Choisie une arène !";
    }

    @Override
    public int getInventorySize(Player player) {
        int size = ArenaManager.getEntrySet().size();
        // Sized from every arena, including the ones getComponents skips, so 10 arenas give 18
        // slots. Applying getSuitableSize twice gives the same result as applying it once.
        return this.getSuitableSize(this.getSuitableSize(size));
    }

    @Override
    public List<UiComponent> getComponents(Player player) {
        List<UiComponent> components = new ArrayList<>();
        int inventorySlot = 0;
        // Read once while the buttons are built, so each button keeps the name even after the
        // stored entry is removed.
        String oponent = stored.get(player.getUniqueId());
        for (Map.Entry<String, DuelArena> category : ArenaManager.getEntrySet()) {
            if (category.getValue().min != null || !category.getValue().isEnabled()) continue; //  On n'affiche que les arènes activées sans min
            // Copied into a local because the anonymous button needs an effectively final value,
            // and skipped arenas use no slot.
            int slotClone = inventorySlot;
            components.add(new UiButton() {
                @Override
                public int getSlot() {
                    return slotClone;
                }

                @Override
                public ItemStack getItem(Player p) {
                    ItemStack icon = new ItemStack(Material.EMPTY_MAP);
                    ItemMeta meta = icon.getItemMeta();

                    // When the meta has no display name, the arena name prefixed with the
                    // secondary color is used instead.
                    String displayName = meta.getDisplayName();
                    if (displayName == null) {
                        displayName = MessageVal.SECONDARY_COLOR.getValue() + category.getValue().getName();
                    }
                    meta.setDisplayName(displayName);

                    icon.setItemMeta(meta);
                    return icon;
                }

                @Override
                public void onClickEvent(UiButtonClickEvent e) {
                    UiArenaSelector.finalize(category.getValue(), player, oponent);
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
    public void onInventoryClose(InventoryCloseEvent e) {
        stored.remove(e.getPlayer().getUniqueId());
    }

    public static void register(Player p, String data) {
        stored.put(p.getUniqueId(), data);
    }

    /**
     * Closes the menu first, then has the player chat the duel command through SchedulingManager:
     * for example, opponent x and arena Y give the command "/duel x Y".
     */
    public static void finalize(DuelArena arena, Player player, String oponent) {
        player.closeInventory();

        SchedulingManager.run(new Runnable() {
            @Override
            public void run() {
                player.chat("/duel " + oponent + " " + arena.getName());
            }
        }, 1);
    }
}
