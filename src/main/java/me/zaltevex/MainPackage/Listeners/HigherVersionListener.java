/*
 * Cancels a player's manipulation of an armour stand whenever that stand is a key of the plug-in's
 * minion_Type map; the constructor registers the listener with the server itself, so building the
 * object is all that enables the check.
 */
package me.zaltevex.MainPackage.Listeners;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

/**
 * Registered only on 1.9 to 1.12 servers. Keeps players from taking or swapping a minion's
 * equipment.
 */
public class HigherVersionListener implements Listener {

    public final MinionFreeMain pl;

    public HigherVersionListener(MinionFreeMain plugin) {
        this.pl = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onManipulate(PlayerArmorStandManipulateEvent event) {
        if (pl.minion_Type.containsKey(event.getRightClicked())) {
            event.setCancelled(true);
        }
    }
}
