/*
 * Base of one command call: execute stores the plugin, sender and arguments in fields, refuses a
 * sender without the permission, runs perform, and turns each exception into a chat reply. LPlugin
 * builds a new instance for every call, so the fields hold only that call, and the arg helpers,
 * which read them, work only inside perform.
 */
package com.jalrerex.arcadia.lwckeys.core.commands;

import com.jalrerex.arcadia.lwckeys.Msg;
import com.jalrerex.arcadia.lwckeys.core.LPlugin;
import com.jalrerex.arcadia.lwckeys.core.exceptions.InvalidArgumentsException;
import com.jalrerex.arcadia.lwckeys.core.exceptions.LException;
import com.jalrerex.arcadia.lwckeys.core.utils.Txt;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A command run for one sender: checks the permission, then answers every error to the sender.
 */
public abstract class LCommand {
	
	protected LPlugin plugin;
	protected CommandSender sender;
	protected String[] args;
	private final String name;
	private final String permission;
	private final List<String> helpMessages = new ArrayList<String>();
	
	public LCommand(String name, String permission) {
		this.name = name;
		this.permission = permission;
	}
	
	protected abstract void perform(String commandLabel, Command cmd) throws Exception;
	
	public void execute(LPlugin plugin, CommandSender sender, String commandLabel, Command cmd, String[] args) {
		this.plugin = plugin;
		this.sender = sender;
		this.args = args;
		try {
			// Fails before perform and names the command, so for lwckey the reply is "You have no
			// permission to use /lwckey!".
			if (!sender.hasPermission(permission))
				throw new LException(Msg.NO_PERMISSION.withVars(name));
			perform(commandLabel, cmd);
		} catch (InvalidArgumentsException e) {
			// An empty message sends no text line and leaves only the help lines.
			if (!e.getMessage().isEmpty())
				msg(e.getMessage());
			if (e.showHelpMessages())
				sendHelpMessages();
		} catch (LException e) {
			msg(e.getMessage());
		} catch (Exception e) {
			// Any other failure gets a fixed reply, and its details go only to the stack trace.
			msg(Msg.ER_ERROR.withVars("The command failed."));
			e.printStackTrace();
		}
	}
	
	public void addHelpMessage(String message) {
		helpMessages.add(Txt.parseColor(message));
	}
	
	public void sendHelpMessages() {
		for (String message : helpMessages)
			msg(message);
	}
	
	/**
	 * Argument i is there, counting from 0.
	 */
	protected boolean argSet(int i) {
		// With two arguments, indices 0 and 1 are set and 2 is not.
		return args.length > i;
	}
	
	protected String argStr(int i) throws InvalidArgumentsException {
		if (!argSet(i))
			throw new InvalidArgumentsException(true);
		return args[i];
	}
	
	/**
	 * An absent argument gives def, but one that is present and not a whole number throws with
	 * help, so "many" yields its error line and then the help lines.
	 */
	protected int argInt(int i, int def) throws InvalidArgumentsException {
		if (!argSet(i))
			return def;
		try {
			return Integer.parseInt(args[i]);
		} catch (NumberFormatException e) {
			throw new InvalidArgumentsException("'" + args[i] + "' is not a number!", true);
		}
	}
	
	protected Player getPlayer(int i) throws LException {
		Player player = Bukkit.getPlayerExact(argStr(i));
		if (player == null)
			throw new LException("'" + args[i] + "' is not online!");
		return player;
	}
	
	protected void msg(String message) {
		// Only the prefix is colour-parsed here; the message is sent as given.
		sender.sendMessage(Txt.parseColor(plugin.getMessagePrefix()) + message);
	}
}
