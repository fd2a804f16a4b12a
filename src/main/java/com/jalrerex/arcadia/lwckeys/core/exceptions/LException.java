package com.jalrerex.arcadia.lwckeys.core.exceptions;

import com.jalrerex.arcadia.lwckeys.Msg;

public class LException extends Exception {
	private static final long serialVersionUID = 5047924343912177877L;
	
	// Longer messages are wrapped in the error format; a single colour-code character passes through, anything else becomes empty
	public LException(String message) {
		// For example "&" and "" are kept as they are, while a lone "x" becomes empty.
		super(
				(message.length() > 1) ? Msg.ER_ERROR.withVars(message) : (message.isEmpty() ? "" : ((message.charAt(0) == '&') ? message : ((message.charAt(0) == '\u00a7') ? message : "")))
			 );
	}
	
	public LException(String message, Throwable cause) {
		super(
				(message.length() > 1) ? Msg.ER_ERROR.withVars(message) : (message.isEmpty() ? "" : ((message.charAt(0) == '&') ? message : ((message.charAt(0) == '\u00a7') ? message : ""))),
				cause
			 );
	}
}
