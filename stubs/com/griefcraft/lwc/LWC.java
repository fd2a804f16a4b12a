package com.griefcraft.lwc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** Small working replacement of LWC: protections on blocks, each with its owner, who alone may use it. */
public class LWC {
	private static final LWC instance = new LWC();
	private final Map<Location, Protection> protections = new HashMap<>();

	public record Protection(UUID owner) {
	}

	public static LWC getInstance() {
		return instance;
	}

	/** Host side: the player protects the block. */
	public void protect(Block block, Player owner) {
		protections.put(block.getLocation(), new Protection(owner.getUniqueId()));
	}

	public Protection findProtection(Block block) {
		return protections.get(block.getLocation());
	}

	/** Anybody may use what no protection covers. */
	public boolean canAccessProtection(Player player, Protection protection) {
		// Only the owner passes here; LWC also admits admins and members.
		return protection == null || protection.owner().equals(player.getUniqueId());
	}
}
