/*
 * Loads config.yml through LokiConfig with a bundled template and caches the debug flag, message
 * prefix, colour-parsed key name and lore, and key item material; reloadConfig re-reads all of
 * them. It also builds key tier data from the key_tiers section. It reads and writes
 * keyed_access.yml, which maps player UUIDs to lists of block locations stored as "world,x,y,z"
 * strings.
 */
package com.jalrerex.arcadia.lwckeys;

import com.jalrerex.arcadia.lwckeys.core.LPlugin;
import com.jalrerex.arcadia.lwckeys.core.config.LokiConfig;
import com.jalrerex.arcadia.lwckeys.core.utils.Txt;
import com.jalrerex.arcadia.lwckeys.manager.KeyManager;
import com.jalrerex.arcadia.lwckeys.utils.NumberUtils;
import com.jalrerex.arcadia.lwckeys.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {

	private final transient LokiConfig config;
	protected final transient LPlugin pl;
	
	private boolean debug = false;
	
	private String prefix_message = "";
	private String rawKeyDisplayName = "";
	private List<String> rawKeyLore;
	private Material keyItemType;
	
	private static final String KEYED_ACCESS_FILE_NAME = "keyed_access.yml";
	private final Path KEYED_ACCESS_PATH;
	
	public Settings(LPlugin pl) {
		this.pl = pl;
		this.KEYED_ACCESS_PATH = pl.getDataFolder().toPath().resolve(KEYED_ACCESS_FILE_NAME);
		
		// Creating an empty file up front means loadKeyedAccessMap has a file to load on first
		// start, and an empty file yields an empty map.
		if (!Files.exists(KEYED_ACCESS_PATH)) {
			try {
				Files.createFile(KEYED_ACCESS_PATH);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		this.config = new LokiConfig(new File(pl.getDataFolder(), "config.yml"));
		this.config.setTemplateName("/config.yml", ALWCkeys.class);
		reloadConfig();
	}
	
	/**
	 * Each public getter returns the value cached here, so a setter's change lasts only until the
	 * next reload overwrites it.
	 */
	public void reloadConfig() {
		this.config.load();
		
		this.debug = _isDebug();
		this.prefix_message = _getPrefixMessage();
		this.rawKeyDisplayName = _getRawKeyDisplayName();
		this.rawKeyLore = _getRawKeyLore();
		this.keyItemType = _getKeyItemType();
	}
	
	private boolean _isDebug() {
		return this.config.getBoolean("debug", false);
	}
	
	public boolean isDebug() {
		return this.debug;
	}
	
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
	private String _getPrefixMessage() {
		return this.config.getString("prefix", "[PREFIX] ");
	}
	
	public String getPrefixMessage() {
		return this.prefix_message;
	}
	
	public void setPrefixMessage(String message) {
		this.prefix_message = message;
	}
	
	private String _getRawKeyDisplayName() {
		return Txt.parseColor(this.config.getString("key_name_prefix"));
	}

	public String getRawKeyDisplayName() {
		return this.rawKeyDisplayName;
	}
	
	private List<String> _getRawKeyLore() {
		List<String> list = new ArrayList<String>();
		for (String str : this.config.getStringList("key_lore"))
			list.add(Txt.parseColor(str));
		return list;
	}

	public List<String> getRawKeyLore() {
		return this.rawKeyLore;
	}
	
	/**
	 * Material.valueOf needs the exact upper-case constant name, so a value such as
	 * "tripwire_hook" lands in the catch and TRIPWIRE_HOOK is used.
	 */
	private Material _getKeyItemType() {
		try {
			return Material.valueOf(this.config.getString("key_item_type"));
		} catch (IllegalArgumentException e) {
			pl.log("Unable to parse key_item_type with value '" + this.config.getString("key_item_type") + "' - reverting to TRIPWIRE_HOOK");
		}
		return Material.TRIPWIRE_HOOK;
	}

	public Material getKeyItemType() {
		return this.keyItemType;
	}
	
	/**
	 * Keys are lower-cased tier names while each KeyData keeps the name as written, so tier "Gold"
	 * is stored under "gold"; two tiers differing only in case collapse into one entry, the later
	 * one winning.
	 */
	public Map<String, KeyManager.KeyData> loadKeyDataMap() {
		Map<String, KeyManager.KeyData> map = new HashMap<String, KeyManager.KeyData>();
		
		for (String tierNameString : this.config.getConfigurationSection("key_tiers").getKeys(false)) {
			// Both bounds are parsed from duration strings by TimeUtils into a length.
			long lowestLength = TimeUtils.getLengthFromString(this.config.getString("key_tiers." + tierNameString + ".min_last_access"));
			long highestLength = TimeUtils.getLengthFromString(this.config.getString("key_tiers." + tierNameString + ".max_last_access"));
			map.put(tierNameString.toLowerCase(), new KeyManager.KeyData(tierNameString, lowestLength, highestLength));
		}
		
		return map;
	}
	
	/**
	 * Each top-level key is a player UUID whose value is a string list of locations; entries that
	 * stringToLocation rejects are dropped, and a read failure returns whatever was built before
	 * it.
	 */
	public Map<UUID, Set<Location>> loadKeyedAccessMap() {
		Map<UUID, Set<Location>> map = new HashMap<UUID, Set<Location>>();
		YamlConfiguration yaml = new YamlConfiguration();
		
		try {
			yaml.load(KEYED_ACCESS_PATH.toFile());
			for (String uuidString : yaml.getConfigurationSection("").getKeys(false)) {
				Set<Location> set = new HashSet<Location>();
				
				for (String str : yaml.getStringList(uuidString)) {
					Location loc = stringToLocation(str);
					if (loc != null)
						set.add(loc);
				}
				
				map.put(UUID.fromString(uuidString), set);
			}
			return map;
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	public void saveKeyedAccessMap(Map<UUID, Set<Location>> map) {
		// A fresh configuration is filled and written over the whole file, so players removed from
		// the map disappear from it.
		YamlConfiguration yaml = new YamlConfiguration();
		
		for (Map.Entry<UUID, Set<Location>> entry : map.entrySet()) {
			List<String> list = new ArrayList<String>();
			for (Location loc : entry.getValue())
				list.add(locationToString(loc));
			yaml.set(entry.getKey().toString(), list);
		}
		
		try {
			yaml.save(KEYED_ACCESS_PATH.toFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private String locationToString(Location location) {
		// Only block coordinates are kept, so fractions and yaw or pitch are lost; a location in
		// "world" at 10.7, 64, -3.2 becomes "world,10,64,-4" because block coordinates round down.
		return location.getWorld().getName() + "," + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ();
	}
	
	/**
	 * Needs exactly four comma-separated parts and a currently loaded world, otherwise null is
	 * returned and the caller skips the entry.
	 */
	private Location stringToLocation(String input) {
		if (input.contains(",")) {
			String[] split = input.split(",");
			if (split.length == 4) {
				World world = Bukkit.getWorld(split[0]);
				if (world != null)
					return new Location(world, NumberUtils.parseInt(split[1]), NumberUtils.parseInt(split[2]), NumberUtils.parseInt(split[3]));
			}
		}
		return null;
	}

}
