package org.bukkit.event;

/** Stand-in of Bukkit's EventPriority: handlers run in this order. */
public enum EventPriority {
	LOWEST, NORMAL
}
