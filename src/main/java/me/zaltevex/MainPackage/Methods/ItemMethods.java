/*
 * Builds the item stacks the minion feature hands out: leather armour dyed from the miner config's
 * Armor_Color, the drop for a mined block, named items with lore, and enchanted items. Every
 * method reads settings through the plugin instance held in pl, chiefly the miner config from
 * pl.getMiner(). blockToItem first tries a chance-gated exchange table from that config, then a
 * fixed ore-to-drop table, and finally the block itself. addEnchants parses an enchantment string
 * and passes each name through enchantReplace's alias table before asking Bukkit for the
 * Enchantment.
 */
package me.zaltevex.MainPackage.Methods;

import java.util.List;
import java.util.Random;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemMethods {
	/**
	 * Fetched once when this object is constructed, so the plugin instance must already exist by
	 * then; every config read below goes through it.
	 */
	MinionFreeMain pl = MinionFreeMain.getInstance();
	
  //====GET MINION ARMOR===============================================================================//
	public ItemStack getMinionChestPlate(String minionType){
		// color stays empty unless the MINER branch runs. An empty or unlisted colour falls past
		// the switch to the yellow default, which has the same RGB as the YELLOW case. Names are
		// matched exactly, so "green" in the config also yields yellow.
		String color = "";
		if(minionType == "MINER"){
			color = pl.getMiner().getString("MinerSettings.Armor_Color");
		}
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		switch (color) {
			case "GREEN": {
				chestplatemeta.setColor(Color.fromRGB(29, 102, 0));
				chestplate.setItemMeta(chestplatemeta);
				return chestplate;
			}

			case "RED": {
				chestplatemeta.setColor(Color.fromRGB(255, 0, 26));
				chestplate.setItemMeta(chestplatemeta);
				return chestplate;
			}

			case "BLUE": {
				chestplatemeta.setColor(Color.fromRGB(0, 20, 255));
				chestplate.setItemMeta(chestplatemeta);
				return chestplate;
			}

			case "LIGHTBLUE": {
				chestplatemeta.setColor(Color.fromRGB(0, 249, 255));
				chestplate.setItemMeta(chestplatemeta);
				return chestplate;
			}

			case "YELLOW": {
				chestplatemeta.setColor(Color.fromRGB(255, 255, 85));
				chestplate.setItemMeta(chestplatemeta);
				return chestplate;
			}

			case "ORANGE": {
				chestplatemeta.setColor(Color.fromRGB(255, 157, 0));
				chestplate.setItemMeta(chestplatemeta);
				return chestplate;
			}
		}

		chestplatemeta.setColor(Color.fromRGB(255, 255, 85));
		chestplate.setItemMeta(chestplatemeta);
		return chestplate;
	}
	/**
	 * Uses the same colour table and yellow default as getMinionChestPlate, applied to leggings; a
	 * colour added to one of the three armour methods must be added to all three to keep them
	 * matched.
	 */
	public ItemStack getMinionLeggings(String minionType){
		String color = "";
		if(minionType == "MINER"){
			color = pl.getMiner().getString("MinerSettings.Armor_Color");
		}
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS, 1);
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		switch (color) {
			case "GREEN": {
				leggingsmeta.setColor(Color.fromRGB(29, 102, 0));
				leggings.setItemMeta(leggingsmeta);
				return leggings;
			}

			case "RED": {
				leggingsmeta.setColor(Color.fromRGB(255, 0, 26));
				leggings.setItemMeta(leggingsmeta);
				return leggings;
			}

			case "BLUE": {
				leggingsmeta.setColor(Color.fromRGB(0, 20, 255));
				leggings.setItemMeta(leggingsmeta);
				return leggings;
			}

			case "LIGHTBLUE": {
				leggingsmeta.setColor(Color.fromRGB(0, 249, 255));
				leggings.setItemMeta(leggingsmeta);
				return leggings;
			}

			case "YELLOW": {
				leggingsmeta.setColor(Color.fromRGB(255, 255, 85));
				leggings.setItemMeta(leggingsmeta);
				return leggings;
			}

			case "ORANGE": {
				leggingsmeta.setColor(Color.fromRGB(255, 157, 0));
				leggings.setItemMeta(leggingsmeta);
				return leggings;
			}
		}

		leggingsmeta.setColor(Color.fromRGB(255, 255, 85));
		leggings.setItemMeta(leggingsmeta);
		return leggings;
	}
	/**
	 * Uses the same colour table and default as the other two armour methods, applied to boots.
	 */
	public ItemStack getMinionBoots(String minionType){
		String color = "";
		if(minionType == "MINER"){
			color = pl.getMiner().getString("MinerSettings.Armor_Color");
		}
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();
		switch (color) {
			case "GREEN": {
				bootsmeta.setColor(Color.fromRGB(29, 102, 0));
				boots.setItemMeta(bootsmeta);
				return boots;
			}

			case "RED": {
				bootsmeta.setColor(Color.fromRGB(255, 0, 26));
				boots.setItemMeta(bootsmeta);
				return boots;
			}

			case "BLUE": {
				bootsmeta.setColor(Color.fromRGB(0, 20, 255));
				boots.setItemMeta(bootsmeta);
				return boots;
			}

			case "LIGHTBLUE": {
				bootsmeta.setColor(Color.fromRGB(0, 249, 255));
				boots.setItemMeta(bootsmeta);
				return boots;
			}

			case "YELLOW": {
				bootsmeta.setColor(Color.fromRGB(255, 255, 85));
				boots.setItemMeta(bootsmeta);
				return boots;
			}

			case "ORANGE": {
				bootsmeta.setColor(Color.fromRGB(255, 157, 0));
				boots.setItemMeta(bootsmeta);
				return boots;
			}
		}

		bootsmeta.setColor(Color.fromRGB(255, 255, 85));
		boots.setItemMeta(bootsmeta);
		return boots;
	}

  //=====EXCHANGE BLOCK TO LOOT ITEM===================================================================//
	public ItemStack blockToItem(String mat, short blockdata, boolean purify){
		// material stays null unless a purifier exchange matches, and data stays 0 for exchange
		// values written without ";data". Example: with key "STONE;1" valued "DIRT;2", a STONE
		// block with data 1 that passes the roll yields one DIRT with data 2, while a STONE block
		// with data 0 skips that key.
		Material material = null;
		int data = 0;
		String path = "MinerSettings.PurifierSettings.Exchange";
		if(purify){
			Random ran = new Random();
			// nextInt(100) returns 0 to 99, so Chance N passes on N of the 100 draws: 0 never
			// passes and 100 or more always passes.
			if(ran.nextInt(100) < pl.getMiner().getInt("MinerSettings.PurifierSettings.Chance")){
				for(String exchange : pl.getMiner().getConfigurationSection(path).getKeys(false)){
				  // A key written as "MAT;data" matches only a block of that material and data
				  // value, and the first matching key wins.
				  if(exchange.contains(";")){
					if(exchange.equals(mat + ";" + blockdata)){
					  if(pl.getMiner().getString(path + "." + exchange).contains(";")){
						// A value written "MAT;data" is split on ';' and its second part is parsed
						// as the item data; a non-numeric second part makes Integer.valueOf throw.
						material = Material.getMaterial(pl.getMiner().getString(path + "." + exchange).split(";")[0]);
					    data = Integer.valueOf(pl.getMiner().getString(path + "." + exchange).split(";")[1]);
						break;
					  }else{
						// A value without ';' gives the material with data 0. Material.getMaterial
						// returns null for an unknown name, which leaves the drop to the fixed
						// table below.
						material = Material.getMaterial(pl.getMiner().getString(path + "." + exchange));
						break;
					  }
					}
				  }else{
					// A plain key matches the block's material whatever its data value.
					if(exchange.equals(mat)){
					  if(pl.getMiner().getString(path + "." + exchange).contains(";")){
						material = Material.getMaterial(pl.getMiner().getString(path + "." + exchange).split(";")[0]);
						data = Integer.valueOf(pl.getMiner().getString(path + "." + exchange).split(";")[1]);
						break;
					  }else{
						material = Material.getMaterial(pl.getMiner().getString(path + "." + exchange));
						break;
					  }
					}
				  }
				}
			}
			    // Also reached when the chance roll fails or no key matches; material is then
			    // still null and the fixed table applies.
			    if(material != null){
				  return new ItemStack(material, 1, (short) data);
			    }				
		}
		// Ores map to their mined drop, except GOLD_ORE and IRON_ORE, which stay as ore items.
		// STONE gives cobblestone, REDSTONE_ORE gives 5 items and LAPIS_ORE 3. These fixed drops
		// ignore blockdata.
		switch (mat) {
			case "EMERALD_ORE": {
				return new ItemStack(Material.EMERALD, 1);
			}

			case "COAL_ORE": {
				return new ItemStack(Material.COAL, 1);
			}

			case "GOLD_ORE": {
				return new ItemStack(Material.GOLD_ORE, 1);
			}

			case "IRON_ORE": {
				return new ItemStack(Material.IRON_ORE, 1);
			}

			case "DIAMOND_ORE": {
				return new ItemStack(Material.DIAMOND, 1);
			}

			case "STONE": {
				return new ItemStack(Material.COBBLESTONE, 1);
			}

			case "QUARTZ_ORE": {
				return new ItemStack(Material.QUARTZ, 1);
			}

			case "REDSTONE_ORE": {
				return new ItemStack(Material.REDSTONE, 5);
			}

			case "LAPIS_ORE": {
				return new ItemStack(Material.INK_SACK, 3, (short) 4);
			}
		} 
		// Any other material drops itself, keeping the block's own data value and looking the
		// material up by its exact name.
		return new ItemStack(Material.getMaterial(mat), 1, blockdata);
	}

  //=====CREATE A CUSTOM ITEM==========================================================================//
	public ItemStack customItem(String name, Material material, List<String> lore, short durability, int amount) {
		// The display name is always set. Lore is set only when the list is non-empty, so an empty
		// list leaves the meta without lore. Durability and amount are applied to the stack after
		// setItemMeta.
		ItemStack item = new ItemStack(material);
		ItemMeta itemmeta = item.getItemMeta();
	    itemmeta.setDisplayName(name);
	    if(!lore.isEmpty()){
		  itemmeta.setLore(lore);
	    }
	    item.setItemMeta(itemmeta);
	    item.setDurability(durability);
	    item.setAmount(amount);
	    return item;
	}

  //=====ADD ENCHANTMENTS==============================================================================//    
	public ItemStack addEnchants(String enchants, ItemStack item){
		// enchants holds entries separated by '|', escaped because split takes a regex, and each
		// entry is written "enchant;level". Example: "sharpness;3|34;2" adds DAMAGE_ALL at level 3
		// and the enchantment with id 34 at level 2. The item is changed in place and also
		// returned.
		for (String enchantAndLevel : enchants.split("\\|")){
		  String enchant = enchantAndLevel.split(";")[0];
		  // An entry without ";level", or with a non-numeric level, makes this line throw and
		  // stops the loop; entries before it have already been applied.
		  int level = Integer.valueOf(enchantAndLevel.split(";")[1]);
		  // Numeric names are treated as Bukkit enchantment ids. Other names are lowercased for
		  // the alias switch and then uppercased, so input case does not matter. A name that
		  // resolves to no enchantment is skipped without error.
		  if (pl.getMainMethods().isNumber(enchant)) {
			  if(Enchantment.getById(Integer.valueOf(enchant)) != null){
		        // addEnchantment checks the level range and whether the enchantment suits the
		        // item, and throws IllegalArgumentException if it does not.
		        item.addEnchantment(Enchantment.getById(Integer.valueOf(enchant)), level);
			  }
		  }else if(Enchantment.getByName(enchantReplace(enchant.toLowerCase()).toUpperCase()) != null){
		      item.addEnchantment(Enchantment.getByName(enchantReplace(enchant.toLowerCase()).toUpperCase()), level);
		  }
		}
		return item;
	}

  //=====ENCHANT REPLACE===============================================================================//
	public String enchantReplace(String enchantName){
		// Maps lowercase short or common names to Bukkit Enchantment constant names. Several
		// aliases share one constant; for example "fortune", "blocksloot" and "blocklootbonus" all
		// give LOOT_BONUS_BLOCKS. Matching is exact, so callers must pass lowercase text, as
		// addEnchants does.
		switch (enchantName) {
			case "projectprot": {
				return "PROTECTION_PROJECTILE";
			}

			case "aquaaffinity": {
				return "WATER_WORKER";
			}

			case "oxygen": {
				return "OXYGEN";
			}

			case "infinite": {
				return "ARROW_INFINITE";
			}

			case "fireprotection": {
				return "PROTECTION_FIRE";
			}

			case "arrowkb": {
				return "ARROW_KNOCKBACK";
			}

			case "flame": {
				return "ARROW_FIRE";
			}

			case "arrowdamage": {
				return "ARROW_DAMAGE";
			}

			case "arrowinfinite": {
				return "ARROW_INFINITE";
			}

			case "blastprotection": {
				return "PROTECTION_EXPLOSIONS";
			}

			case "smite": {
				return "DAMAGE_UNDEAD";
			}

			case "fireprot": {
				return "PROTECTION_FIRE";
			}

			case "knockb": {
				return "KNOCKBACK";
			}

			case "baneofarthropods": {
				return "DAMAGE_ARTHROPODS";
			}

			case "fire": {
				return "FIRE_ASPECT";
			}

			case "protection": {
				return "PROTECTION_ENVIRONMENTAL";
			}

			case "respiration": {
				return "OXYGEN";
			}

			case "blocklootbonus": {
				return "LOOT_BONUS_BLOCKS";
			}

			case "sharpness": {
				return "DAMAGE_ALL";
			}

			case "knockback": {
				return "KNOCKBACK";
			}

			case "stouch": {
				return "SILK_TOUCH";
			}

			case "fallprot": {
				return "PROTECTION_FALL";
			}

			case "mobslootbonus": {
				return "LOOT_BONUS_MOBS";
			}

			case "waterbreath": {
				return "WATER_WORKER";
			}

			case "alldmg": {
				return "DAMAGE_ALL";
			}

			case "prot": {
				return "PROTECTION_ENVIRONMENTAL";
			}

			case "digspeed": {
				return "DIG_SPEED";
			}

			case "durability": {
				return "DURABILITY";
			}

			case "ardmg": {
				return "DAMAGE_ARTHROPODS";
			}

			case "punch": {
				return "ARROW_KNOCKBACK";
			}

			case "blastprot": {
				return "PROTECTION_EXPLOSIONS";
			}

			case "alldamage": {
				return "DAMAGE_ALL";
			}

			case "fireaspect": {
				return "FIRE_ASPECT";
			}

			case "undeaddamage": {
				return "DAMAGE_UNDEAD";
			}

			case "kback": {
				return "KNOCKBACK";
			}

			case "dura": {
				return "DURABILITY";
			}

			case "looting": {
				return "LOOT_BONUS_MOBS";
			}

			case "projectileprotection": {
				return "PROTECTION_PROJECTILE";
			}

			case "mobloot": {
				return "LOOT_BONUS_MOBS";
			}

			case "unbreaking": {
				return "DURABILITY";
			}

			case "firearrow": {
				return "ARROW_FIRE";
			}

			case "fortune": {
				return "LOOT_BONUS_BLOCKS";
			}

			case "blocksloot": {
				return "LOOT_BONUS_BLOCKS";
			}

			case "unlimitedarrow": {
				return "ARROW_INFINITE";
			}

			case "silkt": {
				return "SILK_TOUCH";
			}

			case "infinity": {
				return "ARROW_INFINITE";
			}

			case "arrowknockback": {
				return "ARROW_KNOCKBACK";
			}

			case "aquabreath": {
				return "WATER_WORKER";
			}

			case "arthropodsdamage": {
				return "DAMAGE_ARTHROPODS";
			}

			case "featherfalling": {
				return "PROTECTION_FALL";
			}

			case "efficiency": {
				return "DIG_SPEED";
			}

			case "silktouch": {
				return "SILK_TOUCH";
			}

			case "arrowstrength": {
				return "ARROW_DAMAGE";
			}

			case "power": {
				return "ARROW_DAMAGE";
			}
		}
		// Unknown names come back unchanged, so a constant name such as "dig_speed" still resolves
		// once addEnchants uppercases it to DIG_SPEED.
		return enchantName;
	}
}
