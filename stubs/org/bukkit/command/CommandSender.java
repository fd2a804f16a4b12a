package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** Stand-in of Bukkit's CommandSender: a console or player; an op has every permission; what it is told is kept and printed. */
public class CommandSender {
	private final String name;
	private final boolean op;
	public final List<String> messages = new ArrayList<>();

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		// Ignores the permission node, unlike Bukkit.
		return op;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("-> " + name + ": " + message.replaceAll("\u00a7.", ""));
	}
}
