/*
 * Checks what a player meets: the help listing, the give and store commands, the minion GUI,
 * feeding by hand, picking up one's own or another's minion, chest linking and purifying, and
 * saving on quit with restoring on join. Each test builds a fresh Host and matches printed lines
 * and users.yml; PREFIX and MINION hold the shared message start and the minion item's fixed text,
 * info builds the GUI's expected info line from six values, and uuid gives the key a player is
 * filed under.
 */
package me.zaltevex.MainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.Test;

public class PlayerTest {
	private static final String PREFIX = "§8[§6Minions§8] §7";
	private static final String MINION = "ARMOR_STAND x1 data 0 name '§6Miner Minion' lore [§7Place me on a block and I will mine, §7the blocks in front of me., , §7Minion Type: §eMiner, ";

	/**
	 * Builds the name-based UUID the server gives an offline-mode player, the same form users.yml
	 * uses for each player key.
	 */
	private static String uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	/**
	 * The fixed /5 is the default count of mined blocks per hunger loss.
	 */
	private static String info(String health, String hunger, String mined, String chest, String food, String purify) {
		return "slot 4: PAPER x1 data 0 name '§6Bob's miner minion' lore [§7Health: §e" + health + ", §7Hunger: §e" + hunger + ", §7Blocks mined: §e" + mined
				+ "/5, §7Ore chest linked: §e" + chest + ", §7Food chest linked: §e" + food + ", §7Purifying: §e" + purify + "]";
	}

	@Test
	public void helpAnswersEveryForm() throws Exception {
		Host host = new Host();
		// Runs nothing, only to clear the start-up output so the next run returns just the help
		// lines.
		host.run();
		String[] help = {"§8§m----§r §6Minions §8§m----", "§6/minion help §7- Show this help.", "§6/minion shop §7- Open the minion store.",
				"§6/minion give <player> <amount> §7- Give minions to a player.", "§6/minion reload §7- Reload the files."};
		// Bare minion from the console and minion ? from a player give the same five lines to
		// their sender.
		assertEquals(Arrays.stream(help).map(l -> "[CONSOLE] " + l + "\n").collect(Collectors.joining()), host.run("minion"));
		assertEquals(Arrays.stream(help).map(l -> "[Bob] " + l + "\n").collect(Collectors.joining()), host.run("cmd Bob minion ?"));
	}

	@Test
	public void giveNeedsThePermissionAndAnOnlinePlayer() throws Exception {
		Host host = new Host();
		host.run("join Bob", "join Alice");
		// Without Minions.permission.give the command prints nothing and the target gets no item.
		assertEquals("", host.run("cmd Bob minion give Alice 2", "show inv Alice"));
		String printed = host.run("perm Bob Minions.permission.give", "cmd Bob minion give Alice 2", "show inv Alice");
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§aGave minions to Alice."));
		assertTrue(printed, printed.contains("[Alice] " + PREFIX + "§aYou received a minion."));
		// The two items share one slot with default values and the target named as owner.
		assertTrue(printed, printed.contains("slot 0: " + MINION.replace("x1", "x2") + "§7Health: §e20, §7Hunger: §e20, §7Blocks Mined: §e0, §7Current Owner: §eAlice]"));
		printed = host.run("cmd Bob minion give Nobody 1");
		assertTrue(printed, printed.startsWith("[Bob] ") && printed.contains("User could not be located."));
	}

	@Test
	public void storeGivesAMinerFreeAndKeepsItsItem() throws Exception {
		Host host = new Host();
		host.run("join Bob");
		assertTrue(host.run("cmd Bob minion shop", "show open Bob").contains("no inventory open"));
		// Without the store permission shop opens nothing; with it, store opens the menu, the
		// click is cancelled so the menu keeps its item, and one free miner is given.
		String printed = host.run("perm Bob Minions.permission.store", "cmd Bob minion store", "click Bob 4", "show inv Bob", "show open Bob");
		assertTrue(printed, printed.contains("InventoryClickEvent cancelled"));
		assertTrue(printed, printed.contains("slot 0: " + MINION + "§7Health: §e20, §7Hunger: §e20, §7Blocks Mined: §e0, §7Current Owner: §eBob]"));
		assertTrue(printed, printed.contains("open: §6Minion Store\nslot 4: ARMOR_STAND x1 data 0 name '§6Miner Minion' lore [§7Click to get a miner minion.]"));
	}

	@Test
	public void ownerOpensTheGuiFilledFromItsState() throws Exception {
		Host host = new Host();
		String id = host.placeMiner();
		// Two stones mined in 20 ticks show as 2 of 5; holding stone, the owner's interaction
		// opens the GUI, and no % placeholder is left in the listing.
		String printed = host.run("setblock 0 64 1 STONE", "setblock 0 64 2 STONE", "tick 20", "hold Bob STONE", "interact Bob " + id, "show open Bob");
		assertTrue(printed, printed.contains("open: §6Miner Minion\n" + info("20", "20", "2", "false", "false", "false")));
		assertTrue(printed, printed.contains("slot 14: CHEST x1 data 0 name '§aLink Ore Chest'"));
		assertFalse(printed, printed.contains("%"));
	}

	@Test
	public void feedingByHandUsesOneItemUntilFull() throws Exception {
		Host host = new Host();
		host.placeMiner();
		host.run("stop");
		// The saved minion is edited to Health 5 and Hunger 11 between two servers, and after join
		// it reappears within the 61 ticks run.
		host.edit("users.yml", "Health: 20", "Health: 5", "Hunger: 20", "Hunger: 11");
		Host again = new Host(host.dir);
		String id = Host.spawned(again.run("join Bob", "tick 61"));
		String interact = "interact Bob " + id;

		// Each interaction eats one held item: bread takes Hunger 11 to 12 and leaves one, the
		// only steak gives 12 to 17, and one of two chickens reaches 20.
		String printed = again.run("hold Bob BREAD 2", interact, "show inv Bob");
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§aYou fed your minion bread. Hunger: 12"));
		assertTrue(printed, printed.contains("slot 0: BREAD x1"));
		printed = again.run("hold Bob COOKED_BEEF 1", interact, "show inv Bob");
		assertTrue(printed, printed.contains("§aYou fed your minion steak. Hunger: 17"));
		assertFalse(printed, printed.contains("slot 0"));
		String chicken = again.run("hold Bob COOKED_CHICKEN 2", interact);
		assertTrue(chicken, chicken.contains("Hunger: 20"));
		printed = again.run(interact, "show inv Bob");
		// At Hunger 20 the interaction is refused and the second chicken stays in hand.
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§eYour minion is not hungry."));
		assertTrue(printed, printed.contains("slot 0: COOKED_CHICKEN x1"));

		// Golden apples raise Health 5 to 15 and then to 20, using two of three; at 20 the third
		// is refused and kept.
		printed = again.run("hold Bob GOLDEN_APPLE 3", interact, interact, "show inv Bob");
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§aYou gave your minion a golden apple. Health: 15"));
		assertTrue(printed, printed.contains("§aYou gave your minion a golden apple. Health: 20"));
		assertTrue(printed, printed.contains("slot 0: GOLDEN_APPLE x1"));
		printed = again.run(interact, "show inv Bob");
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§eYour minion is at full health."));
		assertTrue(printed, printed.contains("slot 0: GOLDEN_APPLE x1"));
		assertTrue(chicken, chicken.contains("§aYou fed your minion cooked chicken. Hunger: 20"));
	}

	@Test
	public void pickUpNeedsRoomAndCarriesTheState() throws Exception {
		Host host = new Host();
		String id = host.placeMiner();
		// This mining run ends at Hunger 19 with 1 on the counter, the values the picked-up item
		// must carry; giving 2304 items fills all 36 slots at 64 each.
		host.run("setblock 0 64 0 STONE", "setblock 0 64 1 STONE", "setblock 0 64 2 STONE", "setblock 0 64 3 STONE", "tick 18",
				"setblock 0 64 1 STONE", "setblock 0 64 2 STONE", "tick 36", "minion give Bob 2304");
		// Sneaking, the owner's interaction would pick the minion up, but the full inventory
		// refuses and the stand stays.
		String printed = host.run("sneak Bob on", "interact Bob " + id);
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§cYour inventory is full."));
		assertFalse(printed, printed.contains("removed"));
		// Emptying the held slot frees room, so the pickup goes through, the stand is removed and
		// its Location leaves users.yml.
		printed = host.run("hold Bob AIR", "interact Bob " + id, "show inv Bob");
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§aYou picked up your minion."));
		assertTrue(printed, printed.contains("removed ArmorStand " + id + " "));
		assertTrue(printed, printed.contains("slot 0: " + MINION + "§7Health: §e20, §7Hunger: §e19, §7Blocks Mined: §e1, §7Current Owner: §eBob]"));
		assertFalse(host.file("users.yml"), host.file("users.yml").contains("Location"));
	}

	@Test
	public void someoneElseNeedsThePermissionAndASecondClickWithinSixtyTicks() throws Exception {
		Host host = new Host();
		String id = host.placeMiner();
		String interact = "interact Alice " + id;
		String printed = host.run("join Alice", interact);
		assertTrue(printed, printed.contains("[Alice] " + PREFIX + "§cThis minion is not yours."));
		// Without Minions.permission.remove another player is refused; with it, a click only asks
		// for a second one, and a click 60 ticks later asks again instead of picking up.
		printed = host.run("perm Alice Minions.permission.remove", interact, "tick 60", interact);
		assertEquals(printed, 2, Host.count(printed, "Click again within 3 seconds to pick up this minion."));
		assertFalse(printed, printed.contains("removed"));
		// A click 59 ticks after the last prompt is inside the window, so the minion is picked up
		// with its owner kept in the lore.
		printed = host.run("tick 59", interact, "show inv Alice");
		assertTrue(printed, printed.contains("[Alice] " + PREFIX + "§aYou picked up the minion of Bob."));
		assertTrue(printed, printed.contains("removed ArmorStand " + id + " "));
		assertTrue(printed, printed.contains("slot 0: " + MINION + "§7Health: §e20, §7Hunger: §e20, §7Blocks Mined: §e0, §7Current Owner: §eBob]"));
		assertFalse(host.file("users.yml"), host.file("users.yml").contains("Location"));

		String away = host.placeMiner();
		host.link(away, 14, "3 64 0");
		// With its linked chest broken and the owner gone, two clicks by the other player remove
		// the second minion and stack its item onto the first, and no Location stays saved.
		printed = host.run("setblock 3 64 0 AIR", "quit Bob", "interact Alice " + away, "interact Alice " + away, "tick 25", "show inv Alice");
		assertTrue(printed, printed.contains("removed ArmorStand " + away + " "));
		assertTrue(printed, printed.contains("slot 0: ARMOR_STAND x2 "));
		assertFalse(host.file("users.yml"), host.file("users.yml").contains("Location"));
	}

	@Test
	public void guiLinksChestsAndTogglesPurifying() throws Exception {
		Host host = new Host();
		String id = host.placeMiner();
		String printed = host.run("setblock 3 64 3 CHEST", "setblock 4 64 3 CHEST", "interact Bob " + id, "click Bob 22", "perm Bob Minions.permission.purify", "click Bob 22");
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§cYou do not have permission to do that.\nInventoryClickEvent cancelled\n[Bob] " + PREFIX + "§aPurifying enabled."));
		// Slot 14 asks for a chest and the sneaking right-click links it; a second click on slot
		// 16 cancels the pending food link, so the next right-click on a chest is an ordinary,
		// uncancelled interaction that saves nothing.
		printed = host.run("click Bob 14", "sneak Bob on", "rightclick Bob 3 64 3", "click Bob 16", "click Bob 16", "rightclick Bob 4 64 3");
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§eSneak and right-click a chest to link it."));
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§aChest linked."));
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§eLinking cancelled."));
		assertTrue(printed, printed.endsWith("PlayerInteractEvent not cancelled\n"));
		assertFalse(host.file("users.yml"), host.file("users.yml").contains("FoodChest"));
		host.run("click Bob 16", "rightclick Bob 4 64 3");
		String users = host.file("users.yml");
		// Linking through slot 16 again saves FoodChest beside LinkedChest and Purifying.
		assertTrue(users, users.contains("LinkedChest: world,3.0,64.0,3.0") && users.contains("FoodChest: world,4.0,64.0,3.0") && users.contains("Purifying: true"));

		// Clicking a linked slot unlinks that chest only, and slot 22 turns purifying off, leaving
		// FoodChest in place.
		printed = host.run("click Bob 14", "click Bob 22");
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§eChest unlinked."));
		assertTrue(printed, printed.contains("[Bob] " + PREFIX + "§ePurifying disabled."));
		users = host.file("users.yml");
		assertTrue(users, !users.contains("LinkedChest") && users.contains("FoodChest: world,4.0,64.0,3.0"));
	}

	@Test
	public void quitSavesAndRemovesTheMinersAndJoinBringsThemBack() throws Exception {
		Host host = new Host();
		String id = host.placeMiner();
		host.run("setblock 3 64 3 CHEST", "interact Bob " + id, "click Bob 14", "sneak Bob on", "rightclick Bob 3 64 3", "sneak Bob off", "close Bob",
				"setblock 0 64 1 STONE", "setblock 0 64 2 STONE", "tick 20");
		// A player who joins with no minions is saved as Miners: NONE; on quit the owner's stand
		// is removed and its location, mined count and chest link are written.
		String printed = host.run("join Alice", "quit Bob", "tick 20");
		assertTrue(printed, printed.contains("removed ArmorStand " + id + " "));
		String users = host.file("users.yml");
		assertTrue(users, users.contains(uuid("Alice") + ":\n  Miners: NONE"));
		assertTrue(users, users.contains(uuid("Bob") + ":\n  Miners:\n    '0':\n      Location: world,0.5,64.0,0.5,0.0"));
		assertTrue(users, users.contains("BlocksMined: 2") && users.contains("LinkedChest: world,3.0,64.0,3.0"));
		// After joining, the miner returns within 61 ticks with the same count and chest link.
		String again = Host.spawned(host.run("join Bob", "tick 61"));
		printed = host.run("interact Bob " + again, "show open Bob");
		assertTrue(printed, printed.contains(info("20", "20", "2", "true", "false", "false")));
	}

	@Test
	public void unlinkedChestsAndPurifyingOffSurviveQuitAndJoin() throws Exception {
		Host host = new Host();
		String id = host.placeMiner();
		host.run("setblock 3 64 3 CHEST", "setblock 4 64 3 CHEST", "perm Bob Minions.permission.purify", "interact Bob " + id, "click Bob 22",
				"click Bob 14", "sneak Bob on", "rightclick Bob 3 64 3", "click Bob 16", "rightclick Bob 4 64 3");
		String users = host.file("users.yml");
		assertTrue(users, users.contains("LinkedChest") && users.contains("FoodChest") && users.contains("Purifying"));
		// Clearing all three before quitting must survive the round trip: the GUI shows false
		// everywhere and the keys are absent from users.yml rather than saved as false.
		host.run("click Bob 14", "click Bob 16", "click Bob 22", "sneak Bob off", "quit Bob", "tick 20");
		String again = Host.spawned(host.run("join Bob", "tick 61"));
		String printed = host.run("interact Bob " + again, "show open Bob");
		assertTrue(printed, printed.contains(info("20", "20", "0", "false", "false", "false")));
		users = host.file("users.yml");
		assertFalse(users, users.contains("LinkedChest") || users.contains("FoodChest") || users.contains("Purifying"));
	}
}
