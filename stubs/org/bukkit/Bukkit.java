package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in of the Bukkit server, not the real one: worlds, online players, the plugin loaded from
 * plugin.yml, its commands, events and timers.
 */
public final class Bukkit {
	private static final Map<String, World> worlds = new HashMap<>();
	private static final Map<String, Player> players = new HashMap<>();
	private static final Map<String, JavaPlugin> commands = new HashMap<>();
	private static final PluginManager pluginManager = new PluginManager();

	public static World getWorld(String name) {
		return worlds.get(name);
	}

	/** Host side: a new, empty world, in place of any of that name. */
	public static World createWorld(String name) {
		World world = new World(name);
		worlds.put(name, world);
		return world;
	}

	public static Player getPlayerExact(String name) {
		return players.get(name);
	}

	/** Host side: a player comes online at the location. */
	public static Player join(String name, Location location) {
		Player player = new Player(name, location);
		players.put(name, player);
		return player;
	}

	public static ItemFactory getItemFactory() {
		return new ItemFactory();
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Host side: loads the main class that plugin.yml names, data folder beside the others, and enables it. */
	public static JavaPlugin loadPlugin(File pluginsFolder) throws ReflectiveOperationException {
		// plugin.yml is read from the classpath, unlike Bukkit, which reads it from each plugin's
		// jar.
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(pluginsFolder, name));
		for (Object command : ((Map<?, ?>) yml.get("commands")).keySet())
			commands.put((String) command, plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Host side: disables the plugin and drops its listeners, timers and commands. */
	public static void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		HandlerList.unregisterAll(plugin);
		BukkitTask.cancelTasks(plugin);
		commands.values().remove(plugin);
	}

	/** Host side: runs a command line, without its slash, as the sender typed it. */
	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		JavaPlugin plugin = commands.get(words[0]);
		return plugin != null && plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Host side: lets the server run that many ticks. */
	public static void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			BukkitTask.tick();
	}
}
