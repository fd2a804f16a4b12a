package com.palmergames.bukkit.towny.object;

/** Small working replacement of Towny's TownBlock: a claimed chunk and the town that holds it. */
public class TownBlock {
	private final String town;

	public TownBlock(String town) {
		this.town = town;
	}

	public boolean hasTown() {
		return town != null;
	}
}
