package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Stand-in of Bukkit's BlockBreakEvent: a block is broken. */
public class BlockBreakEvent {
	private final Block block;

	public BlockBreakEvent(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
