/*
 * Drives ALWCkeys end to end. Each test builds a world with Owner, Thief and a protected chest,
 * may write chunk files, and then enables the plugin from plugin.yml. It sends commands and
 * right-clicks, then checks replies, inventories, cancelled events and files. The server's state
 * is held statically, so server() rebuilds it before each test and stop() disables the plugin
 * afterwards.
 */
package com.jalrerex.arcadia.lwckeys;

import static org.junit.jupiter.api.Assertions.*;

import com.griefcraft.lwc.LWC;
import com.jalrerex.arcadia.lwckeys.utils.TimeUtils;
import com.palmergames.bukkit.towny.object.WorldCoord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs ALWCkeys in the stand-in server as a server does: loaded from plugin.yml, sent commands and clicks. */
class ALWCkeysTest {
	/**
	 * Milliseconds, the unit of the access times in chunk files and of the ages passed to
	 * openedAgo.
	 */
	static final long DAY = 24 * 60 * 60 * 1000L, MINUTE = 60 * 1000L;

	/**
	 * A new empty folder for each test, so every enable starts from the jar's template and no data
	 * carries over.
	 */
	@TempDir
	File plugins;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out;
	final CommandSender console = new CommandSender("CONSOLE", true);
	World world;
	Player owner, thief;
	Block chest;
	ALWCkeys plugin;

	/**
	 * Output is redirected first so the plugin's log lines are caught. createWorld and join
	 * replace the last test's world and players of the same names.
	 */
	@BeforeEach
	void server() {
		System.setOut(new PrintStream(out, true));
		world = Bukkit.createWorld("world");
		owner = Bukkit.join("Owner", new Location(world, 0, 64, 0));
		thief = Bukkit.join("Thief", new Location(world, 0, 64, 0));
		chest = chest(4, Material.CHEST);
	}

	@AfterEach
	void stop() {
		// Drops the plugin's listeners, timers and commands, which would otherwise answer the next
		// test's events.
		if (plugin != null)
			Bukkit.disablePlugin(plugin);
		System.setOut(stdout);
	}

	Block chest(int x, Material type) {
		// Test chests stand at y 64, z 4 with x from 0 to 10, so all of them share chunk 0, 0 and
		// the file world_0_0.yml.
		Block block = new Location(world, x, 64, 4).getBlock();
		block.setType(type);
		LWC.getInstance().protect(block, owner);
		return block;
	}

	Path data(String name) {
		return plugins.toPath().resolve("ALWCkeys").resolve(name);
	}

	/** Writes the plugin's own chunk file, before it is enabled, as if the chest was opened that long ago. */
	void openedAgo(Block block, long ago) throws IOException {
		Path file = data("chests_data/world_0_0.yml");
		Files.createDirectories(file.getParent());
		if (!Files.exists(file))
			Files.writeString(file, "_world: world\n_x: 0\n_z: 0\n");
		// One line per chest: the quoted key 'x,64,4' and the access time in epoch milliseconds,
		// so an ago of 8 * DAY writes now minus 691200000.
		Files.writeString(file, "'" + block.getLocation().getBlockX() + ",64,4': " + (System.currentTimeMillis() - ago) + "\n", StandardOpenOption.APPEND);
	}

	void enable() throws Exception {
		// Files from openedAgo must exist before this call, since the plugin reads them while
		// enabling.
		plugin = (ALWCkeys) Bukkit.loadPlugin(plugins);
	}

	void restart() throws Exception {
		// The new instance knows only what came back through the data files.
		Bukkit.disablePlugin(plugin);
		enable();
	}

	void editConfig(String from, String to) throws IOException {
		// A plain text replace; when from is missing, the file stays unchanged without an error.
		Files.writeString(data("config.yml"), Files.readString(data("config.yml")).replace(from, to));
	}

	PlayerInteractEvent click(Player player, Block block) {
		// Returns the event after all listeners ran, so a test can check whether it was cancelled.
		return Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
	}

	String last(CommandSender sender) {
		return sender.messages.isEmpty() ? null : sender.messages.get(sender.messages.size() - 1);
	}

	ItemStack hand(Player player) {
		return player.getInventory().getItemInMainHand();
	}

	long lastAccess(Block block) {
		// Gives -1 for a chest the manager does not track.
		return plugin.getChestManager().getLastChestAccess(block.getLocation());
	}

	/**
	 * The first enable copies config.yml byte for byte, creates keyed_access.yml and chests_data,
	 * finds a tier from the lower-case "gold", and logs its version line.
	 */
	@Test
	void startWritesTheDataFolderLoadsTiersAndLogs() throws Exception {
		enable();
		assertEquals(new String(ALWCkeys.class.getResourceAsStream("/config.yml").readAllBytes()), Files.readString(data("config.yml")));
		assertTrue(Files.isRegularFile(data("keyed_access.yml")));
		assertTrue(Files.isDirectory(data("chests_data")));
		assertEquals("Gold", plugin.getKeyManager().getKeyData("gold").getName());
		assertTrue(out.toString().contains("[ALWCkeys] ALWCkeys enabled (version 1.0.0) - Author: Marbleton"));
	}

	/**
	 * Owner opens the chest called other in this run. After a restart its time is in the file,
	 * written without quotes, and read back unchanged. Thief then unlocks chest, which has been
	 * idle for eight days. After a second restart keyed_access.yml still lists that unlock under
	 * Thief's UUID. Thief's hand is empty and his inventory was closed, so the last assertion
	 * proves that the plugin itself opened the chest.
	 */
	@Test
	void trackedTimesUnlockedChestsAndKeysOutliveARestart() throws Exception {
		Block other = chest(8, Material.CHEST);
		openedAgo(chest, 8 * DAY);
		enable();
		Bukkit.dispatchCommand(console, "lwckey give Thief Bronze 2");
		click(owner, other);
		long opened = lastAccess(other);
		restart();
		assertTrue(Files.readString(data("chests_data/world_0_0.yml")).contains("8,64,4: " + opened));
		assertEquals(opened, lastAccess(other));
		click(thief, chest);
		assertEquals(Msg.CHEST_UNLOCKED.toString(), last(thief));
		restart();
		assertTrue(Files.readString(data("keyed_access.yml")).contains(thief.getUniqueId() + ":\n- world,4,64,4"));
		thief.getInventory().setItemInMainHand(null);
		thief.openInventory(null);
		assertTrue(click(thief, chest).isCancelled());
		assertSame(((Chest) chest.getState()).getInventory(), thief.getOpenInventory());
	}

	/**
	 * The chunk file appears on tick 6000, not on tick 5999; that is five minutes at Bukkit's
	 * usual 20 ticks a second.
	 */
	@Test
	void savesEvery6000Ticks() throws Exception {
		enable();
		click(owner, chest);
		Bukkit.tick(5999);
		assertFalse(Files.exists(data("chests_data/world_0_0.yml")));
		Bukkit.tick(1);
		assertTrue(Files.exists(data("chests_data/world_0_0.yml")));
		assertTrue(out.toString().contains("[ALWCkeys] Saving keyed access data..."));
	}

	/**
	 * The tier matches in any case, the amount defaults to 1, and the lore spells out bronze's
	 * range of one to two weeks.
	 */
	@Test
	void giveHandsTheOnlinePlayerKeysOfTheTier() throws Exception {
		enable();
		Bukkit.dispatchCommand(console, "lwckey give Thief bRONZE");
		ItemMeta meta = hand(thief).getItemMeta();
		assertEquals(Material.TRIPWIRE_HOOK, hand(thief).getType());
		assertEquals(1, hand(thief).getAmount());
		assertEquals("\u00a76Key: \u00a7eBronze", meta.getDisplayName());
		assertEquals(List.of("\u00a77Opens a protected chest outside towns", "\u00a77that nobody has opened for 1 week,", "\u00a77but not for 2 weeks or more"), meta.getLore());
		assertTrue(last(console).endsWith("Successfully gave Thief 1x Bronze tier keyes."));
	}

	/**
	 * Every failure comes back as a reply. A missing tier and the unknown subcommand take end with
	 * the help line. "many" sends its error and then the help, so its error is the second-last
	 * message. Thief lacks the permission, so he gets nothing.
	 */
	@Test
	void giveAnswersEachErrorToTheSender() throws Exception {
		enable();
		String help = "\u00a77/lwckey give \u00a7o<player> <tier> [amount]";
		for (String line : new String[] { "give Thief", "take Thief Bronze" }) {
			Bukkit.dispatchCommand(console, "lwckey " + line);
			assertTrue(last(console).endsWith(help), line);
		}
		Bukkit.dispatchCommand(console, "lwckey give Thief Iron");
		assertTrue(last(console).endsWith("'Iron' is not a valid key tier!"));
		Bukkit.dispatchCommand(console, "lwckey give Nobody Bronze");
		assertTrue(last(console).endsWith("'Nobody' is not online!"));
		Bukkit.dispatchCommand(console, "lwckey give Thief Bronze many");
		assertTrue(console.messages.get(console.messages.size() - 2).endsWith("'many' is not a number!"));
		assertTrue(last(console).endsWith(help));
		Bukkit.dispatchCommand(thief, "lwckey give Thief Bronze");
		assertTrue(last(thief).endsWith("You have no permission to use /lwckey!"));
		assertNull(hand(thief));
	}

	/**
	 * LWC refuses Thief at the trapped chest, and the chest at x 10 has no protection, so neither
	 * is tracked. Owner's click on chest also gives its neighbour half a time. Breaking chest
	 * removes only chest's entry.
	 */
	@Test
	void tracksAccessByPlayersLWCLetsInUntilTheChestBreaks() throws Exception {
		Block half = chest(5, Material.CHEST), trapped = chest(8, Material.TRAPPED_CHEST);
		Block open = new Location(world, 10, 64, 4).getBlock();
		open.setType(Material.CHEST);
		enable();
		click(thief, trapped);
		click(owner, open);
		assertEquals(-1, lastAccess(trapped));
		assertEquals(-1, lastAccess(open));
		click(owner, trapped);
		click(owner, chest);
		assertTrue(lastAccess(trapped) > 0);
		assertTrue(lastAccess(half) >= lastAccess(chest) && lastAccess(chest) > 0);
		Bukkit.getPluginManager().callEvent(new BlockBreakEvent(chest));
		assertEquals(-1, lastAccess(chest));
		assertTrue(lastAccess(half) > 0);
	}

	/**
	 * An unlogged chest only earns CHEST_NOT_LOGGED. Chest, idle for eight days, unlocks: the
	 * event is cancelled, its inventory opens, and one of the two keys is used. Its neighbour half
	 * then opens with no key spent. At idle the off-hand event uses the last key and leaves the
	 * stick in the main hand.
	 */
	@Test
	void aKeyUnlocksAnIdleChestForGood() throws Exception {
		Block half = chest(5, Material.CHEST), unlogged = chest(8, Material.CHEST), idle = chest(10, Material.CHEST);
		openedAgo(chest, 8 * DAY);
		openedAgo(idle, 8 * DAY);
		enable();
		Bukkit.dispatchCommand(console, "lwckey give Thief Bronze 2");
		click(thief, unlogged);
		assertEquals(Msg.CHEST_NOT_LOGGED.toString(), last(thief));
		assertTrue(click(thief, chest).isCancelled());
		assertEquals(Msg.CHEST_UNLOCKED.toString(), last(thief));
		assertSame(((Chest) chest.getState()).getInventory(), thief.getOpenInventory());
		assertEquals(1, hand(thief).getAmount());
		assertTrue(click(thief, half).isCancelled());
		assertSame(((Chest) half.getState()).getInventory(), thief.getOpenInventory());
		assertEquals(1, hand(thief).getAmount());
		ItemStack key = hand(thief), stick = new ItemStack(Material.STICK, 1);
		thief.getInventory().setItemInMainHand(stick);
		thief.getInventory().setItem(EquipmentSlot.OFF_HAND, key);
		click(thief, idle);
		assertTrue(Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(thief, Action.RIGHT_CLICK_BLOCK, idle, EquipmentSlot.OFF_HAND)).isCancelled());
		assertSame(stick, hand(thief));
		assertNull(thief.getInventory().getItem(EquipmentSlot.OFF_HAND));
	}

	/**
	 * Bronze is tried one minute either side of 7 and 14 days: only the two middle chests unlock.
	 * Only unlocks spend keys, so one more key is given before the last try, and it is still held
	 * at the end.
	 */
	@Test
	void aKeyFitsFromItsMinimumUpToItsMaximum() throws Exception {
		long[] ages = { 7 * DAY - MINUTE, 7 * DAY + MINUTE, 14 * DAY - MINUTE, 14 * DAY + MINUTE };
		Block[] chests = new Block[ages.length];
		for (int i = 0; i < ages.length; i++)
			openedAgo(chests[i] = chest(2 * i, Material.CHEST), ages[i]);
		enable();
		Bukkit.dispatchCommand(console, "lwckey give Thief Bronze 2");
		String[] told = { Msg.KEY_DOES_NOT_FIT.toString(), Msg.CHEST_UNLOCKED.toString(), Msg.CHEST_UNLOCKED.toString(), Msg.KEY_DOES_NOT_FIT.toString() };
		for (int i = 0; i < ages.length; i++) {
			if (hand(thief) == null)
				Bukkit.dispatchCommand(console, "lwckey give Thief Bronze");
			click(thief, chests[i]);
			assertEquals(told[i], last(thief), "opened " + ages[i] + " ms ago");
		}
		assertEquals(1, hand(thief).getAmount());
	}

	/**
	 * Gold lands in slot 1. Its lore shows a three-month maximum, and it fits the chest idle for
	 * 40 days but not the one idle for eight.
	 */
	@Test
	void keysOfTwoTiersShowAndFitTheirOwnTimes() throws Exception {
		Block older = chest(8, Material.CHEST);
		openedAgo(chest, 8 * DAY);
		openedAgo(older, 40 * DAY);
		enable();
		Bukkit.dispatchCommand(console, "lwckey give Thief Bronze");
		Bukkit.dispatchCommand(console, "lwckey give Thief Gold");
		ItemStack bronze = hand(thief), gold = thief.getInventory().getItem(1);
		assertEquals("\u00a77that nobody has opened for 1 week,", bronze.getItemMeta().getLore().get(1));
		assertEquals("\u00a77but not for 3 months or more", gold.getItemMeta().getLore().get(2));
		thief.getInventory().setItemInMainHand(gold);
		click(thief, chest);
		assertEquals(Msg.KEY_DOES_NOT_FIT.toString(), last(thief));
		click(thief, older);
		assertEquals(Msg.CHEST_UNLOCKED.toString(), last(thief));
	}

	/**
	 * A plain hook, a stick with the key's meta, and a hook with other lore are not keys, so both
	 * the type and the lore count. The real key does nothing on an unprotected chest or on a chest
	 * in a claimed chunk, sends no message, and is kept.
	 */
	@Test
	void leavesAloneItemsThatAreNoKeysTownChestsAndUnprotectedChests() throws Exception {
		Block unprotected = new Location(world, 6, 64, 4).getBlock();
		unprotected.setType(Material.CHEST);
		openedAgo(chest, 8 * DAY);
		openedAgo(unprotected, 8 * DAY);
		enable();
		ItemStack key = plugin.getKeyManager().getKeyItem("Bronze"), otherLore = plugin.getKeyManager().getKeyItem("Bronze");
		ItemStack otherType = new ItemStack(Material.STICK, 1);
		otherType.setItemMeta(key.getItemMeta());
		ItemMeta meta = otherLore.getItemMeta();
		meta.setLore(List.of("\u00a77Opens any chest", "", ""));
		otherLore.setItemMeta(meta);
		for (ItemStack item : new ItemStack[] { new ItemStack(Material.TRIPWIRE_HOOK, 1), otherType, otherLore }) {
			thief.getInventory().setItemInMainHand(item);
			assertFalse(click(thief, chest).isCancelled());
		}
		thief.getInventory().setItemInMainHand(key);
		assertFalse(click(thief, unprotected).isCancelled());
		WorldCoord.parseWorldCoord(chest.getLocation()).claim("Town");
		assertFalse(click(thief, chest).isCancelled());
		assertEquals(List.of(), thief.messages);
		assertEquals(1, key.getAmount());
	}

	/**
	 * reload alone, without a restart, applies the edited item type, name and lore to keys built
	 * afterwards.
	 */
	@Test
	void reloadRereadsTheKeyNameLoreAndItemType() throws Exception {
		enable();
		editConfig("TRIPWIRE_HOOK", "STICK");
		editConfig("Key: ", "Old key: ");
		editConfig("outside towns", "anywhere");
		plugin.reload();
		ItemStack key = plugin.getKeyManager().getKeyItem("Bronze");
		assertEquals(Material.STICK, key.getType());
		assertEquals("\u00a76Old key: \u00a7eBronze", key.getItemMeta().getDisplayName());
		assertEquals("\u00a77Opens a protected chest anywhere", key.getItemMeta().getLore().get(0));
	}

	/**
	 * Debug is turned on and the plugin restarted; only then does the enable's "Registering
	 * listeners" line appear.
	 */
	@Test
	void debugLinesReachTheConsoleOnlyWhileDebugIsOn() throws Exception {
		enable();
		assertFalse(out.toString().contains("Registering listeners"));
		editConfig("debug: false", "debug: true");
		restart();
		assertTrue(out.toString().contains("[ALWCkeys] Registering listeners"));
	}

	/**
	 * Lengths sum their parts: "1d12h" is 36 hours, and "soon" gives 0. In a span, 10 days and 999
	 * ms drops the 999 ms to give "1 week 3 days", and 0 gives "0 seconds".
	 */
	@Test
	void timeUtilsReadsConfigLengthsAndWritesThemOut() {
		assertEquals(36 * 60 * MINUTE, TimeUtils.getLengthFromString("1d12h"));
		assertEquals(30 * DAY + 30 * MINUTE, TimeUtils.getLengthFromString("1mo 30m"));
		assertEquals(0, TimeUtils.getLengthFromString("soon"));
		assertEquals("1 week 3 days", TimeUtils.getTimeSpan(10 * DAY + 999, TimeUtils.TimeUnit.SECONDS, TimeUtils.TimeUnit.MONTHS, false, false));
		assertEquals("2 months 1 second", TimeUtils.getTimeSpan(60 * DAY + 1000, TimeUtils.TimeUnit.SECONDS, TimeUtils.TimeUnit.MONTHS, false, false));
		assertEquals("0 seconds", TimeUtils.getTimeSpan(0, TimeUtils.TimeUnit.SECONDS, TimeUtils.TimeUnit.MONTHS, false, false));
	}
}
