package org.bukkit.inventory;

import java.util.HashMap;

/** Stand-in of Bukkit's Inventory (and a player's): slots of item stacks, slot 0 the main hand, and an off hand; stacks do not merge. */
public class Inventory {
	private final ItemStack[] contents;
	private ItemStack offHand;

	public Inventory(int size) {
		contents = new ItemStack[size];
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public ItemStack getItemInMainHand() {
		return contents[0];
	}

	public void setItemInMainHand(ItemStack item) {
		contents[0] = item;
	}

	public ItemStack getItem(EquipmentSlot slot) {
		return slot == EquipmentSlot.HAND ? getItemInMainHand() : offHand;
	}

	public void setItem(EquipmentSlot slot, ItemStack item) {
		if (slot == EquipmentSlot.HAND)
			setItemInMainHand(item);
		else
			offHand = item;
	}

	/** Puts each stack into the first empty slot; returns those that found none, by their index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int slot = 0;
			while (slot < contents.length && contents[slot] != null)
				slot++;
			// A null stack is stored as empty; Bukkit throws.
			if (slot < contents.length)
				contents[slot] = items[i];
			else
				left.put(i, items[i]);
		}
		return left;
	}
}
