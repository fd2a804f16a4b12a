package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in of Bukkit's ItemFactory. */
public class ItemFactory {
	/**
	 * Unlike Bukkit, air gets meta too, not null.
	 */
	public ItemMeta getItemMeta(Material type) {
		return new ItemMeta();
	}
}
