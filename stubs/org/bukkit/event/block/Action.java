package org.bukkit.event.block;

/** Stand-in of Bukkit's Action: what a player did with a click. */
public enum Action {
	RIGHT_CLICK_BLOCK
}
