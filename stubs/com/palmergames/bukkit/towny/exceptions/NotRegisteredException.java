package com.palmergames.bukkit.towny.exceptions;

/** Small working replacement of Towny's NotRegisteredException: nothing is claimed there. */
public class NotRegisteredException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotRegisteredException(String message) {
		super(message);
	}
}
