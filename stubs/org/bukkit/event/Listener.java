package org.bukkit.event;

/** Stand-in of Bukkit's Listener: a holder of @EventHandler methods. */
public interface Listener {
}
