package org.bukkit;

/** Stand-in of Bukkit's ChatColor: the colour codes the plugin names. */
public enum ChatColor {
	RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
