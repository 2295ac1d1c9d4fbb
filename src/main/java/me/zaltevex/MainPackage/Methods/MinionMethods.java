/*
 * Keeps minion armor stands in step with the per-player YAML data and with minion items. The live
 * state of each minion sits in maps and a set on the plugin instance, all keyed by the entity:
 * owner name, health, hunger, type, blocks mined, linked chests, arm pose and purifying.
 * createMinionEntity fills these, removeMinionEntity clears all but the owner entry, and
 * saveMinion writes them back to the stored record whose Location text matches the entity's.
 * loadPlayerMinions reads records back, resolves chests and respawns each stand. Feeding, hunger
 * drain and pick-up change health and hunger, and getNextPose steps an arm-swing counter that
 * mines a block at its peak.
 */
package me.zaltevex.MainPackage.Methods;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.EulerAngle;

public class MinionMethods {

/**
 * Holds the instance returned by MinionFreeMain.getInstance() when this object is built; every map
 * and config read below goes through it.
 */
MinionFreeMain pl = MinionFreeMain.getInstance();

	public void removePlayerMinions(UUID playerUUID, String username) {
		// Matches are gathered here and removed after the loop, because removing keys from
		// minion_Owner while iterating its keySet would throw ConcurrentModificationException.
		List<Entity> removeMinionOwners = new ArrayList<>();
		for (Entity e : pl.minion_Owner.keySet()) {
			if (pl.minion_Owner.get(e).equals(username)) {
				double x = e.getLocation().getX();
				double y = e.getLocation().getY();
				double z = e.getLocation().getZ();
				double yaw = e.getLocation().getYaw();
				// Built from the raw doubles, e.g. "world,10.5,64.0,-3.5,90.0". saveMinion finds
				// the record by exact text equality with its stored Location, so this only matches
				// while the stand is still at the position it was saved with.
				String location = e.getWorld().getName() + "," + x + "," + y + "," + z + "," + yaw;
				Chest chest = null;
				Chest foodchest = null;
				if (pl.minion_miner_Chest.containsKey(e)) {
					chest = pl.minion_miner_Chest.get(e);
				}
				if (pl.minion_food_Chest.containsKey(e)) {
					foodchest = pl.minion_food_Chest.get(e);
				}
				// remove is true, so saveMinion also clears the entity's map entries; minion_Owner
				// is not among them and is cleared in the next loop.
				saveMinion(e, location, playerUUID.toString(), pl.minion_Type.get(e), true, chest, foodchest);
				removeMinionOwners.add(e);
			}
		}
		for (Entity e : removeMinionOwners) {
			pl.minion_Owner.remove(e);
			e.remove();
		}
	}

	/**
	 * Records live under "<uuid>.Miners.<id>". The method returns early when the player has no
	 * data or when Miners holds the text NONE, and otherwise respawns one stand per child key.
	 */
	public void loadPlayerMinions(UUID playerUUID) {
		String uuid = playerUUID.toString();
		if (!pl.getPlayerData().isSet(uuid)) {
			return;
		}
		// A player with data but no Miners value would make getString return null, and equals
		// would then throw.
		if (pl.getPlayerData().getString(uuid + ".Miners").equals("NONE")) {
			return;
		}
		for (String id : pl.getPlayerData().getConfigurationSection(uuid + ".Miners").getKeys(false)) {
			String yamlpath = uuid + ".Miners." + id;
			String location = pl.getPlayerData().getString(yamlpath + ".Location");
			// Splits "world,x,y,z,yaw" by comma; index 0 is the world name and 4 is the yaw, while
			// the pitch is always 0.
			World w = Bukkit.getWorld(location.split(",")[0]);
			double x = Double.valueOf(location.split(",")[1]);
			double y = Double.valueOf(location.split(",")[2]);
			double z = Double.valueOf(location.split(",")[3]);
			double yaw = Double.valueOf(location.split(",")[4]);
			Location loc = new Location(w, x, y, z, (float) yaw, 0f);
			// Loads the chunk first so that the entity scan and spawn below act on a loaded area.
			loc.getWorld().loadChunk(loc.getChunk());
			int health = pl.getPlayerData().getInt(yamlpath + ".Health");
			int hunger = pl.getPlayerData().getInt(yamlpath + ".Hunger");
			int blocksmined = pl.getPlayerData().getInt(yamlpath + ".BlocksMined");
			boolean purify = false;
			// An absent Purifying key counts as false.
			if (pl.getPlayerData().isSet(yamlpath + ".Purifying") && pl.getPlayerData().getBoolean(yamlpath + ".Purifying")) {
				purify = true;
			}
			Chest chest = null;
			Chest foodchest = null;
			if (pl.getPlayerData().isSet(yamlpath + ".LinkedChest")) {
				String chestlocation = pl.getPlayerData().getString(yamlpath + ".LinkedChest");
				World chestw = Bukkit.getWorld(chestlocation.split(",")[0]);
				double chestx = Double.valueOf(chestlocation.split(",")[1]);
				double chesty = Double.valueOf(chestlocation.split(",")[2]);
				double chestz = Double.valueOf(chestlocation.split(",")[3]);
				Block b = chestw.getBlockAt(new Location(chestw, chestx, chesty, chestz));
				// The chest is kept only if the block is still a chest or trapped chest. Otherwise
				// the link is deleted from the data and saved, so later loads skip it.
				if ((b.getType() != Material.AIR) && (b.getType() == Material.CHEST || b.getType() == Material.TRAPPED_CHEST)) {
					chest = (Chest) b.getState();
				} else {
					pl.getPlayerData().set(yamlpath + ".LinkedChest", null);
					pl.savePlayerData(false);
				}
			}
			if (pl.getPlayerData().isSet(yamlpath + ".FoodChest")) {
				String chestlocation = pl.getPlayerData().getString(yamlpath + ".FoodChest");
				World chestw = Bukkit.getWorld(chestlocation.split(",")[0]);
				double chestx = Double.valueOf(chestlocation.split(",")[1]);
				double chesty = Double.valueOf(chestlocation.split(",")[2]);
				double chestz = Double.valueOf(chestlocation.split(",")[3]);
				Block b = chestw.getBlockAt(new Location(chestw, chestx, chesty, chestz));
				if ((b.getType() != Material.AIR) && (b.getType() == Material.CHEST || b.getType() == Material.TRAPPED_CHEST)) {
					foodchest = (Chest) b.getState();
				} else {
					pl.getPlayerData().set(yamlpath + ".FoodChest", null);
					pl.savePlayerData(false);
				}
			}
			// Any armor stand within 0.5 blocks on each axis of the saved spot is removed first,
			// so the respawned minion does not stack on one already standing there.
			for (Entity e : loc.getWorld().getNearbyEntities(loc, 0.5, 0.5, 0.5)) {
				if (e instanceof ArmorStand) {
					e.remove();
				}
			}
			this.createMinionEntity("MINER", loc, (float) yaw, playerUUID, health, hunger, blocksmined, chest, foodchest, purify);
		}
	}

	/**
	 * Scans every record under the UUID and updates each one whose Location text equals
	 * minionLocation. A null chest clears the stored link only when the entity has no chest in the
	 * live map, so passing null while a link is still mapped leaves the stored value as it was.
	 */
	public void saveMinion(Entity e, String minionLocation, String uuid, String minionType, boolean remove, Chest chest, Chest foodchest) {
		for (String id : pl.getPlayerData().getConfigurationSection(uuid + ".Miners").getKeys(false)) {
			String yamlpath = uuid + ".Miners." + id;
			if (pl.getPlayerData().getString(yamlpath + ".Location").equals(minionLocation)) {
				pl.getPlayerData().set(yamlpath + ".Health", pl.minion_Health.get(e));
				pl.getPlayerData().set(yamlpath + ".Hunger", pl.minion_Hunger.get(e));
				pl.getPlayerData().set(yamlpath + ".BlocksMined", pl.minion_miner_BlocksMined.get(e));
				if (chest != null) {
					String w = chest.getWorld().getName();
					double x = chest.getLocation().getBlockX();
					double y = chest.getLocation().getBlockY();
					double z = chest.getLocation().getBlockZ();
					// Block coordinates are held in doubles, so this gives e.g.
					// "world,12.0,63.0,-4.0", which loadPlayerMinions parses back with
					// Double.valueOf.
					String chestLoc = w + "," + x + "," + y + "," + z;
					pl.getPlayerData().set(yamlpath + ".LinkedChest", chestLoc);
				} else if (!pl.minion_miner_Chest.containsKey(e)) {
					pl.getPlayerData().set(yamlpath + ".LinkedChest", null);
				}
				if (foodchest != null) {
					String w = foodchest.getWorld().getName();
					double x = foodchest.getLocation().getBlockX();
					double y = foodchest.getLocation().getBlockY();
					double z = foodchest.getLocation().getBlockZ();
					String chestLoc = w + "," + x + "," + y + "," + z;
					pl.getPlayerData().set(yamlpath + ".FoodChest", chestLoc);
				} else if (!pl.minion_food_Chest.containsKey(e)) {
					pl.getPlayerData().set(yamlpath + ".FoodChest", null);
				}
				// Purifying is written as true or deleted, never stored as false.
				if (pl.minion_purifiying.contains(e)) {
					pl.getPlayerData().set(yamlpath + ".Purifying", true);
				} else {
					pl.getPlayerData().set(yamlpath + ".Purifying", null);
				}
				pl.savePlayerData(false);
				// Clearing happens inside the loop, after the data for this matching record is
				// saved.
				if (remove) {
					removeMinionEntity(e, minionType);
				}
			}
		}
	}

	/**
	 * Returns true as soon as any live minion's owner name equals username.
	 */
	public boolean checkForLoadedminions(String username) {
		for (Entity e : pl.minion_Owner.keySet()) {
			if (pl.minion_Owner.get(e).equals(username)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The base material comes from the config by name. Only MINER gets a name, lore and flags; any
	 * other type returns the bare item.
	 */
	public ItemStack createMinionItem(String MinionType, int health, int hunger, int blocksmined, String ownername) {
		ItemStack minion = new ItemStack(Material.getMaterial(pl.getMiner().getString("MinerSettings.Default_Minion_Item")));
		ItemMeta minionmeta = minion.getItemMeta();
		List<String> lore = new ArrayList<String>();
		switch (MinionType) {
		case "MINER":
			String infocolor = pl.getMiner().getString("MinerSettings.Minion_Lore.Data_Lore.Minion_Info_Sections");
			String datacolor = pl.getMiner().getString("MinerSettings.Minion_Lore.Data_Lore.Minion_Data");
			// Custom lines come first, then a blank line, then five "label: value" lines, each
			// starting with the info and data color texts from config before addColor runs.
			if (pl.getMiner().getStringList("MinerSettings.Minion_Lore.Custom_Lore").size() > 0) {
				for (String s : pl.getMiner().getStringList("MinerSettings.Minion_Lore.Custom_Lore")) {
					lore.add(pl.getMessageMethods().addColor(s));
				}
			}
			lore.add("");
			lore.add(pl.getMessageMethods().addColor(infocolor + "Minion Type: " + datacolor + "Miner"));
			lore.add(pl.getMessageMethods().addColor(infocolor + "Health: " + datacolor + health));
			lore.add(pl.getMessageMethods().addColor(infocolor + "Hunger: " + datacolor + hunger));
			lore.add(pl.getMessageMethods().addColor(infocolor + "Blocks Mined: " + datacolor + blocksmined));
			lore.add(pl.getMessageMethods().addColor(infocolor + "Current Owner: " + datacolor + ownername));
			String name = pl.getMiner().getString("MinerSettings.Default_Minion_Name");
			minionmeta.setDisplayName(pl.getMessageMethods().addColor(name));
			minionmeta.setLore(lore);
			// Adds a level 3 durability enchantment and hides both enchantments and attributes
			// from the tooltip.
			if (pl.getMiner().getBoolean("MinerSettings.Enchant_Minion_Item")) {
				minionmeta.addEnchant(Enchantment.DURABILITY, 3, true);
				minionmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				minionmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			}
			minion.setItemMeta(minionmeta);
			break;
		}
		return minion;
	}

	/**
	 * Spawns the stand at loc with the given yaw. For MINER it dresses the stand and registers it
	 * in every live map; any other type leaves a bare stand with no map entries. The owner must be
	 * online, because the name is read from the online Player.
	 */
	public void createMinionEntity(String MinionType, Location loc, float yaw, UUID playerUUID, int health, int hunger, int blocksmined, Chest chest,
			Chest foodchest, boolean purify) {
		Player p = Bukkit.getPlayer(playerUUID);
		loc.setYaw(yaw);
		ArmorStand minion = loc.getWorld().spawn(loc, ArmorStand.class);
		switch (MinionType) {
		case "MINER":
			minion.teleport(loc);
			minion.setBasePlate(false);
			minion.setSmall(true);
			// Sets the stand's maximum no-damage ticks to Integer.MAX_VALUE.
			minion.setMaximumNoDamageTicks(Integer.MAX_VALUE);
			String name = pl.getMessageMethods().addColor(pl.getMiner().getString("MinerSettings.Default_Minion_Name").replace("%playername%",
					Bukkit.getPlayer(playerUUID).getName()));
			minion.setCustomName(name);
			minion.setCustomNameVisible(true);
			minion.setArms(true);
			minion.setGravity(false);
			// Set minion Helmet
			ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
			SkullMeta meta = (SkullMeta) head.getItemMeta();
			// The skull owner is the configured head name, with %playername% replaced by the
			// owner's name.
			meta.setOwner(pl.getMiner().getString("MinerSettings.Default_Minion_Head").replace("%playername%", Bukkit.getPlayer(playerUUID).getName()));
			head.setItemMeta(meta);
			minion.setHelmet(head);
			minion.setChestplate(pl.getItemMethods().getMinionChestPlate("MINER"));
			minion.setLeggings(pl.getItemMethods().getMinionLeggings("MINER"));
			minion.setBoots(pl.getItemMethods().getMinionBoots("MINER"));
			minion.setItemInHand(new ItemStack(Material.IRON_PICKAXE));
			pl.minion_Health.put(minion, health);
			pl.minion_Hunger.put(minion, hunger);
			// Direction forward with pose 1 starts the swing cycle at its lowest step for
			// getNextPose.
			pl.minion_Foward.put(minion, true);
			pl.minion_ArmPose.put(minion, 1);
			pl.minion_miner_BlocksMined.put(minion, blocksmined);
			// A separate iron pickaxe stack is tracked in the map, apart from the one placed in
			// the stand's hand.
			pl.minion_miner_Pickaxe.put(minion, new ItemStack(Material.IRON_PICKAXE));
			pl.minion_Type.put(minion, "MINER");
			pl.minion_Owner.put(minion, p.getName());
			if (chest != null) {
				pl.minion_miner_Chest.put(minion, chest);
			}
			if (foodchest != null) {
				pl.minion_food_Chest.put(minion, foodchest);
			}
			if (purify) {
				pl.minion_purifiying.add(minion);
			}
			break;
		}
	}

	/**
	 * Takes one hunger point. At zero or below it takes one health point, then either resets
	 * hunger to the configured maximum or, at zero health, picks the minion up as dead. Example
	 * with max 20: hunger 1 and health 3 become hunger 0 and health 2, then hunger is set back to
	 * 20.
	 */
	public void takeHunger(Entity e, String type) {
		if (type == "MINER") {
			int maxHunger = pl.getMiner().getInt("MinerSettings.Hunger");
			if (pl.minion_Hunger.containsKey(e)) {
				pl.minion_Hunger.put(e, pl.minion_Hunger.get(e) - 1);
				if (pl.minion_Hunger.get(e) <= 0) {
					pl.minion_Health.put(e, pl.minion_Health.get(e) - 1);
					if (pl.minion_Health.get(e) <= 0) {
						// The owner is looked up by name with Bukkit.getPlayer, so this needs the
						// owner online.
						pickUpMinion(Bukkit.getPlayer(pl.minion_Owner.get(e)).getUniqueId(), e, pl.minion_Type.get(e), true, null, true);
					} else {
						pl.minion_Hunger.put(e, maxHunger);
					}
				}
			}
		}

	}

	/**
	 * GOLDEN_APPLE is counted as food here, although feedMinion uses it to restore health, not
	 * hunger.
	 */
	public Boolean isItemFood(String material) {
		switch (material) {
		case "GOLDEN_APPLE":
		case "COOKED_BEEF":
		case "BREAD":
		case "COOKED_CHICKEN":
			return true;
		default:
			return false;
		}
	}

	/**
	 * Acts only when food is true and the caller's name equals the stored owner name. One item is
	 * taken from the held stack only when a value actually rises; a full bar sends a message and
	 * consumes nothing.
	 */
	public void feedMinion(Entity e, boolean food, String foodType, UUID playerUUID) {
		Player p = Bukkit.getPlayer(playerUUID);
		ItemStack foodItem = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
		int addamount = 0;
		String foodName = null;
		if (food) {
			if (pl.minion_Owner.get(e).equals(Bukkit.getPlayer(playerUUID).getName())) {
				int maxHunger = 0;
				int maxHealth = 0;
				boolean useGoldenApple = false;
				boolean useFood = false;
				YamlConfiguration yml = pl.getMiner();
				String type = "Miner";
				// type is fixed to "Miner", so the paths read are "MinerSettings.Hunger" and the
				// like.
				if (yml != null && type != null) {
					maxHunger = yml.getInt(type + "Settings.Hunger");
					maxHealth = yml.getInt(type + "Settings.Health");
					useGoldenApple = yml.getBoolean(type + "Settings.Feed_And_Heal_Minion.Heal_With_GoldenApple");
					useFood = yml.getBoolean(type + "Settings.Feed_And_Heal_Minion.Feed_With_Food");
				}
				// A missing or zero maximum makes getInt return 0, and the method then returns
				// with no message and no item used.
				if (maxHunger == 0 || maxHealth == 0) {
					return;
				}
				switch (foodType) {
				case "GOLDEN_APPLE":
					if (useGoldenApple) {
						// A golden apple adds 10 health, capped: health 15 with max 20 becomes 20,
						// and 5 becomes 15.
						if (pl.minion_Health.get(e) < maxHealth) {
							int health = pl.minion_Health.get(e);
							// A stack above one is reduced by one; a single item is cleared from
							// the hand.
							if (foodItem.getAmount() > 1) {
								p.getInventory().getItem(p.getInventory().getHeldItemSlot()).setAmount(foodItem.getAmount() - 1);
							} else {
								p.getInventory().setItemInHand(null);
							}
							if (health + 10 > maxHealth) {
								pl.minion_Health.put(e, maxHealth);
							} else {
								pl.minion_Health.put(e, health + 10);
							}
							Bukkit.getPlayer(playerUUID).sendMessage(
									pl.getMessageMethods().addPlaceHolders(pl.getMessageMethods().getMessage("gaveminergoldenapple").replace("%foodtype%", "golden apple"), e));
						} else {
							Bukkit.getPlayer(playerUUID).sendMessage(pl.getMessageMethods().getMessage("healthfull"));
						}
					}
					break;
				case "COOKED_CHICKEN":
					addamount = 3;
					foodName = "cooked chicken";
					break;
				case "COOKED_BEEF":
					addamount = 5;
					foodName = "steak";
					break;
				case "BREAD":
					addamount = 1;
					foodName = "bread";
				}
				// A golden apple leaves foodName null, so the hunger branch is skipped for it.
				// Chicken adds 3, steak 5 and bread 1, capped at the maximum hunger.
				if (foodName != null && addamount != 0 && useFood) {
					// Example: hunger 18 with max 20 and steak (+5) becomes 20, and bread on
					// hunger 10 gives 11.
					if (pl.minion_Hunger.get(e) < maxHunger) {
						int hunger = pl.minion_Hunger.get(e);
						if (foodItem.getAmount() > 1) {
							p.getInventory().getItem(p.getInventory().getHeldItemSlot()).setAmount(foodItem.getAmount() - 1);
						} else {
							p.getInventory().setItemInHand(null);
						}
						if (hunger + addamount > maxHunger) {
							pl.minion_Hunger.put(e, maxHunger);
						} else {
							pl.minion_Hunger.put(e, hunger + addamount);
						}
						Bukkit.getPlayer(playerUUID)
								.sendMessage(pl.getMessageMethods().addPlaceHolders(pl.getMessageMethods().getMessage("gaveminerfood").replace("%foodtype%", foodName), e));
					} else {
						Bukkit.getPlayer(playerUUID).sendMessage(pl.getMessageMethods().getMessage("hungerfull"));
					}
				}
			} else {
				Bukkit.getPlayer(playerUUID).sendMessage(pl.getMessageMethods().getMessage("notyours"));
			}
		}

	}

	/**
	 * Only MINER is handled. Health and hunger are read before the search. The record is found by
	 * exact x, y and z parsed from the stored Location, ignoring world and yaw, and the loop
	 * breaks after the first match. Nothing happens when no coordinates match.
	 */
	public void pickUpMinion(UUID playerUUID, Entity e, String MinionType, boolean death, Player userpickup, boolean sendmsg) {
		Player p = Bukkit.getPlayer(playerUUID);
		Location loc = e.getLocation();
		double x = loc.getX();
		double y = loc.getY();
		double z = loc.getZ();
		int health = pl.minion_Health.get(e);
		int hunger = pl.minion_Hunger.get(e);
		if (MinionType == "MINER") {
			int blocksmined = pl.minion_miner_BlocksMined.get(e);
			ConfigurationSection minions = pl.getPlayerData().getConfigurationSection(playerUUID.toString() + ".Miners");
			for (String keys : minions.getKeys(false)) {
				double dataX = Double.valueOf(pl.getPlayerData().getString(playerUUID + ".Miners." + keys + ".Location").split(",")[1]);
				double dataY = Double.valueOf(pl.getPlayerData().getString(playerUUID + ".Miners." + keys + ".Location").split(",")[2]);
				double dataZ = Double.valueOf(pl.getPlayerData().getString(playerUUID + ".Miners." + keys + ".Location").split(",")[3]);
				if (x == dataX) {
					if (y == dataY) {
						if (z == dataZ) {
							pl.getPlayerData().set(playerUUID + ".Miners." + keys, null);
							pl.savePlayerData(false);
							// Viewers are copied into a list before closing, since closing an
							// inventory changes the viewer list being iterated.
							List<HumanEntity> closeInventory = new ArrayList<HumanEntity>();
							if (pl.minion_Inventory.containsKey(e)) {
								if (pl.minion_Inventory.get(e).getViewers().size() > 0) {
									for (HumanEntity viewers : pl.minion_Inventory.get(e).getViewers()) {
										closeInventory.add(viewers);
									}
									for (HumanEntity viewers : closeInventory) {
										viewers.closeInventory();
									}
									closeInventory.clear();
								}
							}
							// When not a death, userpickup receives the item, so it must be
							// non-null. The owner name is read for the lore before minion_Owner is
							// cleared below.
							if (!death) {
								if (sendmsg) {
									userpickup.sendMessage(pl.getMessageMethods().getMessage("pickedup"));
								}
								userpickup.getInventory().addItem(createMinionItem(MinionType, health, hunger, blocksmined, pl.minion_Owner.get(e)));
								e.remove();
								removeMinionEntity(e, "MINER");
							} else {
								if (sendmsg) {
									// On death the message goes to the owner p, looked up by UUID,
									// with %minion_type% set to the lowercase type.
									p.sendMessage(pl.getMessageMethods().addColor(pl.getMessageMethods().getMessage("miniondied").replace("%minion_type%", MinionType.toLowerCase())));
								}
								e.remove();
								removeMinionEntity(e, "MINER");
							}
							pl.minion_Owner.remove(e);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Snaps the player's facing to one of four yaws. It subtracts 90 and wraps into 0 to 360: yaw
	 * 0 gives 270 and returns 0, and yaw 180 gives 90 and returns 180. Values strictly between 315
	 * and 325 fall to the final branch and also return 0.
	 */
	public Double getYaw(Player player) {
		double rotation = (player.getLocation().getYaw() - 90) % 360;
		if (rotation < 0) {
			rotation += 360.0;
		}
		if (rotation >= 325 || rotation <= 35) {
			return 90d;
		} else if (rotation >= 35 && rotation <= 125) {
			return 180d;
		} else if (rotation >= 125 && rotation <= 215) {
			return -90d;
		} else if (rotation >= 215 && rotation <= 315) {
			return 0d;
		} else {
			return 0d;
		}
	}

	/**
	 * The pose counter climbs from 1 to 10 going forward and falls back to 1, each step adding or
	 * removing 0.1 radian from 4.3, so one full swing takes 18 calls. Reaching 10 mines a block
	 * and flips direction. Reaching 1 on the way back flips forward again. A counter outside 1 to
	 * 10 returns null.
	 */
	public EulerAngle getNextPose(Entity e) {
		if (pl.minion_Foward.get(e)) {
			pl.minion_ArmPose.put(e, pl.minion_ArmPose.get(e) + 1);
			switch (pl.minion_ArmPose.get(e).toString()) {
			case "1":
				return new EulerAngle(4.3, 0, 0);
			case "2":
				return new EulerAngle(4.4, 0, 0);
			case "3":
				return new EulerAngle(4.5, 0, 0);
			case "4":
				return new EulerAngle(4.6, 0, 0);
			case "5":
				return new EulerAngle(4.7, 0, 0);
			case "6":
				return new EulerAngle(4.8, 0, 0);
			case "7":
				return new EulerAngle(4.9, 0, 0);
			case "8":
				return new EulerAngle(5, 0, 0);
			case "9":
				return new EulerAngle(5.1, 0, 0);
			case "10":
				// Mining runs only while the owner is online, found by exact name. It passes the
				// linked chest, or null, to destroyFrontBlock, then refreshes the minion's open
				// inventory for each viewer.
				switch (pl.minion_Type.get(e)) {
				case "MINER":
					if (e != null) {
						if (pl.minion_Foward.get(e)) {
							if (pl.minion_Owner.containsKey(e)) {
								if (Bukkit.getPlayerExact(pl.minion_Owner.get(e)) != null) {
									if (pl.minion_miner_Chest.get(e) != null) {
										pl.getMinerSource().destroyFrontBlock(e, pl.minion_miner_Chest.get(e));
									} else {
										pl.getMinerSource().destroyFrontBlock(e, null);
									}
									if (pl.minion_Inventory.containsKey(e)) {
										pl.getInvMethods().updateMinerInv(e, pl.minion_Inventory.get(e));
										for (HumanEntity p : pl.minion_Inventory.get(e).getViewers()) {
											((Player) p).updateInventory();
										}
									}
								}
							}
						}
					}
					break;
				}
				// Flipping here makes the next call step back down from 10.
				pl.minion_Foward.put(e, false);
				return new EulerAngle(5.2, 0, 0);
			}
		} else {
			pl.minion_ArmPose.put(e, pl.minion_ArmPose.get(e) - 1);
			switch (pl.minion_ArmPose.get(e).toString()) {
			case "1":
				pl.minion_Foward.put(e, true);
				return new EulerAngle(4.3, 0, 0);
			case "2":
				return new EulerAngle(4.4, 0, 0);
			case "3":
				return new EulerAngle(4.5, 0, 0);
			case "4":
				return new EulerAngle(4.6, 0, 0);
			case "5":
				return new EulerAngle(4.7, 0, 0);
			case "6":
				return new EulerAngle(4.8, 0, 0);
			case "7":
				return new EulerAngle(4.9, 0, 0);
			case "8":
				return new EulerAngle(5, 0, 0);
			case "9":
				return new EulerAngle(5.1, 0, 0);
			case "10":
				return new EulerAngle(5.2, 0, 0);
			}
		}
		return null;
	}

	/**
	 * When hunger is enabled in config, reaching the blocks-per-hunger threshold costs one hunger
	 * point and resets the counter to 0. BlocksMined therefore counts blocks since the last hunger
	 * loss, which is also the value saved and shown in item lore. Example with threshold 50: at
	 * 50, hunger drops by one and the count restarts.
	 */
	public void checkMinusHunger(Entity e, String type) {
		if (type == "MINER") {
			if (pl.getMiner().getBoolean("MinerSettings.Feed_And_Heal_Minion.EnableHunger_And_Health")) {
				int blocksForHungerLoss = pl.getMiner().getInt("MinerSettings.Blocks_for_hunger_loss");
				if (pl.minion_miner_BlocksMined.get(e) >= blocksForHungerLoss) {
					this.takeHunger(e, "MINER");
					pl.minion_miner_BlocksMined.put(e, 0);
				}
			}
		}
	}

	/**
	 * Searches linearly for the entity whose mapped inventory equals inv, and returns null when
	 * none does.
	 */
	public Entity invToEntity(Inventory inv) {
		for (Entity e : pl.minion_Inventory.keySet()) {
			if (pl.minion_Inventory.get(e).equals(inv)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Clears every live map entry for the entity except minion_Owner, which callers remove
	 * themselves. The stand is not removed from the world here.
	 */
	public void removeMinionEntity(Entity e, String type) {
		pl.minion_Health.remove(e);
		pl.minion_Hunger.remove(e);
		pl.minion_Type.remove(e);
		pl.minion_Inventory.remove(e);
		pl.minion_ArmPose.remove(e);
		pl.minion_Foward.remove(e);
		if (type == "MINER") {
			pl.minion_miner_BlocksMined.remove(e);
			pl.minion_miner_Pickaxe.remove(e);
			if (pl.minion_miner_Chest.containsKey(e)) {
				pl.minion_miner_Chest.remove(e);
			}
			if (pl.minion_food_Chest.containsKey(e)) {
				pl.minion_food_Chest.remove(e);
			}
			if (pl.minion_purifiying.contains(e)) {
				pl.minion_purifiying.remove(e);
			}
		}
	}
}
