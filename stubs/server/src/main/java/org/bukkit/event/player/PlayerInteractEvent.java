// Stand-in for the Bukkit 1.7.10 API: a player clicks with the item in hand, in the air or on a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final Action action;
    private final ItemStack item;
    private final Block clicked;
    private Result useBlock, useItem = Result.DEFAULT;

    public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clicked) {
        super(who);
        this.action = action;
        this.item = item;
        this.clicked = clicked;
        useBlock = clicked == null ? Result.DENY : Result.ALLOW;
    }

    public Action getAction() { return action; }
    public ItemStack getItem() { return item; }
    public boolean hasItem() { return item != null; }
    public Block getClickedBlock() { return clicked; }

    /** As in Bukkit: cancelled means the clicked block is not used, so a click in the air starts out cancelled. */
    @Override public boolean isCancelled() { return useBlock == Result.DENY; }

    @Override
    public void setCancelled(boolean cancel) {
        useBlock = cancel ? Result.DENY : useBlock == Result.DENY ? Result.DEFAULT : useBlock;
        useItem = cancel ? Result.DENY : useItem == Result.DENY ? Result.DEFAULT : useItem;
    }

    public Result useInteractedBlock() { return useBlock; }
    public Result useItemInHand() { return useItem; }
    public void setUseItemInHand(Result result) { useItem = result; }
}
