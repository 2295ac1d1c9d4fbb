/*
 * Builds the text the plugin shows to players and writes to the server log. getMessage maps a
 * short request key to a configured message, optionally puts the configured chat prefix in front,
 * and passes the result through addColor. addPlaceHolders fills per-minion tokens using the
 * plugin's shared per-entity maps and the miner settings. sendWarningToConsole prints fixed
 * banners for startup and config checks, and for two of them it then disables the plugin. Every
 * method reads its state through the plugin instance captured when this object is created.
 */
package me.zaltevex.MainPackage.Methods;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;

public class MessageMethods {
	
	/**
	 * Read once, when the object is created; every later call uses this captured plugin instance
	 * to reach its config, logger and minion maps.
	 */
	MinionFreeMain pl = MinionFreeMain.getInstance();

	/**
	 * Turns '&' color codes into the server's section-sign codes, so "&aHello" shows as green
	 * "Hello"; text without '&' codes comes back unchanged.
	 */
	public String addColor(String msg){
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	/**
	 * Replaces every occurrence of each known %minion_...% token with a value for this entity;
	 * tokens absent from msg leave it as it was. The entity is the key into the plugin's
	 * per-minion maps and the linked-chest lookup.
	 */
	public String addPlaceHolders(String msg, Entity entity){
		boolean haslinkedchest = false;
		boolean hasfoodchest = false;
		boolean purify = false;
		// The "CHEST" and "FOOD" lookups are separate links; a non-null result is the only thing
		// that counts as linked, and the chest itself is not used here.
		if(this.pl.getMinerSource().getLinkedChest(entity, "CHEST") != null){
			haslinkedchest = true;
		}
		if(this.pl.getMinerSource().getLinkedChest(entity, "FOOD") != null){
			hasfoodchest = true;
		}
		// Purifying is tracked as membership in the plugin's collection rather than as a stored
		// flag, so it is checked with contains.
		if(this.pl.minion_purifiying.contains(entity)){
			purify = true;
		}
		// Starts at 0 and is read only when the entity has an entry, so a minion that has mined
		// nothing yet shows "0".
		int blocksmined = 0;
		if(this.pl.minion_miner_BlocksMined.containsKey(entity)){
			blocksmined = this.pl.minion_miner_BlocksMined.get(entity);
		}
		// The booleans print as "true" or "false". The type is lowercased, so "MINER" becomes
		// "miner". Health and hunger use toString on the stored values. The hunger-loss setting is
		// read from the miner config at call time, so a reloaded value shows at once.
		msg = msg.replace("%minion_owner%", this.pl.minion_Owner.get(entity))
		.replace("%minion_type%", this.pl.minion_Type.get(entity).toLowerCase())
		.replace("%minion_purifier%", String.valueOf(purify))
		.replace("%minion_linkedfoodchest%", String.valueOf(hasfoodchest))
		.replace("%minion_linkedtochest%", String.valueOf(haslinkedchest))
		.replace("%minion_health%", this.pl.minion_Health.get(entity).toString())
		.replace("%minion_hunger%", this.pl.minion_Hunger.get(entity).toString())
		.replace("%minion_blocksforhungerloss%", this.pl.getMiner().getString("MinerSettings.Blocks_for_hunger_loss"))
		.replace("%minion_blocksmined%", String.valueOf(blocksmined));
		return msg;
	}
	
	/**
	 * Picks a banner by an exact, case-sensitive key; any key not listed logs nothing. Support and
	 * version notices go out at info level, and config problems at warning level.
	 */
	public void sendWarningToConsole(String warning){
		switch(warning){
		case "verOver1.8":
			this.pl.getLogger().info("=== [Minions Version Check] ===");
			this.pl.getLogger().info("");
			this.pl.getLogger().info("Server version seems to be higher");
			this.pl.getLogger().info("Then 1.8. The plugin will try to use");
			this.pl.getLogger().info("Some 1.9 and higher mechanics to stop");
			this.pl.getLogger().info("Bugs or issues from occuring.");
			this.pl.getLogger().info("");
			this.pl.getLogger().info("=== [Minions Version Check] ===");
			break;
		case "worldguardFound":
			this.pl.getLogger().info("=== [Minions Support Check] ===");
			this.pl.getLogger().info("");
			this.pl.getLogger().info("WorldGuard has been found. Loading");
			this.pl.getLogger().info("WG Support. World guard will now");
			this.pl.getLogger().info("Stop minion placement.");
			this.pl.getLogger().info("");
			this.pl.getLogger().info("=== [Minions Support Check] ===");
			break;
		case "townyFound":
			this.pl.getLogger().info("=== [Minions Support Check] ===");
			this.pl.getLogger().info("");
			this.pl.getLogger().info("Towny has been found. Loading");
			this.pl.getLogger().info("Towny Support.");
			this.pl.getLogger().info("");
			this.pl.getLogger().info("=== [Minions Support Check] ===");
			break;
		case "storeDisabled":
			this.pl.getLogger().warning("=== [Minions Config Check] ===");
			this.pl.getLogger().warning("");
			this.pl.getLogger().warning("Store is disabled. Only way of getting");
			this.pl.getLogger().warning("Minions will be from entering the");
			this.pl.getLogger().warning("Give minion command.");
			this.pl.getLogger().warning("/minion give <user>");
			this.pl.getLogger().warning("");
			this.pl.getLogger().warning("=== [Minions Config Check] ===");
			break;
		case "storeSlotsInt":
			this.pl.getLogger().warning("=== [Minions Config Check] ===");
			this.pl.getLogger().warning("");
			this.pl.getLogger().warning("Key names in Store.yml must be");
			this.pl.getLogger().warning("The slot number of which the item");
			this.pl.getLogger().warning("Will be placed in the inventory.");
			this.pl.getLogger().warning("");
			this.pl.getLogger().warning("Plugin will disable to prevent further");
			this.pl.getLogger().warning("Errors from occuring.");
			this.pl.getLogger().warning("");
			this.pl.getLogger().warning("=== [Minions Config Check] ===");
			// Called after the whole banner is logged, so the reason is in the console before the
			// plugin shuts down; the break keeps it from falling into the next case.
			Bukkit.getPluginManager().disablePlugin(this.pl);
			break;
		case "dataMustBeANumber":
			this.pl.getLogger().warning("=== [Minions Config Check] ===");
			this.pl.getLogger().warning("");
			this.pl.getLogger().warning("Data values in Store.yml must be");
			this.pl.getLogger().warning("A number for different items.");
			this.pl.getLogger().warning("");
			this.pl.getLogger().warning("Plugin will disable to prevent further");
			this.pl.getLogger().warning("Errors from occuring.");
			this.pl.getLogger().warning("");
			this.pl.getLogger().warning("=== [Minions Config Check] ===");
			Bukkit.getPluginManager().disablePlugin(this.pl);
			break;
		case "askyblockFound":
			this.pl.getLogger().info("=== [Minions Support Check] ===");
			this.pl.getLogger().info("");
			this.pl.getLogger().info("ASkyblock has been found. Loading");
			this.pl.getLogger().info("AS Support.");
			this.pl.getLogger().info("");
			this.pl.getLogger().info("=== [Minions Support Check] ===");
			break;
		case "acidislandFound":
			this.pl.getLogger().info("=== [Minions Support Check] ===");
			this.pl.getLogger().info("");
			this.pl.getLogger().info("AcidIsland has been found. Loading");
			this.pl.getLogger().info("AcidIsland Support.");
			this.pl.getLogger().info("");
			this.pl.getLogger().info("=== [Minions Support Check] ===");
			break;
		// Logs the limit banner only; this case makes no disable call of its own.
		case "overLimitBlockInFront":
			this.pl.getLogger().warning("=== [Minions Config Check] ===");
			this.pl.getLogger().warning("");
			this.pl.getLogger().warning("Looks like you have the free version.");
			this.pl.getLogger().warning("You can only have a limit of 5 blocks");
			this.pl.getLogger().warning("To be mined infront of the mining");
			this.pl.getLogger().warning("Minion. Contact examplemaker");
			this.pl.getLogger().warning("For premium version or lower the");
			this.pl.getLogger().warning("Amount of blocks to mine in the");
			this.pl.getLogger().warning("Miner.yml file.");
			this.pl.getLogger().warning("");
			this.pl.getLogger().warning("Plugin will disable unless the Miner.yml");
			this.pl.getLogger().warning("Is updated.");
			this.pl.getLogger().warning("");
			this.pl.getLogger().warning("=== [Minions Config Check] ===");
			break;
		}
	}
	
	/**
	 * Maps a short request key to a config path under "Messages"; the key match is exact and
	 * case-sensitive. "nullmessage", or any key not listed, leaves cur as "", so the caller gets
	 * just the prefix or an empty string. "noperm" and "reloaded" read paths directly under
	 * Messages rather than under Messages.Minions.
	 */
	public String getMessage(String req){
		String cur = "";
		switch(req){
		case "nullmessage":
			cur = "";
			break;
		case "placed":
			cur = this.pl.getConfig().getString("Messages.Minions.Placed");
			break;
		case "recievedMinion":
			cur = this.pl.getConfig().getString("Messages.Minions.Recieved_Minion");
			break;
		case "linkingchest":
			cur = this.pl.getConfig().getString("Messages.Minions.Miner_LinkingChest");
			break;
		case "linked":
			cur = this.pl.getConfig().getString("Messages.Minions.Miner_ChestLinked");
			break;
		case "unlinked":
			cur = this.pl.getConfig().getString("Messages.Minions.Miner_ChestUnLinked");
			break;
		case "purifyenabled":
			cur = this.pl.getConfig().getString("Messages.Minions.Miner_Purifying");
			break;
		case "purifydisabled":
			cur = this.pl.getConfig().getString("Messages.Minions.Miner_NotPurifying");
			break;
		case "minionfound":
			cur = this.pl.getConfig().getString("Messages.Minions.MinionFound");
			break;
		case "miniondied":
			cur = this.pl.getConfig().getString("Messages.Minions.Minion_Died");
			break;
		case "cantplace":
			cur = this.pl.getConfig().getString("Messages.Minions.Can_Not_Place");
			break;
		case "purchasedMiner":
			cur = this.pl.getConfig().getString("Messages.Minions.Purchased_Miner");
			break;
		case "gaveminerfood":
			cur = this.pl.getConfig().getString("Messages.Minions.Gave_Food");
			break;
		case "gaveminergoldenapple":
			cur = this.pl.getConfig().getString("Messages.Minions.Gave_Golden_Apple");
			break;
		case "pickedup":
			cur = this.pl.getConfig().getString("Messages.Minions.PickedUp");
			break;
		case "pickedup_FullInv":
			cur = this.pl.getConfig().getString("Messages.Minions.PickUp_InvFull");
			break;
		case "notlinking":
			cur = this.pl.getConfig().getString("Messages.Minions.Miner_NotLinking");
			break;
		case "nemffood":
			cur = this.pl.getConfig().getString("Messages.Minions.NotEnoughMoney_Food");
			break;
		case "nemfhealth":
			cur = this.pl.getConfig().getString("Messages.Minions.NotEnoughMoney_Health");
			break;
		case "nemfstore":
			// The config path must be spelled exactly as written here, or the lookup finds
			// nothing.
			cur = this.pl.getConfig().getString("Messages.Minions.NotEnoguhMoney_Store");
			break;
		case "notyours":
			cur = this.pl.getConfig().getString("Messages.Minions.NotYours");
			break;
		case "hungerfull":
			cur = this.pl.getConfig().getString("Messages.Minions.HungerFull");
			break;
		case "healthfull":
			cur = this.pl.getConfig().getString("Messages.Minions.HealthFull");
			break;
		case "noperm":
			cur = this.pl.getConfig().getString("Messages.No_Permission");
			break;
		case "gaveMinion":
			cur = this.pl.getConfig().getString("Messages.Minions.Gave_Minion");
			break;
		case "reloaded":
			cur = this.pl.getConfig().getString("Messages.Reloaded");
			break;
		case "limit":
			cur = this.pl.getConfig().getString("Messages.Minions.LimitReached");
			break;
		case "forcedpickup":
			cur = this.pl.getConfig().getString("Messages.Minions.ForcedPickup");
			break;
		case "confirmforcepickup":
			cur = this.pl.getConfig().getString("Messages.Minions.Confirm_ForcePickup");
			break;
		}
		// The prefix goes on before color translation, so a single addColor pass handles codes in
		// both parts. For example, prefix "&7[M] " with "&aPlaced" gives a gray "[M] " followed by
		// green "Placed". With PrefixChat false, only the message itself is colored.
		if(this.pl.getConfig().getBoolean("Messages.PrefixChat")){
			cur = addColor(this.pl.getConfig().getString("Messages.Prefix") + cur);
		}else{
			cur = addColor(cur);
		}
		return cur;
	}
}
