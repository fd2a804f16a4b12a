package com.jalrerex.arcadia.lwckeys.utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerUtils {

    // Puts the items into the inventory; what does not fit is dropped at the player's feet when drop is set
    public static void givePlayerItems(Player player, boolean drop, ItemStack... items) {
        // addItem returns what did not fit; unless drop is set, those items are lost.
        for (ItemStack left : player.getInventory().addItem(items).values()) {
            if (drop) {
                player.getLocation().getWorld().dropItem(player.getLocation(), left);
            }
        }
    }
}
