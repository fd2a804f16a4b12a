package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in of Bukkit's HandlerList. */
public class HandlerList {
	public static void unregisterAll(JavaPlugin plugin) {
		Bukkit.getPluginManager().unregisterAll(plugin);
	}
}
