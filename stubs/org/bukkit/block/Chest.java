package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/** Stand-in of Bukkit's Chest: a chest block's own inventory. */
public class Chest {
	private final Inventory inventory = new Inventory(27);

	public Inventory getInventory() {
		return inventory;
	}
}
