package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/** Stand-in of Bukkit's Player: an online player (not op) with an inventory whose slot 0 is the main hand. */
public class Player extends CommandSender {
	private final Location location;
	private final Inventory inventory = new Inventory(36);
	private Inventory openInventory;

	public Player(String name, Location location) {
		super(name, false);
		this.location = location;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	public Location getLocation() {
		return location;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public Inventory getOpenInventory() {
		// Null before openInventory; Bukkit's gives a view instead.
		return openInventory;
	}
}
