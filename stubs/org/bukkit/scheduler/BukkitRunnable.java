package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in of Bukkit's BukkitRunnable. */
public abstract class BukkitRunnable extends BukkitTask {
	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		owner = plugin;
		wait = delay;
		this.period = period;
		// Unlike Bukkit, rescheduling adds it again.
		tasks.add(this);
		return this;
	}
}
