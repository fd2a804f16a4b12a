package org.bukkit.configuration;

/** Stand-in of Bukkit's InvalidConfigurationException: a file that is no valid YAML. */
public class InvalidConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
