/*
 * Lets a player open an LWC-protected chest outside town land by using a key item. On a
 * right-click, access already granted by an earlier key is honoured first. Otherwise the held item
 * is read as a key, and the time since the chest's last logged access is checked against that
 * key's window. If the time fits, one key is consumed, the grant is recorded and the chest
 * inventory is opened directly, with the event cancelled afterwards.
 */
package com.jalrerex.arcadia.lwckeys.listeners;

import com.jalrerex.arcadia.lwckeys.ALWCkeys;
import com.jalrerex.arcadia.lwckeys.Msg;
import com.jalrerex.arcadia.lwckeys.hooks.LWCHook;
import com.jalrerex.arcadia.lwckeys.hooks.TownyHook;
import com.jalrerex.arcadia.lwckeys.manager.KeyManager;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class KeyListener implements Listener
{
	private ALWCkeys plugin;
	
	public KeyListener(ALWCkeys plugin)
	{
		this.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onChestOpen(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK))
		{
			if (b.getType().equals(Material.CHEST) || b.getType().equals(Material.TRAPPED_CHEST))
			{
				// Only protected chests outside any town accept keys; every other click is left
				// untouched by this handler.
				if (LWCHook.isChestProtected(b.getLocation()) && !TownyHook.isInTownyArea(b.getLocation()))
				{
					// A player granted access earlier opens the chest without using up another
					// key.
					if (plugin.getKeyManager().hasKeyedAccess(p, b.getLocation()))
					{
						openFor(p, b);
						e.setCancelled(true);
						return;
					}

					
					ItemStack heldItem = e.getItem();
					KeyManager.KeyData data = plugin.getKeyManager().getKeyData(heldItem);
					
					if (data != null)
					{
						long lastAccess = plugin.getChestManager().getLastChestAccess(b.getLocation());
						
						// -1 means no tracker holds this block, so no elapsed time can be
						// measured.
						if (lastAccess == -1)
						{
							p.sendMessage(Msg.CHEST_NOT_LOGGED.toString());
							return;
						}
						
						long timeSince = System.currentTimeMillis() - lastAccess;
						
						// Both bounds are compared in milliseconds, with min inclusive and max
						// exclusive. For example, with min 3600000 and max 86400000, a chest
						// accessed two hours earlier (7200000 ms) fits, but one accessed 30
						// minutes earlier does not.
						if (timeSince >= data.getMinAccessTime() && timeSince < data.getMaxAccessTime())
						{
							// One key is used up per unlock; a single held key empties the hand
							// that holds it.
							if (heldItem.getAmount() > 1)
							{
								heldItem.setAmount(heldItem.getAmount() - 1);
							}
							else
							{
								p.getInventory().setItem(e.getHand(), null);
							}
							
							plugin.getKeyManager().grantKeyedAccess(p, b.getLocation());
							openFor(p, b);
							e.setCancelled(true);
							
							p.sendMessage(Msg.CHEST_UNLOCKED.toString());
						}
						else
						{
							p.sendMessage(Msg.KEY_DOES_NOT_FIT.toString());
						}
					}
				}
			}
		}
			
	}
	
	private void openFor(Player p, Block chestBlock)
	{
		// The cast relies on the clicked block being a chest or trapped chest, which onChestOpen
		// checks before calling here.
		Chest chest = (Chest) chestBlock.getState();
		p.openInventory(chest.getInventory());
	}

	
}
