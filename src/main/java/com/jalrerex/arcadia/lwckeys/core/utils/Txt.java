package com.jalrerex.arcadia.lwckeys.core.utils;

public class Txt {
	
	/**
	 * Turns '&' colour codes such as "&a" into chat colours.
	 */
	public static String parseColor(String text) {
		// Only a code letter after '&' changes; "&z" stays as typed.
		return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}
}
