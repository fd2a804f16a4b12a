package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in of Bukkit's BukkitTask and scheduler: timers that run as the stand-in server ticks. */
public abstract class BukkitTask implements Runnable {
	static final List<BukkitTask> tasks = new ArrayList<>();
	JavaPlugin owner;
	long wait, period;

	public void cancel() {
		tasks.remove(this);
	}

	/** Host side: one tick; runs each timer that is due. */
	public static void tick() {
		for (BukkitTask task : new ArrayList<>(tasks)) {
			if (--task.wait <= 0) {
				task.wait = task.period;
				task.run();
			}
		}
	}

	public static void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.owner == plugin);
	}
}
