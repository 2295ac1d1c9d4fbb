// Stand-in of the Vault plug-in: its enable registers an in-memory Economy with the services manager.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
	@Override
	public void onEnable() {
		Bukkit.getServicesManager().register(Economy.class, new Economy(), this);
	}
}
