/*
 * Keeps, per world and per chunk, the last-access time of each logged chest block. Each chunk has
 * one ChunkChestTracker, saved as its own YAML file in a sub-folder of the plugin data folder. The
 * constructor creates that folder and loads every file in it. logChestAccess adds or refreshes
 * entries and creates trackers as needed, while stopLoggingChest removes entries and drops emptied
 * trackers together with their files. saveChunkData writes every tracker back, and
 * getLastChestAccess answers -1 when nothing is recorded.
 */
package com.jalrerex.arcadia.lwckeys.manager;

import com.jalrerex.arcadia.lwckeys.ALWCkeys;
import com.jalrerex.arcadia.lwckeys.utils.BlockUtils;
import com.jalrerex.arcadia.lwckeys.utils.DoubleInt;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;

public class ChestManager
{
	private static final String SUB_FOLDER_NAME = "chests_data";
	
	private final Path SUB_FOLDER;
	
	private ALWCkeys plugin;
	/**
	 * The outer key is the world name and the inner key is the chunk x/z pair.
	 */
	private Map<String, Map<DoubleInt, ChunkChestTracker>> chunkChestTrackerMap;
	
	public ChestManager(ALWCkeys plugin)
	{
		this.plugin = plugin;
		
		SUB_FOLDER = plugin.getDataFolder().toPath().resolve(SUB_FOLDER_NAME);
		
		//Create subdirectory for chest data
		try
		{
			if (!Files.exists(SUB_FOLDER))
			{
				Files.createDirectory(SUB_FOLDER);
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		
		//Load chunk data
		loadChunkData();
	}

	/**
	 * Each file in the folder is read as one tracker, which takes its world and chunk from the
	 * file contents rather than the file name. An I/O error while listing keeps the trackers read
	 * so far, and the map is assigned even then.
	 */
	private void loadChunkData()
	{		
		Map<String, Map<DoubleInt, ChunkChestTracker>> map = new HashMap<>();
		
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(SUB_FOLDER))
		{
			for (Path file : stream)
			{
				ChunkChestTracker chunkChestTracker = new ChunkChestTracker(file);
				
				Map<DoubleInt, ChunkChestTracker> subMap;
				
				if (map.containsKey(chunkChestTracker.getWorldName()))
				{
					subMap = map.get(chunkChestTracker.getWorldName());
				}
				else
				{
					subMap = new HashMap<>();
				}
				
				// Two files reporting the same world and chunk leave only the one listed later.
				subMap.put(new DoubleInt(chunkChestTracker.getX(), chunkChestTracker.getZ()), chunkChestTracker);
				map.put(chunkChestTracker.getWorldName(), subMap);
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		
		chunkChestTrackerMap = map;
	}
	
	/**
	 * Each tracker overwrites its own file; stopLoggingChest deletes the file of a tracker it drops.
	 */
	public void saveChunkData()
	{
		for (Map<DoubleInt, ChunkChestTracker> map : chunkChestTrackerMap.values())
		{
			for (ChunkChestTracker chunkChestTracker : map.values())
			{
				chunkChestTracker.save(SUB_FOLDER);
			}
		}
	}

	/**
	 * With createIfMissing set, a missing tracker is created and registered; otherwise null is returned.
	 */
	public ChunkChestTracker getChunkChestTracker(String world, int chunkX, int chunkZ, boolean createIfMissing)
	{
		// Lookup and creation share the same world/chunk key, so a created tracker is found by the
		// next call with the same coordinates.
		DoubleInt doubleInt = new DoubleInt(chunkX, chunkZ);
		
		if (chunkChestTrackerMap.containsKey(world))
		{
			Map<DoubleInt, ChunkChestTracker> subMap = chunkChestTrackerMap.get(world);
			
			if (subMap.containsKey(doubleInt))
			{
				return subMap.get(doubleInt);
			}
		}
		
		//If not found
		if (createIfMissing)
		{
			ChunkChestTracker chunkChestTracker = new ChunkChestTracker(world, chunkX, chunkZ);
			Map<DoubleInt, ChunkChestTracker> subMap;
			
			if (chunkChestTrackerMap.containsKey(world))
			{
				subMap = chunkChestTrackerMap.get(world);
			}
			else
			{
				subMap = new HashMap<>();
			}
			
			subMap.put(doubleInt, chunkChestTracker);
			chunkChestTrackerMap.put(world, subMap);
			
			return chunkChestTracker;
		}
		
		return null;
	}
	
	public void logChestAccess(Location chestLocation)
	{
		// The chunk is taken from the location itself, so each block is logged in the tracker of
		// the chunk it actually lies in.
		ChunkChestTracker tracker = getChunkChestTracker(chestLocation.getWorld().getName(), chestLocation.getChunk().getX(), chestLocation.getChunk().getZ(), true);
		tracker.logAccess(chestLocation);
		
		// The adjacent location is resolved to its own chunk's tracker separately, because it may
		// lie across a chunk border.
		Location adjacent = BlockUtils.getAdjacentBlock(chestLocation);
		
		if (adjacent != null)
		{
			tracker = getChunkChestTracker(adjacent.getWorld().getName(), adjacent.getChunk().getX(), adjacent.getChunk().getZ(), true);
			tracker.logAccess(adjacent);
		}
	}
	
	public void stopLoggingChest(Location chestLocation)
	{
		// Passing false stops a lookup for a never-logged chest from creating an empty tracker.
		// Only this block's entry is removed; an adjacent block logged with it stays recorded.
		ChunkChestTracker tracker = getChunkChestTracker(chestLocation.getWorld().getName(), chestLocation.getChunk().getX(), chestLocation.getChunk().getZ(), false);
		
		if (tracker != null)
		{
			tracker.stopLogging(chestLocation);
			
			// An emptied tracker is removed from memory and its file is deleted. Without this, a
			// later load would recreate the tracker from the old file.
			if (tracker.size() == 0)
			{
				Map<DoubleInt, ChunkChestTracker> subMap = chunkChestTrackerMap.get(chestLocation.getWorld().getName());
				DoubleInt doubleInt = new DoubleInt(chestLocation.getChunk().getX(), chestLocation.getChunk().getZ());
				subMap.remove(doubleInt);
				
				try
				{
					Files.deleteIfExists(tracker.getPath(SUB_FOLDER));
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
				
				// A world whose last tracked chunk was dropped is removed from the outer map.
				if (subMap.size() > 0)
				{
					chunkChestTrackerMap.put(chestLocation.getWorld().getName(), subMap);
				}
				else
				{
					chunkChestTrackerMap.remove(chestLocation.getWorld().getName());
				}
			}
		}
	}
	
	public long getLastChestAccess(Location chestLocation)
	{
		// Passing false means that reading a time never registers a new tracker.
		ChunkChestTracker tracker = getChunkChestTracker(chestLocation.getWorld().getName(), chestLocation.getChunk().getX(), chestLocation.getChunk().getZ(), false);
		
		if (tracker != null)
		{
			return tracker.getLastAccess(chestLocation);
		}
		else
		{
			return -1;
		}
	}
}
