// Stand-in of the WorldGuard plug-in: a player may build only with the worldguard.build permission.
package com.sk89q.worldguard.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
	public boolean canBuild(Player player, Block block) {
		return player.hasPermission("worldguard.build");
	}
}
