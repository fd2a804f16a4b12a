package org.bukkit;

/** Stand-in of Bukkit's Chunk: a column of 16 by 16 blocks. */
public record Chunk(int x, int z) {
	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}
}
