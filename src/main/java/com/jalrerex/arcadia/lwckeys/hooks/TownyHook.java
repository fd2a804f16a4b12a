/*
 * Reports whether a location's town block belongs to a town; a location Towny has not registered
 * counts as outside every town.
 */
package com.jalrerex.arcadia.lwckeys.hooks;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.object.WorldCoord;

import org.bukkit.Location;

public class TownyHook
{
	public static boolean isInTownyArea(Location l)
	{
		try 
		{
			return WorldCoord.parseWorldCoord(l).getTownBlock().hasTown();
		} 
		catch (NotRegisteredException e) 
		{
			
		}
		
		return false;
	}
}
