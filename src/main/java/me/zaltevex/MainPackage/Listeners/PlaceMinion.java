/*
 * Turns a right-click on a block with the configured minion item into a placed miner minion. The
 * held item must match the configured material and coloured display name. Its lore then supplies
 * the minion type, health, hunger and blocks mined. After checks on permission, hand, stack size,
 * occupancy and the per-player limit, the handler spawns the entity through the minion methods. It
 * then writes the minion's location and stats under the player's Miners section, saves, and clears
 * the player's hand. Every click with an item whose name matches is cancelled, so the item itself
 * never acts on the block.
 */
package me.zaltevex.MainPackage.Listeners;

import me.zaltevex.MainPackage.MinionFreeMain;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Registers itself as a listener when constructed, so creating an instance is enough to activate
 * it.
 */
public class PlaceMinion implements Listener {

	public final MinionFreeMain pl;

	public PlaceMinion(MinionFreeMain pl) {
		this.pl = pl;
		Bukkit.getPluginManager().registerEvents(this, pl);
	}
    /**
     * LOWEST priority makes this run first among handlers, so a cancelled state seen below was set
     * before any plugin handler at a higher priority ran.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onInteract(PlayerInteractEvent event) {
    	Player p = event.getPlayer();
    	
        ItemStack item = event.getItem();
    	Block block = event.getClickedBlock();
    	
    	boolean canplace = true;
        
        // The item type is compared with the material named in MinerSettings.Default_Minion_Item;
        // an unknown name gives null, and then no item matches.
        if(event.getAction() == Action.RIGHT_CLICK_BLOCK && item != null && item.getType() == Material.getMaterial(pl.getMiner().getString("MinerSettings.Default_Minion_Item"))){
			String DefaultMinerName = pl.getMessageMethods().addColor(pl.getMiner().getString("MinerSettings.Default_Minion_Name"));

        	// The name must equal the configured name after colour codes are translated, so an
        	// item of the same material with another name is ignored.
        	if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equals(DefaultMinerName)){
        		if(!pl.getMainMethods().canPlaceCheck(p, block)) {
        			canplace = false;
        		}
        		// On servers flagged highversion the interact event fires once per hand; the
        		// off-hand call is not processed as a placement, so only one attempt is made per
        		// click.
        		boolean mainhand = true;
				if(pl.highversion && event.getHand() == EquipmentSlot.OFF_HAND) {
					mainhand = false;
				}
        		if(mainhand && canplace) {
        			// An event cancelled before this handler runs is reported to the player as a
        			// refused placement.
        			if(event.isCancelled()) {
        				event.setCancelled(true);
        				p.sendMessage(pl.getMessageMethods().getMessage("cantplace")); 
        			}else {
        				event.setCancelled(true);
        				// Only a single item may be placed, because a successful placement clears
        				// the whole hand.
        				if(item.getAmount() > 1) {
        					p.sendMessage(pl.getMessageMethods().addColor("&cPlease unstack minions before placing."));
        				}else {
		        			// The lore lines are joined through List.toString, commas become
		        			// spaces, and the word after 'Minion Type: ' is taken. For example,
		        			// lore [Minion Type: Miner, Health: 20] becomes '[Minion Type: Miner
		        			// Health: 20]' and yields 'Miner'.
		        			String type = ChatColor.stripColor((item.getItemMeta().getLore().toString().replace(",", " ").split("Minion Type: ")[1].split(" ")[0]));
		        			
		        			// A minion already at the block above the clicked one stops the
		        			// placement.
		        			if(!pl.getMinerSource().minionCheckMiner(block.getLocation().add(0, 1, 0))) {
		        				event.setCancelled(true);
		        				int minionCount = 0;
		        		        // Miners holds the string NONE until a minion is stored, then
		        		        // becomes a section with one key per minion, so the count is the
		        		        // number of those keys.
		        		        if(pl.getPlayerData().isSet(p.getUniqueId() + ".Miners") && !(pl.getPlayerData().getString(p.getUniqueId() + ".Miners").equals("NONE"))) {
		        		        	minionCount =  pl.getPlayerData().getConfigurationSection(p.getUniqueId() + ".Miners").getKeys(false).size();
		        		        }
		        		        if(minionCount < pl.getMiner().getInt("MinerSettings.Limit")){
		        					// Health, hunger and blocks mined are read from the lore the
		        					// same way as the type; a non-numeric value throws
		        					// NumberFormatException.
		        					int health = Integer.valueOf(ChatColor.stripColor((item.getItemMeta().getLore().toString().replace(",", " ").split("Health: ")[1].split(" ")[0])));
		        					int hunger = Integer.valueOf(ChatColor.stripColor((item.getItemMeta().getLore().toString().replace(",", " ").split("Hunger: ")[1].split(" ")[0])));
		        					int blocksmined = Integer.valueOf(ChatColor.stripColor((item.getItemMeta().getLore().toString().replace(",", " ").split("Blocks Mined: ")[1].split(" ")[0])));
		

		        					// The entity stands centred on top of the clicked block: a
		        					// block at (10, 64, -3) gives (10.5, 65, -2.5).
		        					double x = event.getClickedBlock().getLocation().getX()+0.5; 
		        					double y = event.getClickedBlock().getLocation().getY()+1; 
		        					double z = event.getClickedBlock().getLocation().getZ()+0.5; 
		        					double yaw = pl.getMinionMethods().getYaw(p);
		        					
		        					Location loc = new Location(event.getClickedBlock().getWorld(), x, y, z);
		        					pl.getMinionMethods().createMinionEntity(type.toUpperCase(), loc, (float)yaw, p.getUniqueId(), health, hunger, blocksmined, null, null, false);
		        					
		        					// The location is stored as 'world,x,y,z,yaw', using the
		        					// player's world name.
		        					String location = p.getWorld().getName() + "," + x + "," + y + "," + z + ","+pl.getMinionMethods().getYaw(p);
		        					// The index under Miners comes from getMinionPath for the
		        					// player's MINER entries, and falls back to 0 when that
		        					// returns null.
		        					int minionPathID = 0;
		        					if(pl.getMainMethods().getMinionPath(p.getUniqueId().toString(), "MINER") != null) {
		        						minionPathID = pl.getMainMethods().getMinionPath(p.getUniqueId().toString(), "MINER");
		        					}
		        					pl.getPlayerData().set(p.getUniqueId() + ".Miners." + minionPathID + ".Location", location);
		        					pl.getPlayerData().set(p.getUniqueId() + ".Miners." + minionPathID + ".Health", health);
		        					pl.getPlayerData().set(p.getUniqueId() + ".Miners." + minionPathID + ".Hunger", hunger);
		        					pl.getPlayerData().set(p.getUniqueId() + ".Miners." + minionPathID + ".BlocksMined", blocksmined);
		        					pl.savePlayerData(false);
		        					p.sendMessage(pl.getMessageMethods().getMessage("placed").replace("%minion_type%", type));
		
		        					// Clearing the hand consumes the single minion item; the
		        					// amount check above means no extra items are lost.
		        					p.getInventory().setItemInHand(null);
		        				}else{
		        					p.sendMessage(pl.getMessageMethods().getMessage("limit").replace("%minion_type%", type));
		        				}
		        			}
		        			else {
	        				 	p.sendMessage(pl.getMessageMethods().getMessage("minionfound"));
		        			}
        				}
        			}
        		}else {
        			// Reached when the placement check fails or for the off-hand call on
        			// highversion servers; both cancel the event and send the cantplace message.
        			event.setCancelled(true);
        			p.sendMessage(pl.getMessageMethods().getMessage("cantplace")); 
        		}
        	    
        	}
        }
    }
}
