/*
 * Signals bad command arguments and carries a flag for whether help should be shown, which only
 * the two boolean constructors set. Messages get ChatColor.RESET in front, giving at least two
 * characters, so LException always wraps them in its error format.
 */
package com.jalrerex.arcadia.lwckeys.core.exceptions;

import org.bukkit.ChatColor;

public class InvalidArgumentsException extends LException {
	private static final long serialVersionUID = -3774506539346010993L;

	protected static final String DEFAULT_MESSAGE = ChatColor.RESET + "Invalid command arguments given!";
	private boolean showHelpMessages = false;
	
	public InvalidArgumentsException() {
		// An empty message stays empty through LException.
		super("");
	}
	
	public InvalidArgumentsException(boolean showHelpMessage) {
		super("");
		showHelpMessages = showHelpMessage;
	}
	
	public InvalidArgumentsException(Throwable cause) {
		super(DEFAULT_MESSAGE, cause);
	}
	
	public InvalidArgumentsException(String message) {
		super(ChatColor.RESET + message);
	}
	
	public InvalidArgumentsException(String message, boolean showHelpMessage) {
		super(ChatColor.RESET + message);
		showHelpMessages = showHelpMessage;
	}
	
	public InvalidArgumentsException(String message, Throwable cause) {
		super(ChatColor.RESET + message, cause);
	}
	
	public boolean showHelpMessages() {
		return showHelpMessages;
	}
	
}
