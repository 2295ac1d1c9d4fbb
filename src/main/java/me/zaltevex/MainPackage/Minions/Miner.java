/*
 * Runs the miner minions. A self-rescheduling task swings each live miner's arm and respawns a
 * dead one from its saved state. The other methods break the blocks in front of a miner, send the
 * drops to a linked output chest, and feed or heal the miner from a linked food chest. All state
 * lives in maps on the plugin instance keyed by the minion entity: minion_miner_Pickaxe lists the
 * miners, and the owner, health, hunger, mined-count and chest maps hold the rest. A chest link is
 * checked when read; if its block is no longer a chest or trapped chest, the link is dropped and
 * the minion is saved again through saveMinion.
 */
package me.zaltevex.MainPackage.Minions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

public class Miner {

	/**
	 * Fetched when a Miner is constructed, so the plugin instance must already exist by then.
	 */
	MinionFreeMain pl = MinionFreeMain.getInstance();
	
	/**
	 * Schedules one pass after MinerSettings.Ticks_Per_Movement ticks. Each pass schedules the
	 * next by calling this method again, so the chain runs until isReloading is true, and the
	 * delay is read again on every pass.
	 */
	public void startMiners() {
		new BukkitRunnable() {
			// These fields carry one dead miner's state from the scan to the respawn step. A new
			// runnable is made for each pass, so they start empty. Because the fields hold only
			// one miner, a pass respawns at most one: the last dead miner with an online owner met
			// in the loop.
			Entity removeEntity = null;
			String type = "";
			UUID puuid = null;
			Location loc = null;
			float yaw = 0;
			int health = 0;
			int hunger = 0;
			int blocksmined = 0;
			Chest chest = null;
			Chest foodchest = null;
			boolean purify = false;
			
			public void run(){
				// Live miners are gathered in the first loop and posed in the second.
				List<Entity> miners = new ArrayList<>();
				for(Entity e : pl.minion_miner_Pickaxe.keySet()){
					if(e.isDead()) {
						// Only a miner whose owner is online is respawned; the quit handler saves
						// and removes the miners of an owner who has left.
						if(pl.minion_Owner.containsKey(e) && Bukkit.getPlayerExact(pl.minion_Owner.get(e)) != null) {
							removeEntity = e;
							type = "MINER";
							puuid = Bukkit.getPlayerExact(pl.minion_Owner.get(e)).getUniqueId();
							loc = e.getLocation();
							yaw = e.getLocation().getYaw();
							health = pl.minion_Health.get(e);
							hunger = pl.minion_Hunger.get(e);
							blocksmined = pl.minion_miner_BlocksMined.get(e);
							if(pl.minion_miner_Chest.containsKey(e)) {
								chest = pl.minion_miner_Chest.get(e);
							}
							if(pl.minion_food_Chest.containsKey(e)) {
								foodchest = pl.minion_food_Chest.get(e);
							}
							if(pl.minion_purifiying.contains(e)) {
								purify = true;
							}
						}
					}else {
						miners.add(e);
					}
				}
				for(Entity e : miners){
					ArmorStand as = (ArmorStand)e;
					// A miner gets its next arm pose from getNextPose only when isMinionPowered
					// returns false for its block position. A null pose leaves the arm unchanged.
					if(!pl.getMainMethods().isMinionPowered(e, e.getLocation().getBlockX(), e.getLocation().getBlockY(), e.getLocation().getBlockZ())){
						EulerAngle nextPose = pl.getMinionMethods().getNextPose(e);
						if(nextPose != null){
							if(pl.minion_miner_Pickaxe.containsKey(e)){
								as.setRightArmPose(nextPose);
							}
						}
					}
				}
				// respawn a dead miner with its saved state
				if(puuid != null) {
					// The old entity and its owner entry are removed before createMinionEntity
					// builds the replacement. The replacement gets the same location and yaw, plus
					// the saved health, hunger, mined count, chest links and purify flag.
					pl.getMinionMethods().removeMinionEntity(removeEntity, "MINER");
					pl.minion_Owner.remove(removeEntity);
					pl.getMinionMethods().createMinionEntity(type, loc, yaw, puuid, health, hunger, blocksmined, chest, foodchest, purify);
				}
				if(pl.isReloading == false){
					startMiners();
				}
			}
		}.runTaskLater(pl, pl.getMiner().getInt("MinerSettings.Ticks_Per_Movement"));
	}
	/**
	 * "CHEST" reads the output-chest map and "FOOD" reads the food-chest map; any other type
	 * returns null. A stored chest whose block has become something else is unlinked and saved,
	 * and the method returns null, so callers only get chests that still stand.
	 */
	public Chest getLinkedChest(Entity e, String type) {
		if(type == "CHEST") {
			if(pl.minion_miner_Chest.containsKey(e)) {
				if(pl.minion_miner_Chest.get(e).getBlock().getType() == Material.CHEST || pl.minion_miner_Chest.get(e).getBlock().getType() == Material.TRAPPED_CHEST){
					return pl.minion_miner_Chest.get(e);
				}else{
					unLinkChestFromMinion(e, pl.minion_miner_Chest.get(e), "CHEST");
					return null;
				}
			}else {
				return null;
			}
		}else if(type == "FOOD") {
			if(pl.minion_food_Chest.containsKey(e)) {
				if(pl.minion_food_Chest.get(e).getBlock().getType() == Material.CHEST || pl.minion_food_Chest.get(e).getBlock().getType() == Material.TRAPPED_CHEST){
					return pl.minion_food_Chest.get(e);
				}else{
					unLinkChestFromMinion(e, pl.minion_food_Chest.get(e), "FOOD");
					return null;
				}
			}else {
				return null;
			}
		}else {
			return null;
		}
	}
	/**
	 * The owner is looked up by name, online or not. The minion is saved again after the link is
	 * removed, so the dropped chest is also cleared from users.yml.
	 */
	public void unLinkChestFromMinion(Entity e, Chest chest, String type) {
		// The location is saved as "world,x,y,z,yaw". For example, a miner at 10.5, 64, -3.5
		// facing yaw 90 in world "world" gives "world,10.5,64.0,-3.5,90.0".
		String uuid = Bukkit.getOfflinePlayer(pl.minion_Owner.get(e)).getUniqueId().toString();
		double x = e.getLocation().getX();
		double y = e.getLocation().getY();
		double z = e.getLocation().getZ();
		double yaw = e.getLocation().getYaw();
		String location = e.getWorld().getName() + "," + x + "," + y + "," + z + "," + yaw;
		// Any type other than "CHEST" drops the food-chest link.
		if(type == "CHEST") {
			pl.minion_miner_Chest.remove(e);
		}else {
			pl.minion_food_Chest.remove(e);
		}
		pl.getMinionMethods().saveMinion(e, location, uuid, "MINER", false, null, null);
	}
	/**
	 * Links one chest per call, chosen by type ("CHEST" or "FOOD"), and saves the minion right
	 * away.
	 */
	public void linkChestToMinion(Location chestLoc, Location foodchestLoc, Entity e, UUID playerUUID, String type) {
		Chest chest = null;
		Chest foodchest = null;
		double x = e.getLocation().getX();
		double y = e.getLocation().getY();
		double z = e.getLocation().getZ();
		double yaw = e.getLocation().getYaw();
		if(type == "CHEST") {
			// The block at the given location must have a chest state, or this cast throws.
			chest = (Chest)chestLoc.getBlock().getState();
			pl.minion_miner_Chest.put(e, chest);
		}else if(type == "FOOD") {
			foodchest = (Chest)foodchestLoc.getBlock().getState();
			pl.minion_food_Chest.put(e, foodchest);
		}
		String location = e.getWorld().getName() + "," + x + "," + y + "," + z + "," + yaw;
		// Only the chest linked in this call is passed to saveMinion; the other chest argument is
		// null.
		pl.getMinionMethods().saveMinion(e, location, playerUUID.toString(), "MINER", false, chest, foodchest);
	}

	/**
	 * Matches on block coordinates, so a miner at x 10.7 and a location at x 10.2 share block 10.
	 * World, X, Y and Z must all agree.
	 */
	public Boolean minionCheckMiner(Location loc){
		for(Entity e : pl.minion_miner_Pickaxe.keySet()){
			if(e.getWorld().equals(loc.getWorld()) && e.getLocation().getBlockX() == loc.getBlockX() && e.getLocation().getBlockZ() == loc.getBlockZ() && e.getLocation().getBlockY() == loc.getBlockY()){
				return true;
			}
		}
		return false;
	}
	/**
	 * In destroyFrontBlock, every call is preceded by a check that the chest has an empty slot. If
	 * the link no longer holds, the entry is removed and the minion is saved without it.
	 */
	public void addItemToChest(ItemStack itemstack, Entity e) {
		Chest chest = getLinkedChest(e, "CHEST");
		if(chest != null) {
			chest.getInventory().addItem(itemstack);
		}else {
			pl.minion_miner_Chest.remove(e);
			unLinkChestFromMinion(e, chest, "CHEST");
		}
	}
	/**
	 * Runs only when EnableHunger_And_Health is on. It walks every food stack in the linked food
	 * chest: golden apples raise health and other foods raise hunger, each capped at the
	 * configured maximum.
	 */
	public void removeItemFromChest(Entity e, UUID playerUUID) {
		if(pl.getMiner().getBoolean("MinerSettings.Feed_And_Heal_Minion.EnableHunger_And_Health")){
			Chest chest = getLinkedChest(e, "FOOD");
			int maxHunger = pl.getMiner().getInt("MinerSettings.Hunger");
			int maxHealth = pl.getMiner().getInt("MinerSettings.Health");
			boolean useGoldenApple = pl.getMiner().getBoolean("MinerSettings.Feed_And_Heal_Minion.Heal_With_GoldenApple");
			boolean useFood = pl.getMiner().getBoolean("MinerSettings.Feed_And_Heal_Minion.Feed_With_Food");
			if(chest != null) {
				for(ItemStack item : chest.getInventory().getContents()){
					if(item != null) {
						if(pl.getMinionMethods().isItemFood(item.getType().toString())) {
							int givehunger = 0;
							int givehealth = 10;
							int itemsused = 0;
							// Hunger and health are read from the maps for each stack, so later
							// stacks see what earlier stacks added.
							int hunger = pl.minion_Hunger.get(e);
							int health = pl.minion_Health.get(e);
							if(item.getType().toString() == "GOLDEN_APPLE" && useGoldenApple) {
								if(health < maxHealth) {
									if(item.getAmount() > 1) {
										// itemsused ends as the largest count that keeps health at
										// or below the maximum. The whole stack is removed when
										// every item fits. For example, health 15, max 40 and 5
										// apples: 15, 25 and 35 fit, 45 does not, so 2 apples are
										// used, 3 remain, and health becomes 35.
										for(int j = 0; j <= item.getAmount(); j++) {
											if(j == item.getAmount() && (j * givehealth) + health <= maxHealth) {
												itemsused = item.getAmount();
												chest.getInventory().remove(item);
											}else {
												if((j * givehealth) + health <= maxHealth) {
													itemsused = j;
												}
											}
										}
										givehealth = itemsused * givehealth;
										if(item != null) {
											item.setAmount(item.getAmount() - itemsused);
										}
									}else {
										// A single apple is always used when health is below the
										// maximum, and the cap below clips any overshoot. For
										// example, health 35 with max 40 ends at 40.
										givehealth = 10;
										chest.getInventory().remove(item);
									}
									if(health + givehealth >= maxHealth) {
										pl.minion_Health.put(e, maxHealth);
									}else{
										pl.minion_Health.put(e, health + givehealth);
									}
								}
							}else if(useFood && item.getType() != Material.GOLDEN_APPLE) {
								// Golden apples only heal, so they stay in the chest while healing
								// is off.
								switch(item.getType().toString()) {
									case "BREAD":
										givehunger = 1;
										break;
									case "COOKED_CHICKEN":
										givehunger = 3;
										break;
									case "COOKED_BEEF":
										givehunger = 5;
										break;
								}
								if(hunger < maxHunger) {
									if(item.getAmount() > 1) {
										// This works the same way as the apple loop. For example,
										// hunger 7, max 20 and 4 cooked beef at 5 each: 7, 12 and
										// 17 fit, 22 does not, so 2 are eaten, 2 remain, and
										// hunger becomes 17.
										for(int j = 0; j <= item.getAmount(); j++) {
											if(j == item.getAmount() && (j * givehunger) + hunger <= maxHunger) {
												itemsused = item.getAmount();
												chest.getInventory().remove(item);
											}else {
												if((j * givehunger) + hunger <= maxHunger) {
													itemsused = j;
												}
											}
										}
										givehunger = itemsused * givehunger;
										if(item != null) {
											item.setAmount(item.getAmount() - itemsused);
										}
									}else {
										chest.getInventory().remove(item);
									}
									if(hunger + givehunger >= maxHunger) {
										pl.minion_Hunger.put(e, maxHunger);
									}else{
										pl.minion_Hunger.put(e, hunger + givehunger);
									}
								}
							}
						}
					}
				}
			}else {
				// A missing or broken food chest is unlinked and the minion is saved without it.
				pl.minion_food_Chest.remove(e);
				unLinkChestFromMinion(e, chest, "FOOD");
			}
		}
	}

	/**
	 * The linked chest is used only if its block is still a chest or trapped chest; otherwise
	 * drops go into the world. Mining stops at the miner's own position through the configured
	 * reach along the axis it faces.
	 */
	public void destroyFrontBlock(Entity e, Chest linked) {
		boolean mined = false;
		Chest chest = null;
		boolean purify = false;
		if(pl.minion_purifiying.contains(e)) {
			purify = true;
		}
		if(linked != null && (linked.getBlock().getType() == Material.CHEST || linked.getBlock().getType() == Material.TRAPPED_CHEST)) {
			chest = linked;
		}
		float yaw = e.getLocation().getYaw();
		if(e != null){
			// The yaw must be exactly 0, 90, -90 or 180. Any other yaw mines nothing.
			if(yaw == 0){//Z++
				int blocksInFront = pl.getMiner().getInt("MinerSettings.BlocksToMine_InFront");
				// The range is inclusive and starts at the miner's own block. With
				// BlocksToMine_InFront 2 at yaw 0, the miner checks z+0, z+1 and z+2.
				for(int i = 0; i <= blocksInFront; i++){
					Location newloc = e.getLocation().add(0,0,i);
					if(e.getWorld().getBlockAt(newloc).getType() != Material.AIR && e.getWorld().getBlockAt(newloc).getType() != Material.BEDROCK){
						mined = false;
						if(chest != null) {
							// When the output chest has no empty slot, the block stays and nothing
							// is counted, so the miner stalls until space frees up.
							if(chest.getInventory().firstEmpty() != -1) {
								addItemToChest(pl.getItemMethods().blockToItem(newloc.getBlock().getType().toString(), newloc.getBlock().getData(), purify), e);
								newloc.getBlock().setType(Material.AIR);
								mined = true;
							}
						}else {
							// With purify on, the item from blockToItem is dropped and the block
							// cleared. Without purify, breakNaturally leaves the drops to the
							// server.
							if(purify) {
								newloc.getWorld().dropItemNaturally(newloc, pl.getItemMethods().blockToItem(newloc.getBlock().getType().toString(), newloc.getBlock().getData(), purify));
								newloc.getBlock().setType(Material.AIR);
							}else {
								e.getWorld().getBlockAt(newloc).breakNaturally();
							}
							mined = true;
						}
						if(mined){
							// Each broken block adds one to the mined count and calls
							// checkMinusHunger. If a food chest is linked, the miner also tries to
							// eat or heal from it.
							pl.minion_miner_BlocksMined.put(e, pl.minion_miner_BlocksMined.get(e) + 1);
							pl.getMinionMethods().checkMinusHunger(e, "MINER");
							if(pl.minion_food_Chest.containsKey(e)) {
								removeItemFromChest(e, Bukkit.getPlayer(pl.minion_Owner.get(e)).getUniqueId());
							}
						}
					}
				}
			}else if(yaw == 90){//X--
				// Mirrors the yaw 0 branch along negative X.
				int blocksInFront = pl.getMiner().getInt("MinerSettings.BlocksToMine_InFront");
				for(int i = 0; i <= blocksInFront; i++){
					Location newloc = e.getLocation().add(-i,0,0);
					if(e.getWorld().getBlockAt(newloc).getType() != Material.AIR && e.getWorld().getBlockAt(newloc).getType() != Material.BEDROCK){
						mined = false;
						if(chest != null) {
							if(chest.getInventory().firstEmpty() != -1) {
								addItemToChest(pl.getItemMethods().blockToItem(newloc.getBlock().getType().toString(), newloc.getBlock().getData(), purify), e);
								newloc.getBlock().setType(Material.AIR);
								mined = true;
							}
						}else {
							if(purify) {
								newloc.getWorld().dropItemNaturally(newloc, pl.getItemMethods().blockToItem(newloc.getBlock().getType().toString(), newloc.getBlock().getData(), purify));
								newloc.getBlock().setType(Material.AIR);
							}else {
								e.getWorld().getBlockAt(newloc).breakNaturally();
							}
							mined = true;
						}
						if(mined){
							pl.minion_miner_BlocksMined.put(e, pl.minion_miner_BlocksMined.get(e) + 1);
							pl.getMinionMethods().checkMinusHunger(e, "MINER");
							if(pl.minion_food_Chest.containsKey(e)) {
								removeItemFromChest(e, Bukkit.getPlayer(pl.minion_Owner.get(e)).getUniqueId());
							}
						}
					}
				}
			}else if(yaw == -90){//X++
				// Mirrors the yaw 0 branch along positive X.
				int blocksInFront = pl.getMiner().getInt("MinerSettings.BlocksToMine_InFront");
				for(int i = 0; i <= blocksInFront; i++){
					Location newloc = e.getLocation().add(i,0,0);
					if(e.getWorld().getBlockAt(newloc).getType() != Material.AIR && e.getWorld().getBlockAt(newloc).getType() != Material.BEDROCK){
						mined = false;
						if(chest != null) {
							if(chest.getInventory().firstEmpty() != -1) {
								addItemToChest(pl.getItemMethods().blockToItem(newloc.getBlock().getType().toString(), newloc.getBlock().getData(), purify), e);
								newloc.getBlock().setType(Material.AIR);
								mined = true;
							}
						}else {
							if(purify) {
								newloc.getWorld().dropItemNaturally(newloc, pl.getItemMethods().blockToItem(newloc.getBlock().getType().toString(), newloc.getBlock().getData(), purify));
								newloc.getBlock().setType(Material.AIR);
							}else {
								e.getWorld().getBlockAt(newloc).breakNaturally();
							}
							mined = true;
						}
						if(mined){
							pl.minion_miner_BlocksMined.put(e, pl.minion_miner_BlocksMined.get(e) + 1);
							pl.getMinionMethods().checkMinusHunger(e, "MINER");
							if(pl.minion_food_Chest.containsKey(e)) {
								removeItemFromChest(e, Bukkit.getPlayer(pl.minion_Owner.get(e)).getUniqueId());
							}
						}
					}
				}
			}else if(yaw == 180){//Z--
				// Mirrors the yaw 0 branch along negative Z. Here mined is set before the drop,
				// with the same result.
				int blocksInFront = pl.getMiner().getInt("MinerSettings.BlocksToMine_InFront");
				for(int i = 0; i <= blocksInFront; i++){
					Location newloc = e.getLocation().add(0,0,-i);
					if(e.getWorld().getBlockAt(newloc).getType() != Material.AIR && e.getWorld().getBlockAt(newloc).getType() != Material.BEDROCK){
						mined = false;
						if(chest != null) {
							if(chest.getInventory().firstEmpty() != -1) {
								addItemToChest(pl.getItemMethods().blockToItem(newloc.getBlock().getType().toString(), newloc.getBlock().getData(), purify), e);
								newloc.getBlock().setType(Material.AIR);
								mined = true;
							}
						}else {
							mined = true;
							if(purify) {
								newloc.getWorld().dropItemNaturally(newloc, pl.getItemMethods().blockToItem(newloc.getBlock().getType().toString(), newloc.getBlock().getData(), purify));
								newloc.getBlock().setType(Material.AIR);
							}else {
								e.getWorld().getBlockAt(newloc).breakNaturally();
							}
						}
						if(mined){
							pl.minion_miner_BlocksMined.put(e, pl.minion_miner_BlocksMined.get(e) + 1);
							pl.getMinionMethods().checkMinusHunger(e, "MINER");
							if(pl.minion_food_Chest.containsKey(e)) {
								removeItemFromChest(e, Bukkit.getPlayerExact(pl.minion_Owner.get(e)).getUniqueId());
							}
						}
					}
				}
			}
		}
	}
}
