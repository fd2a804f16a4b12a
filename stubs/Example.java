/*
 * Runs the plugin once: two protected chests, a bronze key for Alex, three clicks, 6000 ticks for
 * a save, then a disable.
 */
import java.io.File;
import java.nio.file.Files;

import com.griefcraft.lwc.LWC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

/** The stand-in server's part, as an example: loads ALWCkeys, gives a key, clicks chests, ticks, stops. */
public class Example {
	public static void main(String[] args) throws Exception {
		File plugins = Files.createTempDirectory("plugins").toFile();
		World world = Bukkit.createWorld("world");
		Player owner = Bukkit.join("Owner", new Location(world, 0, 64, 0));
		Player alex = Bukkit.join("Alex", new Location(world, 2, 64, 0));
		Block chest = new Location(world, 4, 64, 4).getBlock();
		Block other = new Location(world, 8, 64, 4).getBlock();
		for (Block block : new Block[] { chest, other }) {
			block.setType(Material.CHEST);
			LWC.getInstance().protect(block, owner);
		}

		JavaPlugin plugin = Bukkit.loadPlugin(plugins);
		Bukkit.dispatchCommand(new CommandSender("CONSOLE", true), "lwckey give Alex bronze");
		click(alex, other);
		click(owner, chest);
		click(alex, chest);
		Bukkit.tick(6000);
		Bukkit.disablePlugin(plugin);
	}

	private static void click(Player player, Block block) {
		System.out.println(player.getName() + " right-clicks the chest at " + block.getLocation().getBlockX() + " " + block.getLocation().getBlockZ());
		Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
	}
}
