// Stand-in of Towny's PlayerCacheUtil: a player may act only with the towny.build permission.
package com.palmergames.bukkit.towny.utils;

import com.palmergames.bukkit.towny.object.TownyPermission;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerCacheUtil {
	public static boolean getCachePermission(Player player, Location location, int blockId, byte data, TownyPermission.ActionType action) {
		return player.hasPermission("towny.build");
	}
}
