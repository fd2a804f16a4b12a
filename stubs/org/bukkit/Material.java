package org.bukkit;

/** Stand-in of Bukkit's Material, with the types the plugin and its examples use. */
public enum Material {
	AIR, CHEST, TRAPPED_CHEST, TRIPWIRE_HOOK, STICK
}
