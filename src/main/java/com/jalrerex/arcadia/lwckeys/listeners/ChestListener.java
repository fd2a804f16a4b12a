/*
 * Feeds the chest manager from two events. A right-click on a chest or trapped chest that LWC
 * protects and lets the player use records an access at that spot. Breaking either kind of chest
 * stops its tracking, whoever breaks it.
 */
package com.jalrerex.arcadia.lwckeys.listeners;

import com.jalrerex.arcadia.lwckeys.ALWCkeys;
import com.jalrerex.arcadia.lwckeys.hooks.LWCHook;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Logs when a player whom LWC lets in opens a protected chest, and stops tracking broken chests.
 */
public class ChestListener implements Listener
{
	private ALWCkeys plugin;
	
	public ChestListener(ALWCkeys plugin)
	{
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onChestAccess(PlayerInteractEvent e)
	{
		Block b = e.getClickedBlock();
		
		// The action is checked first because getClickedBlock can be null for clicks without a
		// block, and isChest would then fail.
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && isChest(b) && LWCHook.isChestProtected(b.getLocation()) && LWCHook.canAccessChest(e.getPlayer(), b.getLocation()))
		{
			plugin.getChestManager().logChestAccess(b.getLocation());
		}
	}
	
	@EventHandler
	public void onChestBreak(BlockBreakEvent e)
	{
		if (isChest(e.getBlock()))
		{
			plugin.getChestManager().stopLoggingChest(e.getBlock().getLocation());
		}
	}
	
	private static boolean isChest(Block b)
	{
		return b.getType().equals(Material.CHEST) || b.getType().equals(Material.TRAPPED_CHEST);
	}
}
