package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/** Stand-in of Bukkit's PlayerInteractEvent: a player clicks a block with one hand, holding what is in it. */
public class PlayerInteractEvent {
	private final Player player;
	private final Action action;
	private final Block clickedBlock;
	private final ItemStack item;
	private final EquipmentSlot hand;
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Action action, Block clickedBlock) {
		this(player, action, clickedBlock, EquipmentSlot.HAND);
	}

	public PlayerInteractEvent(Player player, Action action, Block clickedBlock, EquipmentSlot hand) {
		this.player = player;
		this.action = action;
		this.clickedBlock = clickedBlock;
		this.hand = hand;
		this.item = player.getInventory().getItem(hand);
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	public ItemStack getItem() {
		return item;
	}

	public EquipmentSlot getHand() {
		return hand;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Only sets a flag here; in Bukkit cancelling denies both block and item use.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
