package org.bukkit.inventory;

/** Stand-in of Bukkit's EquipmentSlot: the hands a player holds items in. */
public enum EquipmentSlot {
	HAND, OFF_HAND
}
