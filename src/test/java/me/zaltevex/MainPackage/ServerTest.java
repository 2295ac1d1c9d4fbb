/*
 * Checks start-up, reload and stop, the checks for the economy and protection plug-ins, and the
 * getters other plug-ins call. Because settings are read when the plug-in starts, several tests
 * stop a first server, edit a YAML file in its folder and start a new Host there; moneyHost does
 * so to switch on paid store buys, feeding and healing, then starts with the economy plug-in
 * present. HELP shows the commands work and DISABLED that they are gone.
 */
package me.zaltevex.MainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import me.zaltevex.MainPackage.Methods.EconomyMethods;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class ServerTest {
	private static final String HELP = "/minion shop";
	private static final String DISABLED = "Unknown command.";

	private static Host moneyHost() throws Exception {
		Host host = new Host();
		host.run("stop");
		host.edit("Store.yml", "Vault: false", "Vault: true");
		host.edit("Miner.yml", "Feed_With_Money: false", "Feed_With_Money: true");
		host.edit("Miner.yml", "Heal_With_Money: false", "Heal_With_Money: true");
		return new Host(host.dir, "Vault");
	}

	@Test
	public void moreBlocksInFrontThanFiveWarnsAndStartGoesOn() throws Exception {
		Host host = new Host();
		host.run("stop");
		// Asking for 6 blocks ahead, more than five, makes start-up print the free-version
		// warning, yet the plug-in stays enabled and answers commands.
		host.edit("Miner.yml", "BlocksToMine_InFront: 3", "BlocksToMine_InFront: 6");
		// A server starts with no instance left from an earlier plug-in object.
		Field instance = MinionFreeMain.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		host = new Host(host.dir);
		String printed = host.run("minion help");
		assertTrue(printed, printed.contains("[WARNING] [Minions] Looks like you have the free version."));
		assertTrue(MinionFreeMain.getInstance().isEnabled());
		assertTrue(printed, printed.contains(HELP));
	}

	@Test
	public void versionBannerOnlyAbove18() throws Exception {
		String printed = new Host().run();
		// A Host without a version option runs above 1.8 and prints the banner; at 1.8.8 the
		// version is logged instead, with no banner.
		assertTrue(printed, printed.contains("Server version seems to be higher"));
		printed = new Host("1.8.8").run("minion help");
		assertTrue(printed, printed.contains("[INFO] [Minions] 1.8.8"));
		assertFalse(printed, printed.contains("Server version seems to be higher"));
		assertTrue(printed, printed.contains(HELP));
	}

	@Test
	public void reloadRespawnsMinersAndReadsChangedSettings() throws Exception {
		Host host = new Host();
		String id = host.placeMiner();
		// Limit is lowered to 1 while running; after reload the old stand is gone by tick 9 and a
		// new one with another id appears on tick 10.
		host.edit("Miner.yml", "Limit: 3", "Limit: 1");
		String printed = host.run("minion reload", "tick 9");
		assertTrue(printed, printed.contains("Minions files reloaded."));
		assertTrue(printed, printed.contains("removed ArmorStand " + id + " "));
		assertFalse(printed, printed.contains("spawned"));
		printed = host.run("tick 1");
		assertTrue(printed, printed.contains("at world,0.5,64.0,0.5 yaw 0.0"));
		assertFalse(printed, Host.spawned(printed).equals(id));
		// The one respawned miner already meets the reloaded Limit of 1, so another is refused.
		printed = host.run("minion give Bob 1", "setblock 2 63 0 STONE", "rightclick Bob 2 63 0");
		assertTrue(printed, printed.contains("You have reached your Miner minion limit."));
		assertFalse(printed, printed.contains("spawned"));
	}

	@Test
	public void stopSavesAndRemovesMiners() throws Exception {
		Host host = new Host();
		String id = host.placeMiner();
		host.run("setblock 0 64 1 STONE", "tick 40");
		// Stopping removes each live stand and writes its location and the one mined block.
		String printed = host.run("stop", "show entities");
		assertTrue(printed, printed.contains("removed ArmorStand " + id + " "));
		assertFalse(printed, printed.contains("alive"));
		String users = host.file("users.yml");
		assertTrue(users, users.contains("Location: world,0.5,64.0,0.5,0.0"));
		assertTrue(users, users.contains("BlocksMined: 1"));
	}

	@Test
	public void moneyOptionWithoutVaultDisablesThePlugin() throws Exception {
		Host host = new Host();
		host.run("stop");
		// Paid feeding without the economy plug-in stops this plug-in, so its commands are
		// unknown; paid store buys alone do the same, and only starting with the economy plug-in
		// present sets up the economy.
		host.edit("Miner.yml", "Feed_With_Money: false", "Feed_With_Money: true");
		String printed = new Host(host.dir).run("minion help");
		assertTrue(printed, printed.contains("Vault could not be located."));
		assertTrue(printed, printed.contains(DISABLED));
		host.edit("Miner.yml", "Feed_With_Money: true", "Feed_With_Money: false");
		host.edit("Store.yml", "Vault: false", "Vault: true");
		printed = new Host(host.dir).run("minion help");
		assertTrue(printed, printed.contains("Vault could not be located."));
		assertTrue(printed, printed.contains(DISABLED));
		printed = new Host(host.dir, "Vault").run("minion help");
		assertTrue(printed, printed.contains("Vault located setting up economy..."));
		assertTrue(printed, printed.contains(HELP));
	}

	@Test
	public void protectionPluginsDecidePlacementAfterFiveTicks() throws Exception {
		String[][] plugins = {{"WorldGuard", "WorldGuard has been found", "worldguard.build"}, {"ASkyBlock", "ASkyblock has been found", "askyblock.island"}, {"AcidIsland", "AcidIsland has been found", "acidisland.island"}, {"Towny", "Towny has been found", "towny.build"}};
		for (String[] p : plugins) {
			Host host = new Host(p[0]);
			// Each protection plug-in is reported only on the fifth tick; until its build
			// permission is granted placement is refused and nothing spawns, then the same
			// right-click places.
			String printed = host.run("tick 4");
			assertFalse(p[0] + printed, printed.contains(p[1]));
			printed = host.run("tick 1");
			assertTrue(p[0] + printed, printed.contains(p[1]));
			printed = host.run("join Bob", "minion give Bob 1", "setblock 0 63 0 STONE", "rightclick Bob 0 63 0");
			assertTrue(p[0] + printed, printed.contains("You can not place a minion here."));
			assertFalse(p[0] + printed, printed.contains("spawned"));
			printed = host.run("perm Bob " + p[2], "rightclick Bob 0 63 0");
			assertTrue(p[0] + printed, printed.contains("minion has been placed."));
			Host.spawned(printed);
			host.run("stop");
		}
	}

	@Test
	public void storeTakesTheCostOrRefusesWithoutMoney() throws Exception {
		Host host = moneyHost();
		// Buying from 700 leaves 200, so the miner costs 500; with 200 the second buy is refused
		// and no item is added.
		String printed = host.run("join Bob", "perm Bob Minions.permission.store", "money Bob 700", "cmd Bob minion shop", "click Bob 4", "show money Bob", "show inv Bob");
		assertTrue(printed, printed.contains("You bought a miner minion."));
		assertTrue(printed, printed.contains("money Bob 200.0"));
		assertTrue(printed, printed.contains("slot 0: ARMOR_STAND x1"));
		printed = host.run("cmd Bob minion shop", "click Bob 4", "show money Bob", "show inv Bob");
		assertTrue(printed, printed.contains("You do not have enough money to buy this."));
		assertTrue(printed, printed.contains("money Bob 200.0"));
		assertFalse(printed, printed.contains("slot 1:"));
	}

	@Test
	public void guiHealsAndFeedsForMoneyUpToTheMaximum() throws Exception {
		Host host = moneyHost();
		host.placeMiner();
		// Maximum Health and Hunger are raised to 27 and 22 and read by reload; the respawned
		// minion still starts at 20 and 20.
		host.edit("Miner.yml", "Health: 20", "Health: 27");
		host.edit("Miner.yml", "Hunger: 20", "Hunger: 22");
		String id = Host.spawned(host.run("minion reload", "tick 10"));
		// Slot 10 heals and slot 12 feeds; with no money both are refused and nothing changes.
		String printed = host.run("interact Bob " + id, "click Bob 10", "click Bob 12", "show open Bob");
		assertTrue(printed, printed.contains("You do not have enough money to heal this minion."));
		assertTrue(printed, printed.contains("You do not have enough money to feed this minion."));
		assertTrue(printed, printed.contains("Health: §e20, §7Hunger: §e20"));
		// From 250, one heal raises Health 20 to 25 for 100.
		printed = host.run("money Bob 250", "click Bob 10", "show open Bob", "show money Bob");
		assertTrue(printed, printed.contains("Health: §e25, §7Hunger: §e20"));
		assertTrue(printed, printed.contains("money Bob 150.0"));
		// The next heal stops at 27 and a feed reaches 22, together costing the remaining 150; at
		// both maximums further clicks are refused and cost nothing.
		printed = host.run("click Bob 10", "click Bob 12", "show open Bob", "show money Bob");
		assertTrue(printed, printed.contains("Health: §e27, §7Hunger: §e22"));
		assertTrue(printed, printed.contains("money Bob 0.0"));
		printed = host.run("click Bob 10", "click Bob 12", "show money Bob");
		assertTrue(printed, printed.contains("Your minion is at full health."));
		assertTrue(printed, printed.contains("Your minion is not hungry."));
		assertTrue(printed, printed.contains("money Bob 0.0"));
	}

	@Test
	public void apiForOtherPlugins() throws Exception {
		Host host = moneyHost();
		MinionFreeMain pl = MinionFreeMain.getInstance();
		assertEquals(3, pl.getMiner().getInt("MinerSettings.Limit"));
		assertTrue(pl.getStore().getBoolean("StoreSettings.EnableStore"));
		assertNotNull(pl.getPlayerData());
		assertTrue(pl.getMainMethods().isNumber("7"));
		// With no protection plug-in option, getWorldGuard returns null.
		assertNull(pl.getWorldGuard());
		// addEnchants reads |-separated enchantment;level pairs, and both entries end up on the
		// pickaxe at levels 3 and 1.
		ItemStack pick = pl.getItemMethods().addEnchants("fortune;3|34;1", new ItemStack(Material.IRON_PICKAXE));
		assertEquals(Integer.valueOf(3), pick.getEnchantments().get(Enchantment.getByName("LOOT_BONUS_BLOCKS")));
		assertEquals(Integer.valueOf(1), pick.getEnchantments().get(Enchantment.DURABILITY));
		host.run("money Bob 100");
		EconomyMethods eco = pl.getEcoMethods();
		// hasEnough is inclusive: a balance of 100 covers 100 but not 101, and withdrawing 30 then
		// depositing 5 leaves 75.
		assertTrue(eco.hasEnough("Bob", 100));
		assertFalse(eco.hasEnough("Bob", 101));
		eco.withdrawPlayer("Bob", 30);
		eco.depositPlayer("Bob", 5);
		String printed = host.run("show money Bob");
		assertTrue(printed, printed.contains("money Bob 75.0"));
	}
}
