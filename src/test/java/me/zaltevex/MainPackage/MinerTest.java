/*
 * Drives the miner minion through Host console lines and checks the printed output, the world and
 * users.yml: placing, mining, routing to a linked chest, purifying, redstone pausing, hunger and
 * death, protection and respawning. Most tests start from Host.placeMiner, which stands the minion
 * on 0 63 0 facing +Z, so the blocks it mines lie at 0 64 1 onward. start gives a test a server
 * that has read edited Miner.yml values, while gui and manipulateCancelled read state back through
 * the GUI listing and a fired event.
 */
package me.zaltevex.MainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class MinerTest {
	/**
	 * The first server writes the default Miner.yml and is stopped before the pairwise
	 * replacements go in, so only the second server, started in the same folder, reads the edited
	 * values.
	 */
	private static Host start(String... replace) throws Exception {
		Host first = new Host();
		first.run("stop");
		first.edit("Miner.yml", replace);
		return new Host(first.dir);
	}

	/**
	 * Returns the GUI listing, whose info item carries the health, hunger and blocks-mined lore
	 * the tests match, and closes it before the next command.
	 */
	private static String gui(Host host, String id) throws Exception {
		return host.run("interact Bob " + id, "show open Bob", "close Bob");
	}

	/**
	 * Only the first live armour stand found is tried, with the player as the manipulator; the
	 * result is whether any listener cancelled the event, and with no live stand the test fails.
	 */
	private static boolean manipulateCancelled() {
		for (Entity e : Bukkit.getServer().getWorld().getEntities()) {
			if (e instanceof ArmorStand && !e.isDead()) {
				PlayerArmorStandManipulateEvent ev = new PlayerArmorStandManipulateEvent(Bukkit.getPlayerExact("Bob"), (ArmorStand) e);
				Bukkit.getPluginManager().callEvent(ev);
				return ev.isCancelled();
			}
		}
		throw new AssertionError("no armour stand");
	}

	@Test
	public void placeSpawnsASmallStandFacingThePlayerAndStoresIt() throws Exception {
		Host host = new Host();
		host.placeMiner();
		// Turning the player to yaw 90 before the second placement shows that the stand takes the
		// player's yaw rather than a fixed one.
		String printed = host.run("look Bob 90", "minion give Bob 1", "setblock 5 63 5 STONE", "rightclick Bob 5 63 5", "show entities", "show inv Bob");
		assertTrue(printed, printed.contains("[Bob] §8[§6Minions§8] §7§aYour Miner minion has been placed."));
		assertTrue(printed, printed.contains("'§6Miner Minion' at world,0.5,64.0,0.5 yaw 0.0 alive"));
		assertTrue(printed, printed.contains("'§6Miner Minion' at world,5.5,64.0,5.5 yaw 90.0 alive"));
		assertFalse(printed, printed.contains("slot 0:"));
		for (Entity e : Bukkit.getServer().getWorld().getEntities()) {
			assertTrue(e.toString(), ((ArmorStand) e).isSmall());
		}
		String users = host.file("users.yml");
		// Minions are keyed '0', '1' in placing order; Location adds the yaw after x, y, z, and a
		// new minion starts at Health 20, Hunger 20 and BlocksMined 0.
		assertTrue(users, users.contains("'0':\n      Location: world,0.5,64.0,0.5,0.0\n      Health: 20\n      Hunger: 20\n      BlocksMined: 0"));
		assertTrue(users, users.contains("'1':\n      Location: world,5.5,64.0,5.5,90.0"));
	}

	@Test
	public void onTwelvePlaceIsRefusedOnAMinionOffHandOverTheLimitAndStackedAndManipulatingIsCancelled() throws Exception {
		Host host = new Host();
		host.placeMiner();
		// After placeMiner, the next item is refused on the occupied block and from the off hand,
		// then placed at 2 63 0; another goes to 4 63 0, making three, so the one at 6 63 0 meets
		// the limit.
		String printed = host.run("minion give Bob 1", "rightclick Bob 0 63 0", "setblock 2 63 0 STONE", "rightclick Bob 2 63 0 offhand",
				"rightclick Bob 2 63 0", "minion give Bob 1", "setblock 4 63 0 STONE", "rightclick Bob 4 63 0",
				"minion give Bob 1", "setblock 6 63 0 STONE", "rightclick Bob 6 63 0", "minion give Bob 1", "setblock 8 63 0 STONE", "rightclick Bob 8 63 0", "show inv Bob");
		assertTrue(printed, printed.contains("[Bob] §8[§6Minions§8] §7§cA minion is already standing there."));
		assertTrue(printed, printed.contains("[Bob] §8[§6Minions§8] §7§cYou can not place a minion here."));
		assertTrue(printed, printed.contains("[Bob] §8[§6Minions§8] §7§cYou have reached your Miner minion limit."));
		assertTrue(printed, printed.contains("[Bob] §cPlease unstack minions before placing."));
		assertEquals(printed, 2, Host.count(printed, "spawned ArmorStand"));
		// The item refused by the limit stays in hand and the next give stacks onto it, so the
		// last right-click holds two and gets the unstack refusal.
		assertTrue(printed, printed.contains("slot 0: ARMOR_STAND x2"));
		String users = host.file("users.yml");
		assertTrue(users, users.contains("'2':"));
		assertFalse(users, users.contains("'3':"));
		assertTrue(manipulateCancelled());
	}

	@Test
	public void onOneEightTheOffHandPlacesAndManipulatingIsLeftAlone() throws Exception {
		// Option 1.8.8 starts the server as that version, where an off-hand right-click still
		// places and manipulation is left uncancelled.
		Host host = new Host("1.8.8");
		String printed = host.run("join Bob", "minion give Bob 1", "setblock 0 63 0 STONE", "rightclick Bob 0 63 0 offhand");
		assertTrue(printed, printed.contains("spawned ArmorStand"));
		assertTrue(host.file("users.yml").contains("world,0.5,64.0,0.5,0.0"));
		assertFalse(manipulateCancelled());
	}

	@Test
	public void minerMinesAheadIntoDropsSkippingBedrock() throws Exception {
		Host host = new Host();
		host.placeMiner();
		// The default BlocksToMine_InFront of 3 reaches 0 64 1 to 0 64 3: stone and ore there drop
		// as themselves at their block, the bedrock is skipped, and the stone at 0 64 4 is out of
		// reach.
		String printed = host.run("setblock 0 64 1 STONE", "setblock 0 64 2 IRON_ORE", "setblock 0 64 3 BEDROCK", "setblock 0 64 4 STONE",
				"tick 40", "show drops", "show block 0 64 1", "show block 0 64 3", "show block 0 64 4");
		assertTrue(printed, printed.contains("drop STONE x1 data 0 at 0,64,1"));
		assertTrue(printed, printed.contains("drop IRON_ORE x1 data 0 at 0,64,2"));
		assertEquals(printed, 2, Host.count(printed, "drop "));
		assertTrue(printed, printed.contains("block AIR:0\nblock BEDROCK:0\nblock STONE:0"));
	}

	@Test
	public void linkedChestAndPurifyingRouteTheMinedItems() throws Exception {
		Host host = new Host();
		String id = host.placeMiner();
		host.link(id, 14, "3 64 0");
		assertTrue(host.file("users.yml").contains("LinkedChest: world,3.0,64.0,0.0"));
		// Slot 22 toggles purifying; without Minions.permission.purify it is refused, and the
		// mined stone goes into the linked chest as cobblestone instead of dropping.
		String printed = host.run("setblock 0 64 1 STONE", "tick 40", "interact Bob " + id, "click Bob 22", "close Bob", "show chest 3 64 0");
		assertTrue(printed, printed.contains("[Bob] §8[§6Minions§8] §7§cYou do not have permission to do that."));
		assertTrue(printed, printed.contains("slot 0: COBBLESTONE x1"));
		assertFalse(printed, printed.contains("dropped"));

		// With the permission purifying turns on, and iron ore then arrives in the chest as an
		// iron ingot in the next slot.
		printed = host.run("perm Bob Minions.permission.purify", "interact Bob " + id, "click Bob 22", "close Bob", "setblock 0 64 1 IRON_ORE", "tick 40", "show chest 3 64 0");
		assertTrue(printed, printed.contains("[Bob] §8[§6Minions§8] §7§aPurifying enabled."));
		assertTrue(printed, printed.contains("slot 1: IRON_INGOT x1"));

		// Clicking slot 14 again unlinks the chest; purifying is still on, so coal ore now drops
		// at its block as a coal block and the chest gets nothing.
		printed = host.run("interact Bob " + id, "click Bob 14", "close Bob", "setblock 0 64 1 COAL_ORE", "tick 40", "show drops", "show chest 3 64 0");
		assertTrue(printed, printed.contains("[Bob] §8[§6Minions§8] §7§eChest unlinked."));
		assertTrue(printed, printed.contains("drop COAL_BLOCK x1 data 0 at 0,64,1"));
		assertFalse(printed, printed.contains("slot 2:"));
		assertFalse(host.file("users.yml").contains("LinkedChest"));
	}

	@Test
	public void aSwingThatFillsTheChestLeavesTheRestStandingAndCountsOnlyTheMined() throws Exception {
		Host host = new Host();
		String id = host.placeMiner();
		host.link(id, 14, "3 64 0");
		Chest chest = (Chest) Bukkit.getServer().getWorld().getBlockAt(3, 64, 0).getState();
		for (int i = 0; i < 26; i++) {
			chest.getInventory().addItem(new ItemStack(Material.STONE, 64));
		}
		String printed = host.run("setblock 0 64 1 DIRT", "setblock 0 64 2 DIRT", "setblock 0 64 3 DIRT", "tick 40", "show block 0 64 1", "show block 0 64 2", "show block 0 64 3") + gui(host, id);
		// 26 stacks of 64 leave one of the chest's 27 slots empty; only 0 64 1 is mined, the other
		// two stay, and the counter shows 1 of the default 5, so blocks left standing are not
		// counted.
		assertTrue(printed, printed.contains("block AIR:0\nblock DIRT:0\nblock DIRT:0"));
		assertTrue(printed, printed.contains("§7Blocks mined: §e1/5,"));
	}

	@Test
	public void redstoneBesideTheMinerPausesIt() throws Exception {
		Host host = new Host();
		host.placeMiner();
		// Three power sources are tried in turn beside the miner, a redstone block and a lever
		// with data 8 east of it, then a redstone torch west of it; after 40 ticks each, the stone
		// at 0 64 1 is still there.
		String printed = host.run("setblock 0 64 1 STONE", "setblock 1 64 0 REDSTONE_BLOCK", "tick 40", "setblock 1 64 0 LEVER:8", "tick 40",
				"setblock 1 64 0 AIR", "setblock -1 64 0 REDSTONE_TORCH_ON", "tick 40", "show block 0 64 1");
		assertFalse(printed, printed.contains("dropped"));
		assertTrue(printed, printed.contains("block STONE:0"));
		printed = host.run("setblock -1 64 0 LEVER:0", "tick 40", "show block 0 64 1");
		assertTrue(printed, printed.contains("dropped STONE x1 data 0 at 0,64,1"));
	}

	@Test
	public void hungerCostsHealthAndAtZeroHealthTheMinerDies() throws Exception {
		Host host = start("Health: 20", "Health: 2", "Hunger: 20", "Hunger: 1", "Blocks_for_hunger_loss: 5", "Blocks_for_hunger_loss: 1");
		String id = host.placeMiner();
		String printed = host.run("setblock 0 64 1 STONE", "tick 40") + gui(host, id);
		// With Health 2, Hunger 1 and a hunger loss after every block, one stone leaves Hunger at
		// 1, takes Health to 1 and sets the counter back to 0 of 1.
		assertTrue(printed, printed.contains("lore [§7Health: §e1, §7Hunger: §e1, §7Blocks mined: §e0/1,"));
		assertTrue(host.file("users.yml").contains("'0':"));

		// A second stone takes Health to 0; within the extra 10 ticks the owner is told, the stand
		// is dead, nothing respawns and its users.yml entry is gone.
		printed = host.run("setblock 0 64 1 STONE", "tick 40", "tick 10", "show entities");
		assertTrue(printed, printed.contains("[Bob] §8[§6Minions§8] §7§cYour miner minion has died."));
		assertTrue(printed, printed.contains("ArmorStand " + id + " '§6Miner Minion' at world,0.5,64.0,0.5 yaw 0.0 dead"));
		assertFalse(printed, printed.contains("spawned"));
		assertFalse(host.file("users.yml").contains("'0':"));
	}

	@Test
	public void foodChestFeedsAndHealsWhileMiningUnlessFoodOrHealingIsOff() throws Exception {
		for (boolean[] on : new boolean[][] {{true, true}, {false, true}, {true, false}}) {
			boolean food = on[0];
			Host host = start("Health: 20", "Health: 3", "Hunger: 20", "Hunger: 2", "Blocks_for_hunger_loss: 5", "Blocks_for_hunger_loss: 1",
					"Feed_With_Food: true", "Feed_With_Food: " + food, "Heal_With_GoldenApple: true", "Heal_With_GoldenApple: " + on[1]);
			String id = host.placeMiner();
			host.link(id, 16, "3 64 0");
			Chest chest = (Chest) Bukkit.getServer().getWorld().getBlockAt(3, 64, 0).getState();
			chest.getInventory().addItem(new ItemStack(Material.BREAD), new ItemStack(Material.GOLDEN_APPLE));
			String printed = host.run("setblock 0 64 1 STONE", "setblock 0 64 2 STONE", "setblock 0 64 3 STONE", "tick 40", "show chest 3 64 0") + gui(host, id);
			assertEquals(printed, food, !printed.contains("BREAD"));
			assertEquals(printed, on[1], !printed.contains("GOLDEN_APPLE x1 data 0\n"));
			// Starting at Health 3 and Hunger 2 and losing hunger after each of three stones, the
			// runs end at 3 and 2 with both options on, 3 and 1 without food, and 2 and 2 without
			// healing.
			assertTrue(printed, printed.contains("[§7Health: §e" + (on[1] ? 3 : 2) + ", §7Hunger: §e" + (food ? 2 : 1) + ","));
		}
	}

	@Test
	public void damageUnloadAndPistonsAtAMinerAreCancelled() throws Exception {
		Host host = new Host();
		String id = host.placeMiner();
		// The four pistons push toward the miner's block from the north, along the row above it,
		// from the east and from above; unload 3 3 names a chunk without a minion.
		String printed = host.run("damage " + id, "show entities", "unload 0 0", "unload 3 3", "piston 0 64 -3 south", "piston 0 65 -3 south", "piston 4 64 0 west", "piston 0 70 0 down");
		assertTrue(printed, printed.startsWith("EntityDamageEvent cancelled\nArmorStand " + id));
		assertTrue(printed, printed.contains(" alive\nChunkUnloadEvent cancelled\nChunkUnloadEvent not cancelled\n"));
		assertTrue(printed, printed.endsWith("BlockPistonExtendEvent cancelled\nBlockPistonExtendEvent cancelled\nBlockPistonExtendEvent cancelled\nBlockPistonExtendEvent cancelled\n"));
		// A piston far away and one at 0 64 2 pushing south, away from the miner, are both left
		// alone.
		printed = host.run("piston 5 64 5 south", "piston 0 64 2 south");
		assertEquals(printed, 2, Host.count(printed, "BlockPistonExtendEvent not cancelled"));
	}

	@Test
	public void killedMinerComesBackWithItsStateAndKeepsItAfterQuit() throws Exception {
		// Hunger starts at 1 and is lost after every 2 blocks, so two stones take Health from 20
		// to 19 before the kill; the new stand appears within 5 ticks under another id.
		Host host = start("Hunger: 20", "Hunger: 1", "Blocks_for_hunger_loss: 5", "Blocks_for_hunger_loss: 2");
		String id = host.placeMiner();
		host.link(id, 14, "3 64 0");
		String printed = host.run("setblock 0 64 1 STONE", "setblock 0 64 2 STONE", "tick 40", "kill " + id, "tick 5");
		Matcher m = Pattern.compile("spawned ArmorStand (\\d+) '[^']*' at world,0.5,64.0,0.5 yaw 0.0 alive").matcher(printed);
		assertTrue(printed, m.find());
		String again = m.group(1);
		assertFalse(again.equals(id));
		printed = host.run("setblock 0 64 1 STONE", "tick 40", "show chest 3 64 0") + gui(host, again);
		assertTrue(printed, printed.contains("slot 0: COBBLESTONE x3"));
		// Health, hunger, the 1 of 2 counter and the chest link all carry over the respawn, and
		// stay saved after the owner quits.
		assertTrue(printed, printed.contains("[§7Health: §e19, §7Hunger: §e1, §7Blocks mined: §e1/2, §7Ore chest linked: §etrue,"));

		host.run("quit Bob", "kill " + again, "tick 25");
		String users = host.file("users.yml");
		for (String line : new String[] {"Health: 19\n", "Hunger: 1\n", "BlocksMined: 1\n", "LinkedChest: world,3.0,64.0,0.0\n"}) {
			assertTrue(users, users.contains(line));
		}
	}
}
