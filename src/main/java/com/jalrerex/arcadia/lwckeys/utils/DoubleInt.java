package com.jalrerex.arcadia.lwckeys.utils;

/**
 * Chunk coordinates, usable as a map key.
 */
public record DoubleInt(int x, int z) {
}
