/*
 * Holds shared checks for placing and running minions: parsing numbers, deciding whether a player
 * may build at a block under whichever protection plugins are flagged on the plugin instance,
 * choosing the next free miner slot in player data, and testing for redstone power next to a
 * minion. isMinionPowered uses resetLocation and isLeverPowered for each neighbouring block it
 * tests. All state is read through the plugin instance in pl.
 */
package me.zaltevex.MainPackage.Methods;

import com.palmergames.bukkit.towny.object.TownyPermission;
import com.palmergames.bukkit.towny.utils.PlayerCacheUtil;
import com.wasteofplastic.askyblock.ASkyBlockAPI;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.material.Lever;

public class MainMethods {
	MinionFreeMain pl = MinionFreeMain.getInstance();

  //=====IS NUMBER================================================================================//
	public boolean isNumber(String s){
		// Accepts only what Integer.parseInt accepts, so decimals, blanks and values beyond the
		// int range return false.
		try{
		    Integer.parseInt(s);
		  }
		  catch (NumberFormatException nfe){
		    return false;
		  }
		  return true;
	}

  //=====CHECK IF PLAYER CAN BUILD===============================================================//
	@SuppressWarnings("deprecation")
	public boolean canPlaceCheck(Player p, Block b){
		// The checks run in order and any denial returns false at once. Towny, when flagged, has
		// the final word and its answer is returned as is; with no plugin flags set the result is
		// true.
		if(pl.WorldGuard){
		  if(!pl.getWorldGuard().canBuild(p, b)){
			return false;
		  }
		}
		if(pl.ASkyblock){
		  // The island check applies only in the island world and only where an island exists;
		  // anywhere else ASkyBlock does not block placement.
		  if(ASkyBlockAPI.getInstance().getIslandWorld() == b.getWorld()){
		    if(ASkyBlockAPI.getInstance().islandAtLocation(b.getLocation())){			  
  			  if(!ASkyBlockAPI.getInstance().playerIsOnIsland(p)){
				return false;
  			  }
		    }
		  }
		}
		if(pl.AcidIsland){
	      if(com.wasteofplastic.acidisland.ASkyBlockAPI.getInstance().islandAtLocation(b.getLocation())){
		    if(!com.wasteofplastic.acidisland.ASkyBlockAPI.getInstance().playerIsOnIsland(p)){
  		      return false;
		    }
		  }			 
		}
		if(pl.Towny){
		  return PlayerCacheUtil.getCachePermission(p, b.getLocation(), b.getTypeId(), b.getData(), TownyPermission.ActionType.BUILD);
		}				
		return true;
	}
	
  //=====GET MINION PATH============================================================================//
	public Integer getMinionPath(String playerUUID, String miniontype){
		// Returns the first slot index from 0 to Limit-1 that has no entry under
		// playerUUID.Miners.index, or null when every slot is taken or Limit is 0 or less.
		// Example: with Limit 3 and slots 0 and 2 set, the result is 1.
		int loops = pl.getMiner().getInt("MinerSettings.Limit");
		for (int i = 0; i <= loops - 1; i++){
			if (!pl.getPlayerData().isSet(playerUUID + ".Miners." + i)) {
 			  if(pl.getPlayerData().isSet(playerUUID + ".Miners." + (i+1))){
				  return i;
			  }
			  return i;
			}
		}
		return null;
	}
	
  //=====IS MINION POWERED==========================================================================//
	public boolean isMinionPowered(Entity e, int x, int y, int z){		
		// Checks the five neighbours at z+1, z-1, y-1, x+1 and x-1, but not the block above.
		// Returns true at the first one that is powered, is a redstone block or a lit redstone
		// torch, or is a powered lever.
		Location loc = new Location(e.getWorld(), x, y, z);
	    Block b = loc.add(0, 0, 1).getBlock();
	    if((b.isBlockPowered() || b.getType() == Material.REDSTONE_BLOCK || b.getType() == Material.REDSTONE_TORCH_ON) || isLeverPowered(b)){
		  return true;
		}
	  else{
		  // Location.add changes the location itself, so it is rebuilt from x, y, z before each
		  // new offset; otherwise the offsets would add up.
		  loc = resetLocation(e.getWorld(), x, y, z);
		  b = loc.add(0, 0, -1).getBlock();
		  if((b.isBlockPowered() || b.getType() == Material.REDSTONE_BLOCK || b.getType() == Material.REDSTONE_TORCH_ON) || isLeverPowered(b)){
			  return true;
		  }
		  else{
			  loc = resetLocation(e.getWorld(), x, y, z);
			  b = loc.add(0, -1, 0).getBlock();
			  if((b.isBlockPowered() || b.getType() == Material.REDSTONE_BLOCK || b.getType() == Material.REDSTONE_TORCH_ON) || isLeverPowered(b)){
				  return true;
			  }
			  else{
				  loc = resetLocation(e.getWorld(), x, y, z);
				  b = loc.add(1, 0, 0).getBlock();
				  if((b.isBlockPowered() || b.getType() == Material.REDSTONE_BLOCK || b.getType() == Material.REDSTONE_TORCH_ON) || isLeverPowered(b)){
					  return true;
				  }
				  else{
					  loc = resetLocation(e.getWorld(), x, y, z);
					  b = loc.add(-1, 0, 0).getBlock();
					  if((b.isBlockPowered() || b.getType() == Material.REDSTONE_BLOCK || b.getType() == Material.REDSTONE_TORCH_ON) || isLeverPowered(b)){
						  return true;
					  }
				  }
			  }
		  }
	  }
	   return false;
	}
		
  //=====RESET LOCATION====================================================================================//
	public Location resetLocation(World w, int x, int y, int z){
		return new Location(w, x, y, z);
	}
	
  //=====CHECK IF LEVER IS POWERED=====================================================================//
	@SuppressWarnings("deprecation")
	public boolean isLeverPowered(Block b){
		// Blocks that are not levers return false; for a lever, the state's legacy material data
		// is cast to Lever to read whether it is switched on.
		if(b.getType() == Material.LEVER){
		  Lever lever = (Lever) b.getState().getData();
		  if(lever.isPowered()){
			  return true;
		  }
		}
		return false;
	}
}
