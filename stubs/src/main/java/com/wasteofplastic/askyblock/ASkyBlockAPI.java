// Stand-in of ASkyBlock's API: the server's world is the island world, every location is on an island, and a player
// is on it only with the askyblock.island permission.
package com.wasteofplastic.askyblock;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class ASkyBlockAPI {
	private static final ASkyBlockAPI INSTANCE = new ASkyBlockAPI();

	public static ASkyBlockAPI getInstance() {
		return INSTANCE;
	}

	public World getIslandWorld() {
		return Bukkit.getServer().getWorld();
	}

	public boolean islandAtLocation(Location location) {
		return true;
	}

	public boolean playerIsOnIsland(Player player) {
		return player.hasPermission("askyblock.island");
	}
}
