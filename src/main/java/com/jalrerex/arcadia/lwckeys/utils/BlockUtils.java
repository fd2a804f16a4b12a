package com.jalrerex.arcadia.lwckeys.utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class BlockUtils {

    /**
     * Checked in this order, so when matches lie on several sides the first of north, east, south,
     * west wins; up and down are never checked.
     */
    private static final BlockFace[] QUAD_DIR_BLOCK_FACES = {BlockFace.NORTH,
            BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST};

    // Returns the location of the first horizontally adjacent block of the same type, or null if none
    public static Location getAdjacentBlock(Location origin){
        Block block = origin.getBlock();
        Material type = block.getType();
        for (BlockFace face : QUAD_DIR_BLOCK_FACES) {
            Block at = block.getRelative(face);
            // Compares block type only, so any same-material neighbour counts, whatever its facing
            // or other state.
            if (at.getType().equals(type)) {
                return at.getLocation();
            }
        }
        return null;
    }
}
