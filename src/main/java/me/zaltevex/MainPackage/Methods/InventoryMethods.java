/*
 * Builds the chest GUIs from configuration: a miner GUI for each minion entity from MinerGUI, and
 * a single store GUI from StoreSettings. Each configured item becomes a custom item in its slot,
 * with its name and lore colour-translated. In the miner GUI, placeholders are also filled in from
 * the entity. createMinerInv and updateMinerInv record their result in pl.minion_Inventory keyed
 * by the entity, and createStoreInv replaces pl.minionStore.
 */
package me.zaltevex.MainPackage.Methods;

import java.util.ArrayList;
import java.util.List;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.Inventory;

public class InventoryMethods {
	
	MinionFreeMain pl = MinionFreeMain.getInstance();
	
	// Create Miner Inventory
	public Inventory createMinerInv(Entity e) {

		// Multiplying rows by nine keeps the size a multiple of nine, as Bukkit requires for chest
		// inventories; 3 rows gives 27 slots.
		int invslots = pl.getMiner().getInt("MinerGUI.rows")*9;
		Inventory inv = Bukkit.createInventory(null, invslots, pl.getMessageMethods().addColor(pl.getMiner().getString("MinerGUI.InventoryName")));
				
		ConfigurationSection keys = pl.getMiner().getConfigurationSection("MinerGUI.Items");
    	// Each child key of MinerGUI.Items is one item; the key is only a label, and the position
    	// comes from its slot value.
    	for(String items : keys.getKeys(false)){
    		
       		int slot = pl.getMiner().getInt("MinerGUI.Items." + items + ".slot");
    		String material = pl.getMiner().getString("MinerGUI.Items." + items + ".Material");
    		int datavalue = pl.getMiner().getInt("MinerGUI.Items." + items + ".Data_Value");
    	    String name = pl.getMessageMethods().addColor(pl.getMessageMethods().addPlaceHolders(pl.getMiner().getString("MinerGUI.Items." + items + ".Name"), e));
    	    List<String> lore = new ArrayList<String>();	    

    	    if(pl.getMiner().isSet("MinerGUI.Items." + items + ".Lore")){
    		    // Lore is added only when it is set and non-empty; otherwise the item gets an
    		    // empty lore list.
    		    if(pl.getMiner().getStringList("MinerGUI.Items." + items + ".Lore").size() >= 1){
    				for(String lorestrings : pl.getMiner().getStringList("MinerGUI.Items." + items + ".Lore")){
        			    lore.add(pl.getMessageMethods().addColor(pl.getMessageMethods().addPlaceHolders(lorestrings, e)));
    				}
    		    }
    	    }
    	    
    	    // Data_Value is cast to short for the item's data value; a later item with the same
    	    // slot overwrites an earlier one.
    	    inv.setItem(slot, pl.getItemMethods().customItem(name, Material.getMaterial(material), lore, (short)datavalue, 1));   	    
    	}
    	// The inventory is stored per entity so it can be found and redrawn later.
    	pl.minion_Inventory.put(e, inv);
    	return inv;
	}
	
	// Creates Store Inventory
	public void createStoreInv() {
		
		int invslots = pl.getStore().getInt("StoreSettings.rows")*9;
		
		Inventory inv = Bukkit.createInventory(null, invslots, pl.getMessageMethods().addColor(pl.getStore().getString("StoreSettings.InventoryName")));
		
		ConfigurationSection keys = pl.getStore().getConfigurationSection("StoreSettings.Items");
    	// Here the key is the slot number itself, so a non-numeric key is skipped with a
    	// storeSlotsInt warning.
    	for(String slot : keys.getKeys(false)){
    		if(pl.getMainMethods().isNumber(slot)) {

	    		String item = pl.getStore().getString("StoreSettings.Items." + slot + ".Item");
	    		
	    		// Item holds MATERIAL or MATERIAL:data; 'WOOL:14' gives the material named WOOL
	    		// with data 14, while a non-numeric part after the colon logs a warning and leaves
	    		// data at 0.
	    		Material material =  Material.getMaterial(item.split(":")[0]);
	    		int data = 0;
	    		// Optional data value after the colon, e.g. MATERIAL:1
	    		if(item.split(":").length > 1) {
	    			if(!pl.getMainMethods().isNumber(item.split(":")[1])) {
	    				pl.getMessageMethods().sendWarningToConsole("dataMustBeANumber");
	    			}else {
	    	    		data = Integer.valueOf(item.split(":")[1]);
	    			}
	    		}
	    		
	    	    String name = pl.getStore().getString("StoreSettings.Items." + slot + ".Name");
	    	    List<String> lore = new ArrayList<String>();

	    	    // Store lore gets colour codes only, with no entity placeholders.
	    	    if(pl.getStore().isSet("StoreSettings.Items." + slot + ".Lore")){
		    	    for(String lorestrings : pl.getStore().getStringList("StoreSettings.Items." + slot + ".Lore")){
		    		    lore.add(pl.getMessageMethods().addColor(lorestrings));
		    	    }
	    	    }
	    	    
	    	    inv.setItem(Integer.valueOf(slot), pl.getItemMethods().customItem(pl.getMessageMethods().addColor(name), material, lore, (short)data, 1));   		
    		}else {
    			pl.getMessageMethods().sendWarningToConsole("storeSlotsInt");
    		}
    	}
    	// The single shared store inventory is replaced on each call.
    	pl.minionStore = inv;
	}
	
	// Update Miner Inventory
	public Inventory updateMinerInv(Entity e, Inventory inv) {
		
		// Rewrites every configured slot of the given inventory with freshly filled placeholders
		// and leaves other slots untouched, so the GUI shows the entity's current values.
		ConfigurationSection keys = pl.getMiner().getConfigurationSection("MinerGUI.Items");
    	for(String items : keys.getKeys(false)){
    		
       		int slot = pl.getMiner().getInt("MinerGUI.Items." + items + ".slot");
    		String material = pl.getMiner().getString("MinerGUI.Items." + items + ".Material");
    		int datavalue = pl.getMiner().getInt("MinerGUI.Items." + items + ".Data_Value");
    	    String name = pl.getMessageMethods().addColor(pl.getMessageMethods().addPlaceHolders(pl.getMiner().getString("MinerGUI.Items." + items + ".Name"), e));
    	    List<String> lore = new ArrayList<String>();	    

    	    if(pl.getMiner().isSet("MinerGUI.Items." + items + ".Lore")){
    		    if(pl.getMiner().getStringList("MinerGUI.Items." + items + ".Lore").size() >= 1){
    				for(String lorestrings : pl.getMiner().getStringList("MinerGUI.Items." + items + ".Lore")){
        			    lore.add(pl.getMessageMethods().addColor(pl.getMessageMethods().addPlaceHolders(lorestrings, e)));
    				}
    		    }
    	    }
    	    
    	    inv.setItem(slot, pl.getItemMethods().customItem(name, Material.getMaterial(material), lore, (short)datavalue, 1));   	    
    	}
    	// Registers the inventory under the entity again, which also covers an inventory not built
    	// by createMinerInv.
    	pl.minion_Inventory.put(e, inv);
    	return inv;
	}
}
