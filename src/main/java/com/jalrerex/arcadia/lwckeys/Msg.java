/*
 * Chat texts for players, with their '&' colour codes turned into chat colours once, when each
 * constant is built; withVars fills the %s slots through String.format, and toString returns the
 * parsed text.
 */
package com.jalrerex.arcadia.lwckeys;

import com.jalrerex.arcadia.lwckeys.core.utils.Txt;

/**
 * Messages sent to players; FAILURE and SUCCESS are colours put before a text.
 */
public enum Msg {
	CHEST_NOT_LOGGED("&cNobody has opened this chest yet, so no key can fit it."),
	CHEST_UNLOCKED("&aThe key fits: the chest is unlocked for you from now on."),
	KEY_DOES_NOT_FIT("&cThis key does not fit this chest."),
	FAILURE("&c"),
	SUCCESS("&a"),
	ER_ERROR("&cError: %s"),
	NO_PERMISSION("You have no permission to use /%s!");
	
	private final String text;
	
	Msg(String text) {
		this.text = Txt.parseColor(text);
	}
	
	public String withVars(String... vars) {
		return String.format(text, (Object[]) vars);
	}
	
	@Override
	public String toString() {
		return text;
	}
}
