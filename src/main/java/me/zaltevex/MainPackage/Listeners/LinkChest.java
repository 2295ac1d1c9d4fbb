/*
 * Completes chest linking for miner minions. While a player has a pending entry in
 * minion_miner_playerslinking or minion_food_playerslinking, a sneaking right-click on a chest or
 * trapped chest links that block to the stored minion, cancels the interaction and clears the
 * entry. Those entries are put there by the link buttons in the minion inventory listener.
 */
package me.zaltevex.MainPackage.Listeners;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class LinkChest implements Listener {

    public final MinionFreeMain pl;

    public LinkChest(MinionFreeMain plugin) {
        this.pl = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player p = event.getPlayer();
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Block b = event.getClickedBlock();
            if (p.isSneaking()) {
                // The miner chest goes in the first location argument with type CHEST, while the
                // food chest below goes in the second with type FOOD.
                if (pl.minion_miner_playerslinking.containsKey(p.getUniqueId()) && (b.getType() == Material.CHEST || b.getType() == Material.TRAPPED_CHEST)) {
                    pl.getMinerSource().linkChestToMinion(b.getLocation(), null, pl.minion_miner_playerslinking.get(p.getUniqueId()), p.getUniqueId(), "CHEST");
                    p.sendMessage(pl.getMessageMethods().getMessage("linked"));
                    event.setCancelled(true);
                    pl.minion_miner_playerslinking.remove(p.getUniqueId());
                }
                // This check is independent of the one above, so a player pending in both maps
                // links the same chest as both kinds with one click.
                if (pl.minion_food_playerslinking.containsKey(p.getUniqueId()) && (b.getType() == Material.CHEST || b.getType() == Material.TRAPPED_CHEST)) {
                    pl.getMinerSource().linkChestToMinion(null, b.getLocation(), pl.minion_food_playerslinking.get(p.getUniqueId()), p.getUniqueId(), "FOOD");
                    p.sendMessage(pl.getMessageMethods().getMessage("linked"));
                    event.setCancelled(true);
                    pl.minion_food_playerslinking.remove(p.getUniqueId());
                }
            }
        }
    }

}
