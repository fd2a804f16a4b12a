package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/** Stand-in of Bukkit's Block: a block of a world, read and set through the world. */
public record Block(Location location) {
	public Location getLocation() {
		return location;
	}

	public Material getType() {
		return location.getWorld().blocks.getOrDefault(location, Material.AIR);
	}

	/** Host side: places a block. */
	public void setType(Material type) {
		location.getWorld().blocks.put(location, type);
	}

	public Block getRelative(BlockFace face) {
		return new Location(location.getWorld(), location.x() + face.x, location.y(), location.z() + face.z).getBlock();
	}

	/** A chest for chests and trapped chests, null for other blocks. */
	public Object getState() {
		Material type = getType();
		// Bukkit gives a plain BlockState here, never null.
		return type == Material.CHEST || type == Material.TRAPPED_CHEST ? location.getWorld().chests.computeIfAbsent(location, l -> new Chest()) : null;
	}
}
