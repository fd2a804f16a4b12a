package com.palmergames.bukkit.towny.object;

import java.util.HashMap;
import java.util.Map;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;

import org.bukkit.Location;
import org.bukkit.World;

/** Small working replacement of Towny's WorldCoord: a chunk of a world, and the town blocks claimed there. */
public record WorldCoord(World world, int x, int z) {
	private static final Map<WorldCoord, TownBlock> townBlocks = new HashMap<>();

	public static WorldCoord parseWorldCoord(Location location) {
		return new WorldCoord(location.getWorld(), location.getChunk().getX(), location.getChunk().getZ());
	}

	/** Host side: the town claims this chunk. */
	public void claim(String town) {
		townBlocks.put(this, new TownBlock(town));
	}

	public TownBlock getTownBlock() throws NotRegisteredException {
		TownBlock townBlock = townBlocks.get(this);
		if (townBlock == null)
			throw new NotRegisteredException("This area has not been claimed.");
		return townBlock;
	}
}
