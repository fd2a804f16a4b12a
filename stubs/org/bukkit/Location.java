package org.bukkit;

import org.bukkit.block.Block;

/** Stand-in of Bukkit's Location: a point in a world. */
public record Location(World world, double x, double y, double z) {
	public World getWorld() {
		return world;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Block getBlock() {
		return new Block(new Location(world, getBlockX(), getBlockY(), getBlockZ()));
	}

	/**
	 * Unlike Bukkit's, this chunk carries no world, only coordinates.
	 */
	public Chunk getChunk() {
		return new Chunk(getBlockX() >> 4, getBlockZ() >> 4);
	}
}
