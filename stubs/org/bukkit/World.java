package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;

/** Stand-in of Bukkit's World: its blocks (air where nothing was set), chests and dropped items. */
public class World {
	private final String name;
	public final Map<Location, Material> blocks = new HashMap<>();
	public final Map<Location, Chest> chests = new HashMap<>();
	public final List<ItemStack> drops = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void dropItem(Location location, ItemStack item) {
		// Location ignored; Bukkit drops it there.
		drops.add(item);
	}
}
