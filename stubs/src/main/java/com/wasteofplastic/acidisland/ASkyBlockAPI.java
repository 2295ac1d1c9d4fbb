// Stand-in of AcidIsland's API: every location is on an island, and a player is on it only with the
// acidisland.island permission.
package com.wasteofplastic.acidisland;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ASkyBlockAPI {
	private static final ASkyBlockAPI INSTANCE = new ASkyBlockAPI();

	public static ASkyBlockAPI getInstance() {
		return INSTANCE;
	}

	public boolean islandAtLocation(Location location) {
		return true;
	}

	public boolean playerIsOnIsland(Player player) {
		return player.hasPermission("acidisland.island");
	}
}
