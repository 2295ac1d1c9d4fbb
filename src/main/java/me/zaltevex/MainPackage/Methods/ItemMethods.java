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

/**
 * Every method reads the miner config through the shared plugin instance, so an instance must
 * exist before this class is created.
 */
public class ItemMethods {
	MinionFreeMain pl = MinionFreeMain.getInstance();
	
  //====GET MINION ARMOR===============================================================================//
	public ItemStack getMinionChestPlate(String minionType){
		// Only a MINER type reads a configured color. Any other type keeps no color name and ends
		// at the yellow default below.
		String color = "";
		if(minionType == "MINER"){
			color = pl.getMiner().getString("MinerSettings.Armor_Color");
		}
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		String colorKey = color;
		// A name whose hash matches a case but whose text differs drops through the following
		// cases and reaches the default. For example, "PURPLE" is dyed 255,255,85, the same as
		// YELLOW.
		switch (color.hashCode()) {
		case 68081379: 
			if (colorKey.equals("GREEN")) {
				chestplatemeta.setColor(Color.fromRGB(29, 102, 0));
				chestplate.setItemMeta(chestplatemeta);
				return chestplate;
			}

		case 81009: 
			if (colorKey.equals("RED")) {
				chestplatemeta.setColor(Color.fromRGB(255, 0, 26));
				chestplate.setItemMeta(chestplatemeta);
				return chestplate;
			}

		case 2041946:
			if (colorKey.equals("BLUE")) {
				chestplatemeta.setColor(Color.fromRGB(0, 20, 255));
				chestplate.setItemMeta(chestplatemeta);
				return chestplate;
			}

		case -822281648:
			if (colorKey.equals("LIGHTBLUE")) {
				chestplatemeta.setColor(Color.fromRGB(0, 249, 255));
				chestplate.setItemMeta(chestplatemeta);
				return chestplate;
			}

		case -1680910220:
			if (colorKey.equals("YELLOW")) {
				chestplatemeta.setColor(Color.fromRGB(255, 255, 85));
				chestplate.setItemMeta(chestplatemeta);
				return chestplate;
			}

		case -1955522002:
			if (colorKey.equals("ORANGE")) {
				chestplatemeta.setColor(Color.fromRGB(255, 157, 0));
				chestplate.setItemMeta(chestplatemeta);
				return chestplate;
			}
		}

		// This default matches the YELLOW case, so unknown names and YELLOW look the same.
		chestplatemeta.setColor(Color.fromRGB(255, 255, 85));
		chestplate.setItemMeta(chestplatemeta);
		return chestplate;
	}
	public ItemStack getMinionLeggings(String minionType){
		String color = "";
		if(minionType == "MINER"){
			color = pl.getMiner().getString("MinerSettings.Armor_Color");
		}
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS, 1);
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		String colorKey = color;
		switch (color.hashCode()) {
		case 68081379: 
			if (colorKey.equals("GREEN")) {
				leggingsmeta.setColor(Color.fromRGB(29, 102, 0));
				leggings.setItemMeta(leggingsmeta);
				return leggings;
			}

		case 81009: 
			if (colorKey.equals("RED")) {
				leggingsmeta.setColor(Color.fromRGB(255, 0, 26));
				leggings.setItemMeta(leggingsmeta);
				return leggings;
			}

		case 2041946:
			if (colorKey.equals("BLUE")) {
				leggingsmeta.setColor(Color.fromRGB(0, 20, 255));
				leggings.setItemMeta(leggingsmeta);
				return leggings;
			}

		case -822281648:
			if (colorKey.equals("LIGHTBLUE")) {
				leggingsmeta.setColor(Color.fromRGB(0, 249, 255));
				leggings.setItemMeta(leggingsmeta);
				return leggings;
			}

		case -1680910220:
			if (colorKey.equals("YELLOW")) {
				leggingsmeta.setColor(Color.fromRGB(255, 255, 85));
				leggings.setItemMeta(leggingsmeta);
				return leggings;
			}

		case -1955522002:
			if (colorKey.equals("ORANGE")) {
				leggingsmeta.setColor(Color.fromRGB(255, 157, 0));
				leggings.setItemMeta(leggingsmeta);
				return leggings;
			}
		}

		leggingsmeta.setColor(Color.fromRGB(255, 255, 85));
		leggings.setItemMeta(leggingsmeta);
		return leggings;
	}
	public ItemStack getMinionBoots(String minionType){
		String color = "";
		if(minionType == "MINER"){
			color = pl.getMiner().getString("MinerSettings.Armor_Color");
		}
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();
		String colorKey = color;
		switch (color.hashCode()) {
		case 68081379: 
			if (colorKey.equals("GREEN")) {
				bootsmeta.setColor(Color.fromRGB(29, 102, 0));
				boots.setItemMeta(bootsmeta);
				return boots;
			}

		case 81009: 
			if (colorKey.equals("RED")) {
				bootsmeta.setColor(Color.fromRGB(255, 0, 26));
				boots.setItemMeta(bootsmeta);
				return boots;
			}

		case 2041946:
			if (colorKey.equals("BLUE")) {
				bootsmeta.setColor(Color.fromRGB(0, 20, 255));
				boots.setItemMeta(bootsmeta);
				return boots;
			}

		case -822281648:
			if (colorKey.equals("LIGHTBLUE")) {
				bootsmeta.setColor(Color.fromRGB(0, 249, 255));
				boots.setItemMeta(bootsmeta);
				return boots;
			}

		case -1680910220:
			if (colorKey.equals("YELLOW")) {
				bootsmeta.setColor(Color.fromRGB(255, 255, 85));
				boots.setItemMeta(bootsmeta);
				return boots;
			}

		case -1955522002:
			if (colorKey.equals("ORANGE")) {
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
					  // A value written as "MAT;data" sets both the material and the data. A bare
					  // "MAT" keeps data 0.
					  if(pl.getMiner().getString(path + "." + exchange).contains(";")){
						material = Material.getMaterial(pl.getMiner().getString(path + "." + exchange).split(";")[0]);
					    data = Integer.valueOf(pl.getMiner().getString(path + "." + exchange).split(";")[1]);
						break;
					  }else{
						material = Material.getMaterial(pl.getMiner().getString(path + "." + exchange));
						break;
					  }
					}
				  }else{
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
			    // An unknown material name gives a null material, so the code falls back to the
			    // normal drop.
			    if(material != null){
				  return new ItemStack(material, 1, (short) data);
			    }				
		}
		// Gold and iron ore drop as themselves, redstone drops 5, and lapis drops 3 INK_SACK with
		// data 4. Stone drops cobblestone.
		switch (mat.hashCode()) {
		case -866289145: 
			if (mat.equals("EMERALD_ORE")) {
				return new ItemStack(Material.EMERALD, 1);
			}

		case -163486694: 
			if (mat.equals("COAL_ORE")) {
				return new ItemStack(Material.COAL, 1);
			}

		case -1474647453: 
			if (mat.equals("GOLD_ORE")) {
				return new ItemStack(Material.GOLD_ORE, 1);
			}

		case 473639627: 
			if (mat.equals("IRON_ORE")) {
				return new ItemStack(Material.IRON_ORE, 1);
			}

		case -170109641: 
			if (mat.equals("DIAMOND_ORE")) {
				return new ItemStack(Material.DIAMOND, 1);
			}

		case 79233093: 
			if (mat.equals("STONE")) {
				return new ItemStack(Material.COBBLESTONE, 1);
			}

		case 1817755422: 
			if (mat.equals("QUARTZ_ORE")) {
				return new ItemStack(Material.QUARTZ, 1);
			}

		case -2143360393: 
			if (mat.equals("REDSTONE_ORE")) {
				return new ItemStack(Material.REDSTONE, 5);
			}

		case 1841275752: 
			if (mat.equals("LAPIS_ORE")) {
				return new ItemStack(Material.INK_SACK, 3, (short) 4);
			}
		} 
		// Any block not listed above drops one of itself, keeping the data value it was passed.
		return new ItemStack(Material.getMaterial(mat), 1, blockdata);
	}

  //=====CREATE A CUSTOM ITEM==========================================================================//
	public ItemStack customItem(String name, Material material, List<String> lore, short durability, int amount) {
		ItemStack item = new ItemStack(material);
		ItemMeta itemmeta = item.getItemMeta();
	    itemmeta.setDisplayName(name);
	    // An empty lore list leaves the item with no lore rather than an empty one.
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
		for (String enchantAndLevel : enchants.split("\\|")){
		  // Every entry needs ";level". Without one, indexing [1] throws, and so does a level that
		  // is not a number.
		  String enchant = enchantAndLevel.split(";")[0];
		  int level = Integer.valueOf(enchantAndLevel.split(";")[1]);
		  // Numeric text is looked up by id. Anything else is lowercased, passed through the alias
		  // table, then uppercased, so "Fortune" becomes LOOT_BONUS_BLOCKS.
		  if (pl.getMainMethods().isNumber(enchant)) {
			  if(Enchantment.getById(Integer.valueOf(enchant)) != null){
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
		// A name whose hash matches a case but whose text differs drops through to the return at
		// the end unchanged.
		switch (enchantName.hashCode()) {
		case -939017728: 
			if (enchantName.equals("projectprot")) {
				return "PROTECTION_PROJECTILE";
			}

		case -1697088540: 
			if (enchantName.equals("aquaaffinity")) {
				return "WATER_WORKER";
			}

		case -1002602080: 
			if (enchantName.equals("oxygen")) {
				return "OXYGEN";
			}

		case 173173268: 
			if (enchantName.equals("infinite")) {
				return "ARROW_INFINITE";
			}

		case -1727707761: 
			if (enchantName.equals("fireprotection")) {
				return "PROTECTION_FIRE";
			}

		case -734026976: 
			if (enchantName.equals("arrowkb")) {
				return "ARROW_KNOCKBACK";
			}

		case 97513267: 
			if (enchantName.equals("flame")) {
				return "ARROW_FIRE";
			}

		case -1951656776: 
			if (enchantName.equals("arrowdamage")) {
				return "ARROW_DAMAGE";
			}

		case -57490147: 
			if (enchantName.equals("arrowinfinite")) {
				return "ARROW_INFINITE";
			}

		case -1758030127: 
			if (enchantName.equals("blastprotection")) {
				return "PROTECTION_EXPLOSIONS";
			}

		case 109556736: 
			if (enchantName.equals("smite")) {
				return "DAMAGE_UNDEAD";
			}

		case -562917731: 
			if (enchantName.equals("fireprot")) {
				return "PROTECTION_FIRE";
			}

		case -1126655474: 
			if (enchantName.equals("knockb")) {
				return "KNOCKBACK";
			}

		case 617956221: 
			if (enchantName.equals("baneofarthropods")) {
				return "DAMAGE_ARTHROPODS";
			}

		case 3143222: 
			if (enchantName.equals("fire")) {
				return "FIRE_ASPECT";
			}

		case -1684858151: 
			if (enchantName.equals("protection")) {
				return "PROTECTION_ENVIRONMENTAL";
			}

		case 915847580: 
			if (enchantName.equals("respiration")) {
				return "OXYGEN";
			}

		case 1849183370: 
			if (enchantName.equals("blocklootbonus")) {
				return "LOOT_BONUS_BLOCKS";
			}

		case -1571105471: 
			if (enchantName.equals("sharpness")) {
				return "DAMAGE_ALL";
			}

		case 976288699: 
			if (enchantName.equals("knockback")) {
				return "KNOCKBACK";
			}

		case -892064084: 
			if (enchantName.equals("stouch")) {
				return "SILK_TOUCH";
			}

		case 761677154: 
			if (enchantName.equals("fallprot")) {
				return "PROTECTION_FALL";
			}

		case -214238620: 
			if (enchantName.equals("mobslootbonus")) {
				return "LOOT_BONUS_MOBS";
			}

		case 758325303: 
			if (enchantName.equals("waterbreath")) {
				return "WATER_WORKER";
			}

		case -1414882371: 
			if (enchantName.equals("alldmg")) {
				return "DAMAGE_ALL";
			}

		case 3449703: 
			if (enchantName.equals("prot")) {
				return "PROTECTION_ENVIRONMENTAL";
			}

		case -55575291: 
			if (enchantName.equals("digspeed")) {
				return "DIG_SPEED";
			}

		case 716086281: 
			if (enchantName.equals("durability")) {
				return "DURABILITY";
			}

		case 93077293: 
			if (enchantName.equals("ardmg")) {
				return "DAMAGE_ARTHROPODS";
			}

		case 107028782: 
			if (enchantName.equals("punch")) {
				return "ARROW_KNOCKBACK";
			}

		case 1799518559: 
			if (enchantName.equals("blastprot")) {
				return "PROTECTION_EXPLOSIONS";
			}

		case 37521488: 
			if (enchantName.equals("alldamage")) {
				return "DAMAGE_ALL";
			}

		case -226555378: 
			if (enchantName.equals("fireaspect")) {
				return "FIRE_ASPECT";
			}

		case 546639916: 
			if (enchantName.equals("undeaddamage")) {
				return "DAMAGE_UNDEAD";
			}

		case 101832658: 
			if (enchantName.equals("kback")) {
				return "KNOCKBACK";
			}

		case 3095168: 
			if (enchantName.equals("dura")) {
				return "DURABILITY";
			}

		case 350056506: 
			if (enchantName.equals("looting")) {
				return "LOOT_BONUS_MOBS";
			}

		case 296179074: 
			if (enchantName.equals("projectileprotection")) {
				return "PROTECTION_PROJECTILE";
			}

		case 1225321896: 
			if (enchantName.equals("mobloot")) {
				return "LOOT_BONUS_MOBS";
			}

		case 1603571740: 
			if (enchantName.equals("unbreaking")) {
				return "DURABILITY";
			}

		case -284430445: 
			if (enchantName.equals("firearrow")) {
				return "ARROW_FIRE";
			}

		case -677216191: 
			if (enchantName.equals("fortune")) {
				return "LOOT_BONUS_BLOCKS";
			}

		case 1304781102: 
			if (enchantName.equals("blocksloot")) {
				return "LOOT_BONUS_BLOCKS";
			}

		case 2077130696: 
			if (enchantName.equals("unlimitedarrow")) {
				return "ARROW_INFINITE";
			}

		case 109440191: 
			if (enchantName.equals("silkt")) {
				return "SILK_TOUCH";
			}

		case 173173288: 
			if (enchantName.equals("infinity")) {
				return "ARROW_INFINITE";
			}

		case -1879309870: 
			if (enchantName.equals("arrowknockback")) {
				return "ARROW_KNOCKBACK";
			}

		case 887069212: 
			if (enchantName.equals("aquabreath")) {
				return "WATER_WORKER";
			}

		case -413673313: 
			if (enchantName.equals("arthropodsdamage")) {
				return "DAMAGE_ARTHROPODS";
			}

		case 948081796: 
			if (enchantName.equals("featherfalling")) {
				return "PROTECTION_FALL";
			}

		case 961218153: 
			if (enchantName.equals("efficiency")) {
				return "DIG_SPEED";
			}

		case 1147645450: 
			if (enchantName.equals("silktouch")) {
				return "SILK_TOUCH";
			}

		case 1560652618: 
			if (enchantName.equals("arrowstrength")) {
				return "ARROW_DAMAGE";
			}

		case 106858757: 
			if (enchantName.equals("power")) {
				return "ARROW_DAMAGE";
			}
		}
		// Unknown names come back as given, so an exact Bukkit name such as "dig_speed" still
		// resolves after the caller uppercases it.
		return enchantName;
	}
}
