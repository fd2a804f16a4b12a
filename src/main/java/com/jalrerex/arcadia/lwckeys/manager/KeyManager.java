/*
 * Defines key tiers and tracks which chests each player has opened with a key. Tier data and
 * per-player access sets are loaded from the settings at construction. grantKeyedAccess and
 * hasKeyedAccess read and extend those sets, and saveKeyedAccessMap hands them back to the
 * settings. A key item is built from a tier, and is recognised later by rebuilding the item for
 * the tier named in its display name and comparing lores. The name prefix, the lore length and the
 * filled-in lore text must therefore all match.
 */
package com.jalrerex.arcadia.lwckeys.manager;

import com.jalrerex.arcadia.lwckeys.ALWCkeys;
import com.jalrerex.arcadia.lwckeys.utils.BlockUtils;
import com.jalrerex.arcadia.lwckeys.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KeyManager
{
	private ALWCkeys plugin;
	private Map<String, KeyData> keysMap;
	/**
	 * Maps a player UUID to the chest locations that player has unlocked; this class only ever
	 * adds to these sets.
	 */
	private Map<UUID, Set<Location>> keyedAccessMap;
	
	public KeyManager(ALWCkeys plugin)
	{
		this.plugin = plugin;
		keysMap = plugin.getSettings().loadKeyDataMap();
		keyedAccessMap = plugin.getSettings().loadKeyedAccessMap();
	}
	
	public void grantKeyedAccess(Player p, Location chestLocation)
	{
		Set<Location> locationSet;
		
		if (keyedAccessMap.containsKey(p.getUniqueId()))
		{
			locationSet = keyedAccessMap.get(p.getUniqueId());
		}
		else
		{
			locationSet = new HashSet<>();
		}
		
		locationSet.add(chestLocation);
		
		// The adjacent location is granted as well, so a later hasKeyedAccess check on either
		// location succeeds.
		Location adjacent = BlockUtils.getAdjacentBlock(chestLocation);
		
		if (adjacent != null)
		{
			locationSet.add(adjacent);
		}
		
		keyedAccessMap.put(p.getUniqueId(), locationSet);
	}
	
	public boolean hasKeyedAccess(Player p, Location chestLocation)
	{
		if (keyedAccessMap.containsKey(p.getUniqueId()))
		{
			if (keyedAccessMap.get(p.getUniqueId()).contains(chestLocation))
			{
				return true;
			}
		}
		
		return false;
	}
	
	public void saveKeyedAccessMap()
	{
		plugin.getSettings().saveKeyedAccessMap(keyedAccessMap);
	}
	
	/**
	 * The tier is lowercased before lookup, so "Gold" and "gold" select the same entry; an unknown
	 * tier gives null.
	 */
	public KeyData getKeyData(String tier)
	{
		if (keysMap.containsKey(tier.toLowerCase()))
		{
			return keysMap.get(tier.toLowerCase());
		}
		else
		{
			return null;
		}
	}
	
	public ItemStack getKeyItem(KeyData data)
	{
		ItemStack stack = new ItemStack(plugin.getSettings().getKeyItemType(), 1);
		ItemMeta meta = Bukkit.getItemFactory().getItemMeta(stack.getType());
		
		//Set display name
		meta.setDisplayName(plugin.getSettings().getRawKeyDisplayName() + data.getName());
		
		//Set lore, on a copy so the cached raw lore keeps its placeholders
		List<String> lore = new ArrayList<>(plugin.getSettings().getRawKeyLore());
		// Both span strings are computed once and reused for every lore line.
		String minString = TimeUtils.getTimeSpan(data.getMinAccessTime(), TimeUtils.TimeUnit.SECONDS, TimeUtils.TimeUnit.MONTHS, false, false);
		String maxString = TimeUtils.getTimeSpan(data.getMaxAccessTime(), TimeUtils.TimeUnit.SECONDS, TimeUtils.TimeUnit.MONTHS, false, false);
		
		for (int k = 0; k < lore.size(); k++)
		{
			// Every "<min>" and "<max>" in each line is replaced with the formatted span.
			lore.set(k, lore.get(k).replaceAll("<min>", minString).replaceAll("<max>", maxString));
		}
		
		meta.setLore(lore);
		
		//Finalize
		stack.setItemMeta(meta);
		return stack;
	}
	
	public ItemStack getKeyItem(String tier)
	{
		KeyData data = getKeyData(tier);
		
		if (data == null)
		{
			return null;
		}
		else
		{
			return getKeyItem(data);
		}
	}
	
	public KeyData getKeyData(ItemStack item)
	{
		if (item != null && item.getType().equals(plugin.getSettings().getKeyItemType()) && item.hasItemMeta())
		{
			ItemMeta meta = item.getItemMeta();
			
			if (meta.hasDisplayName() && meta.hasLore())
			{
				// The cheap checks on name prefix and lore size reject most ordinary items before
				// any item is rebuilt.
				if (meta.getDisplayName().startsWith(plugin.getSettings().getRawKeyDisplayName()) && meta.getLore().size() == plugin.getSettings().getRawKeyLore().size())
				{
					// The tier is whatever follows the configured display-name prefix; for
					// example, a prefix followed by "gold" yields tier "gold".
					String tier = meta.getDisplayName().substring(plugin.getSettings().getRawKeyDisplayName().length());
					KeyData data = getKeyData(tier);
					
					// The expected lore is rebuilt from the current settings, so keys made before
					// a change to the lore text or to a tier's times no longer match.
					if (data != null && meta.getLore().equals(getKeyItem(data).getItemMeta().getLore()))
					{
						return data;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Holds a tier's display name and its access window; the listener compares elapsed
	 * milliseconds against these two bounds.
	 */
	public static class KeyData
	{
		private String name;
		private long minAccessTime, maxAccessTime;
		
		public KeyData(String name, long minAccessTime, long maxAccessTime)
		{
			this.name = name;
			this.minAccessTime = minAccessTime;
			this.maxAccessTime = maxAccessTime;
		}
		
		public String getName()
		{
			return name;
		}
		
		public long getMinAccessTime()
		{
			return minAccessTime;
		}
		
		public long getMaxAccessTime()
		{
			return maxAccessTime;
		}
	}
}
