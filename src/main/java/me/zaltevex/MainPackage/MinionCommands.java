/*
 * Handles the /minion command. With no arguments, or with "help" or "?", it prints the help lines
 * from the config. "reload" (with permission) reloads all configs. "shop" or "store" opens the
 * shared store inventory for a player when the store is enabled. "give <player> <amount>" puts
 * miner items in the named online player's inventory.
 */
package me.zaltevex.MainPackage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MinionCommands implements CommandExecutor {

	/**
	 * Read from the static instance when this executor is built, so it has to be constructed after
	 * onEnable has set that instance.
	 */
	MinionFreeMain pl = MinionFreeMain.getInstance();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("minion")){
			if(args.length == 0){
				// Each help line goes through addColor before it is sent, so colour codes in the
				// config list show as colours.
				for(String helptext : pl.getConfig().getStringList("Messages.HelpMessage")){
					sender.sendMessage(pl.getMessageMethods().addColor(helptext));
				}
				return true;
			}else if(args.length == 1){
				if(args[0].equalsIgnoreCase("reload")){
					if(sender.hasPermission("Minions.permission.reload")){
						sender.sendMessage(pl.getMessageMethods().getMessage("reloaded"));
						// Set before reloadAllConfigs so other code can see a reload in progress;
						// the delayed task inside reloadAllConfigs sets it back to false.
						pl.isReloading = true;
						pl.reloadAllConfigs();
					}
				}else if(args[0].equalsIgnoreCase("shop") || args[0].equalsIgnoreCase("store")){
					if(pl.getStore().getBoolean("StoreSettings.EnableStore")){
						if(sender.hasPermission("Minions.permission.store")){
							if(sender instanceof Player){
								Player p = (Player) sender;
								// The store inventory stays null when the store was disabled at
								// startup, so this check stops a null inventory from being opened.
								if(pl.minionStore != null){
									p.openInventory(pl.minionStore);
								}
							}
						}
					}
				}else if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")){
					for(String helptext : pl.getConfig().getStringList("Messages.HelpMessage")){
						sender.sendMessage(pl.getMessageMethods().addColor(helptext));
					}
					return true;
				}
			}else if(args.length == 3){
				if(args[0].equalsIgnoreCase("give")){
					if(sender.hasPermission("Minions.permission.give")){
						if(pl.getMainMethods().isNumber(args[2])){
							// isNumber has already checked args[2], so this parse is expected to
							// succeed here.
							int amount = Integer.valueOf(args[2]);
							if(Bukkit.getPlayerExact(args[1]) != null){
								Player gifted = Bukkit.getPlayerExact(args[1]);
			        			sender.sendMessage(pl.getMessageMethods().getMessage("gaveMinion").replace("%player%", args[1]));
								// Every item gets health and hunger from Miner.yml, a blocks-mined
								// count of 0 and the exact name of the receiving player as owner.
								int health = pl.getMiner().getInt("MinerSettings.Health");
								int hunger = pl.getMiner().getInt("MinerSettings.Hunger");
								int blocksmined = 0;
			        			String ownername = gifted.getName();
			        			// With amount 3, the loop runs for i = 1, 2, 3 and adds three
			        			// items; an amount of 1, 0 or below takes the else branch and
			        			// still gives one item.
			        			if(amount > 1){
			        				for(int i = 1; i <= amount; i++){
			        					gifted.getInventory().addItem(pl.getMinionMethods().createMinionItem("MINER", health, hunger, blocksmined, ownername));
			        				}
			        			}else{
			        				gifted.getInventory().addItem(pl.getMinionMethods().createMinionItem("MINER", health, hunger, blocksmined, ownername));
			        			}
				        		gifted.sendMessage(pl.getMessageMethods().getMessage("recievedMinion"));
							}else{
								sender.sendMessage(pl.getMessageMethods().getMessage("nullmessage") + pl.getMessageMethods().addColor("&cUser could not be located."));
							}
						}
					}
				}
			}
			// Every /minion call returns true, including unmatched argument counts such as 2, so
			// Bukkit never prints the command's usage text.
			return true;
		}
		return false;
	}
}
