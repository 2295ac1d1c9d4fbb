/*
 * Keeps each player's minions in step with their presence on the server. On join, a player without
 * a Miners entry gets Miners and Sellers set to NONE and the data is saved. The same happens to
 * any player when the user file is absent. A player who has an entry has their minions loaded 60
 * ticks later, if still online and not already loaded. On quit, minions are removed 20 ticks later
 * only if the player has not reconnected, so a quick rejoin leaves them in place.
 */
package me.zaltevex.MainPackage.Listeners;

import java.io.File;
import java.util.UUID;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerListener implements Listener{
	
	public final MinionFreeMain pl;

	public PlayerListener(MinionFreeMain pl) {
		this.pl = pl;
		Bukkit.getPluginManager().registerEvents(this, pl);
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		//If User isnt in file then create new section for their miners
		Player p = event.getPlayer();
		
		File usersFile = pl.getUserFile();
		YamlConfiguration playerData = pl.getPlayerData();
		
		// When the user file is not on disk, the player is initialised without checking for
		// existing data.
		if(!usersFile.exists() ){
			playerData.set(p.getUniqueId() + ".Miners", "NONE");
			playerData.set(p.getUniqueId() + ".Sellers", "NONE");
			pl.savePlayerData(false);
		}else{
			
			if(playerData.isSet(p.getUniqueId() + ".Miners")){
				new BukkitRunnable() {
					@Override
					public void run() {
						if(p.isOnline()){
							// The loaded check prevents a second copy of minions that were never
							// removed.
							if(!(pl.getMinionMethods().checkForLoadedminions(p.getName()))){
								pl.getMinionMethods().loadPlayerMinions(p.getUniqueId());
							}
						}
					}
				}.runTaskLater(pl, 60);
			}else{
				playerData.set(p.getUniqueId() + ".Miners", "NONE");
				playerData.set(p.getUniqueId() + ".Sellers", "NONE");
				pl.savePlayerData(false);
			}

		}
	}
	@EventHandler
	public void onLeave(PlayerQuitEvent event){
		
		Player p = event.getPlayer();
		
		// The UUID is captured now for use in the delayed task.
		UUID puuid = p.getUniqueId();
		new BukkitRunnable() {
			@Override
			public void run() {
				if(!p.isOnline()){
					if(pl.getMinionMethods().checkForLoadedminions(p.getName())){
						pl.getMinionMethods().removePlayerMinions(puuid, p.getName());
					}
				}
			}
		}.runTaskLater(pl, 20);	
	}
	
}
