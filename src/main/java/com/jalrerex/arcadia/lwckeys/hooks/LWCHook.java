/*
 * Wraps the LWC protection lookup for a block, reporting whether any protection exists at a
 * location and whether a given player may access it.
 */
package com.jalrerex.arcadia.lwckeys.hooks;

import com.griefcraft.lwc.LWC;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class LWCHook
{
	public static boolean isChestProtected(Location l)
	{
		if (LWC.getInstance().findProtection(l.getBlock()) != null)
		{
			return true;
		}
		
		return false;
	}
	
	public static boolean canAccessChest(Player p, Location l)
	{
		return LWC.getInstance().canAccessProtection(p, LWC.getInstance().findProtection(l.getBlock()));
	}
}
