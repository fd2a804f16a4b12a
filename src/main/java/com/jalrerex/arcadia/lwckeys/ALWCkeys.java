/*
 * Bootstraps the plugin: after the base class's pre-enable check it builds the settings, the chest
 * and key managers, a repeating task that saves both managers' data, and the chest and key
 * listeners. Disabling cancels that task and runs one last save of both managers. Reloading
 * re-reads the configuration through Settings and refreshes the message prefix. The managers and
 * settings are shared with other code through the getters.
 */
package com.jalrerex.arcadia.lwckeys;

import com.jalrerex.arcadia.lwckeys.core.LPlugin;
import com.jalrerex.arcadia.lwckeys.listeners.ChestListener;
import com.jalrerex.arcadia.lwckeys.listeners.KeyListener;
import com.jalrerex.arcadia.lwckeys.manager.ChestManager;
import com.jalrerex.arcadia.lwckeys.manager.KeyManager;

import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ALWCkeys extends LPlugin {
	
	private transient Settings settings;
	private transient ChestManager chestManager;
	private transient KeyManager keyManager;
	
	private transient BukkitTask saveDataTask;
	
	/**
	 * Passes the log prefix and a command class-name prefix built from this package, ending in
	 * ".commands.Command", to LPlugin.
	 */
	public ALWCkeys() {
		super("[ALWCkeys] ", ALWCkeys.class.getPackage().getName() + ".commands.Command");
	}
	
	@Override
	public void onEnable() {
		// If preEnable fails, startup stops here, so the managers, settings and save task all stay
		// null and onDisable saves nothing.
		if (!preEnable())
			return;
		logIfDebug("Enabling plugin...", false);
		
		settings = new Settings(this);
		messagePrefix = settings.getPrefixMessage();
		
		chestManager = new ChestManager(this);
		keyManager = new KeyManager(this);
		
		// Periodic save every 6000 ticks
		saveDataTask = new BukkitRunnable() {
			// runTaskTimer runs this on the main server thread, and the first save also waits the
			// full 6000 ticks (about five minutes at 20 ticks per second) rather than running at
			// startup.
			@Override
			public void run() {
				log("Saving chest tracking data...");
				chestManager.saveChunkData();
				log("Saving keyed access data...");
				keyManager.saveKeyedAccessMap();
			}
		}.runTaskTimer(this, 1200 * 5, 1200 * 5);
		
		// Listeners are registered last, once the managers they are built alongside already exist.
		registerListeners(pm);
		log(String.format("%s enabled (version %s) - Author: Marbleton", getDescription().getName(), getDescription().getVersion()));
	}
	
	@Override
	public void onDisable() {
		logIfDebug("Disabling plugin...", false);
		// A null task means onEnable stopped early, so the managers are null too and must not be
		// saved.
		if (saveDataTask == null)
			return;
		
		// Cancelling first stops the timer from firing again after this final save.
		saveDataTask.cancel();
		
		log("Saving chest tracking data...");
		chestManager.saveChunkData();
		log("Saving keyed access data...");
		keyManager.saveKeyedAccessMap();
		
		log(String.format("%s disabled (version %s) - Author: Marbleton", getDescription().getName(), getDescription().getVersion()));
	}
	
	private void registerListeners(PluginManager pm) {
		// Clearing this plugin's handlers first keeps a repeated call from registering each
		// listener twice.
		HandlerList.unregisterAll(this);
		logIfDebug("Registering listeners", false);
		ChestListener cl = new ChestListener(this);
		pm.registerEvents(cl, this);
		KeyListener kl = new KeyListener(this);
		pm.registerEvents(kl, this);
		logIfDebug("All listeners successfully registered", false);
	}
	
	@Override
	public void reload() {
		// The base class reload runs before the settings are re-read.
		super.reload();
		// This refreshes the cached Settings values and the message prefix read from them.
		settings.reloadConfig();
		messagePrefix = settings.getPrefixMessage();
	}

	public ChestManager getChestManager() {
		return chestManager;
	}

	public KeyManager getKeyManager() {
		return keyManager;
	}

	public Settings getSettings() {
		return settings;
	}

}
