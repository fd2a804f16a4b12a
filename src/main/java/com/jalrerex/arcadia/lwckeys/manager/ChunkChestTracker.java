/*
 * Holds, for one chunk, the last-access time in epoch milliseconds of each tracked block, keyed by
 * block coordinates, and stores these times as YAML. A tracker is either built empty for a world
 * and chunk, or read from a file. In the file, the '_x', '_z' and '_world' keys give the tracker's
 * identity, and every other top-level key is an 'x,y,z' string mapped to a time. save writes the
 * same layout back to a file named from the world and chunk coordinates.
 */
package com.jalrerex.arcadia.lwckeys.manager;

import com.jalrerex.arcadia.lwckeys.utils.NumberUtils;
import com.jalrerex.arcadia.lwckeys.utils.TripleInt;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class ChunkChestTracker
{
	/**
	 * For example, world "world" at chunk 3,-2 gives the file name "world_3_-2.yml".
	 */
	private static final String FILE_NAME_FORMAT = "%s_%d_%d.yml";
	
	private String worldName;
	private int x, z;
	private Map<TripleInt, Long> lastAccessMap;
	
	public ChunkChestTracker(String worldName, int x, int z)
	{
		this.worldName = worldName;
		this.x = x;
		this.z = z;
		
		lastAccessMap = new HashMap<>();
	}
	
	/**
	 * World and chunk coordinates are read from the file's identity keys, not parsed from the file
	 * name.
	 */
	public ChunkChestTracker(Path file)
	{
		load(file, true);
	}
	
	public String getWorldName()
	{
		return worldName;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getZ()
	{
		return z;
	}
	
	public int size()
	{
		return lastAccessMap.size();
	}
	
	public void logAccess(Location location)
	{
		// Logging an already-tracked block overwrites its time, so only the latest access is kept.
		lastAccessMap.put(new TripleInt(location.getBlockX(), location.getBlockY(), location.getBlockZ()), System.currentTimeMillis());
	}
	
	public void stopLogging(Location location)
	{
		lastAccessMap.remove(new TripleInt(location.getBlockX(), location.getBlockY(), location.getBlockZ()));
	}
	
	public long getLastAccess(Location location)
	{
		TripleInt tripleInt = new TripleInt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
		
		if (lastAccessMap.containsKey(tripleInt))
		{
			return lastAccessMap.get(tripleInt);
		}
		else
		{
			// -1 marks a block with no recorded access, and callers treat it as not logged.
			return -1;
		}
	}
	
	public void load(Path file)
	{
		load(file, false);
	}
	
	/**
	 * With loadBasics set, the identity keys are also read; the public load keeps the current
	 * world and chunk and only replaces the times. A missing file, or one that fails to load,
	 * leaves an empty map.
	 */
	private void load(Path file, boolean loadBasics)
	{
		lastAccessMap = new HashMap<>();
		
		if (!Files.exists(file))
		{
			return;
		}
		
		try
		{
			YamlConfiguration yaml = new YamlConfiguration();
			yaml.load(file.toFile());
			
			if (loadBasics)
			{
				x = yaml.getInt("_x");
				z = yaml.getInt("_z");
				worldName = yaml.getString("_world");
			}
			
			for (String locationString : yaml.getConfigurationSection("").getKeys(false))
			{
				// Keys starting with "_" are identity fields, not block positions.
				if (!locationString.startsWith("_"))
				{
					// For example, the key "10,64,-5" becomes block 10, 64, -5.
					String[] split = locationString.split(",");
					lastAccessMap.put(new TripleInt(NumberUtils.parseInt(split[0]), NumberUtils.parseInt(split[1]), NumberUtils.parseInt(split[2])), yaml.getLong(locationString));
				}
			}
		}
		catch (IOException | InvalidConfigurationException ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void save(Path baseFolder)
	{
		Path file = getPath(baseFolder);
		
		YamlConfiguration yaml = new YamlConfiguration();
		yaml.set("_x", x);
		yaml.set("_z", z);
		yaml.set("_world", worldName);
		
		try
		{
			for (Map.Entry<TripleInt, Long> entry : lastAccessMap.entrySet())
			{
				yaml.set(entry.getKey().getX() + "," + entry.getKey().getY() + "," + entry.getKey().getZ(), entry.getValue());
			}
			
			// The file is deleted and recreated before the full configuration is written, so
			// entries no longer in the map are gone from disk.
			if (Files.exists(file))
			{
				Files.delete(file);
			}
			
			Files.createFile(file);
			yaml.save(file.toFile());
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
	
	public Path getPath(Path baseFolder)
	{
		return baseFolder.resolve(String.format(FILE_NAME_FORMAT, worldName, x, z));
	}
}
