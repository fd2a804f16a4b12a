/*
 * Handles /lwckey, whose only subcommand is give: it looks up a key tier by name, builds that
 * tier's key item, sets the stack size (1 unless given), hands it to the named player and reports
 * back. Any other input shows the help text.
 */
package com.jalrerex.arcadia.lwckeys.commands;

import com.jalrerex.arcadia.lwckeys.ALWCkeys;
import com.jalrerex.arcadia.lwckeys.Msg;
import com.jalrerex.arcadia.lwckeys.core.commands.LCommand;
import com.jalrerex.arcadia.lwckeys.manager.KeyManager;
import com.jalrerex.arcadia.lwckeys.utils.PlayerUtils;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class Commandlwckey  extends LCommand implements Listener {

	public Commandlwckey() {
		super("lwckey", "lwckey.use");
		addHelpMessage("&7/lwckey give &o<player> <tier> [amount]");
	}
	
	@Override
	protected void perform(String commandLabel, Command cmd) throws Exception {
		// The give form reads index 2 as the tier, so input without it shows help.
		if (!argSet(2)) {
			sendHelpMessages();
			return;
		}
		
		if (argStr(0).equalsIgnoreCase("give")) {
			Player player = getPlayer(1);
			// A null result means the tier name is not in the KeyManager's loaded tiers.
			KeyManager.KeyData data = ((ALWCkeys) plugin).getKeyManager().getKeyData(argStr(2));
			if (data == null) {
				msg(Msg.FAILURE + "'" + argStr(2) + "' is not a valid key tier!");
				return;
			}
			// The amount is optional; without a fourth argument one key is given.
			int amount = argInt(3, 1);
			
			ItemStack is = ((ALWCkeys) plugin).getKeyManager().getKeyItem(data);
			is.setAmount(amount);
			PlayerUtils.givePlayerItems(player, true, is);
			msg(Msg.SUCCESS + "Successfully gave " + player.getName() + " " + amount + "x " + data.getName() + " tier keyes.");
			return;
		}
		
		sendHelpMessages();
	}
	
}
