package com.jalrerex.arcadia.lwckeys.core;

import com.jalrerex.arcadia.lwckeys.Settings;
import com.jalrerex.arcadia.lwckeys.core.commands.LCommand;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of the plugin: its data folder, logging, and commands run by the class named after them.
 */
public abstract class LPlugin extends JavaPlugin {
	
	protected String messagePrefix;
	protected PluginManager pm;
	private final String commandClassPrefix;
	
	public LPlugin(String messagePrefix, String commandClassPrefix) {
		this.messagePrefix = messagePrefix;
		this.commandClassPrefix = commandClassPrefix;
	}
	
	public abstract Settings getSettings();
	
	/**
	 * Makes the data folder that the settings and managers write into; false stops the enable.
	 */
	public boolean preEnable() {
		pm = Bukkit.getPluginManager();
		// isDirectory goes first: mkdirs is false when the folder already exists, which would stop
		// the enable.
		if (getDataFolder().isDirectory() || getDataFolder().mkdirs())
			return true;
		log("Unable to create the data folder " + getDataFolder());
		return false;
	}
	
	public void log(String message) {
		getLogger().info(message);
	}
	
	/**
	 * Logs only while the debug setting is on, so never before the settings are loaded.
	 */
	public void logIfDebug(String message, boolean warning) {
		// getSettings can be null before the settings are loaded; then nothing is logged.
		if (getSettings() != null && getSettings().isDebug())
			getLogger().log(warning ? Level.WARNING : Level.INFO, message);
	}
	
	public void reload() {
		logIfDebug("Reloading...", false);
	}
	
	public String getMessagePrefix() {
		return messagePrefix;
	}
	
	/**
	 * Runs the command class named commandClassPrefix + the command's name.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		try {
			// A new instance each call, so sender and args never carry over; the class needs a
			// no-argument constructor.
			LCommand lCommand = (LCommand) Class.forName(commandClassPrefix + command.getName()).getDeclaredConstructor().newInstance();
			lCommand.execute(this, sender, label, command, args);
			return true;
		} catch (ReflectiveOperationException e) {
			log("No command class for /" + command.getName() + ": " + e);
			// false makes Bukkit send the usage line from plugin.yml.
			return false;
		}
	}
}
