package com.jalrerex.arcadia.lwckeys.utils;

public class NumberUtils {

    // Returns the whole number the text holds, or 0 if it holds none
    public static int parseInt(String text) {
        try {
            // " 7 " gives 7; "7.5" and numbers past int range give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
