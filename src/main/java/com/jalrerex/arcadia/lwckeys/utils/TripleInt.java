package com.jalrerex.arcadia.lwckeys.utils;

/**
 * Block coordinates in a chunk, usable as a map key.
 */
public record TripleInt(int x, int y, int z) {

    /**
     * Same values as the record's own x(), y() and z().
     */
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
