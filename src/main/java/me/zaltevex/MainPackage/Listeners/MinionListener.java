/*
 * Protects miner minions, the armor stands held in minion_miner_Pickaxe, from the world. It
 * cancels all damage to them, keeps their chunks from unloading, and blocks piston pushes near
 * spots that minionCheckMiner reports. The damage and chunk handlers read the shared map at event
 * time, so a stand is protected only while it has an entry there.
 */
package me.zaltevex.MainPackage.Listeners;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

public class MinionListener implements Listener {

    public final MinionFreeMain pl;

    public MinionListener(MinionFreeMain plugin) {
        this.pl = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void entityDamageByBlock(EntityDamageEvent event) {
        // This covers every damage cause for these stands, not only damage from blocks.
        if (event.getEntity() instanceof ArmorStand) {
            if (pl.minion_miner_Pickaxe.containsKey(event.getEntity())) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void unloadChunk(ChunkUnloadEvent event) {
        // One miner in the chunk is enough to keep it loaded; the loop keeps going after a match,
        // which only repeats the cancel.
        for (Entity e : pl.minion_miner_Pickaxe.keySet()) {
            if (e.getLocation().getChunk() == event.getChunk()) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void pistonExtend(BlockPistonExtendEvent event) {
        // Scans from one block behind the piston to twelve ahead along its facing, i = -1..12.
        // Horizontal pistons check each spot and the block beneath it: a piston at x=100 facing
        // EAST checks x=99 to x=112 at its own height and one lower. UP and DOWN check only the
        // column itself.
        for (int i = -1; i <= 12; i++) {
            // The direction is matched by its BlockFace name; a face matching no case never
            // cancels the push.
            switch (String.valueOf(event.getDirection())) {
                case "SOUTH":
                    if (pl.getMinerSource().minionCheckMiner(event.getBlock().getLocation().add(0, 0, i))) {
                        event.setCancelled(true);
                    } else if (pl.getMinerSource().minionCheckMiner(event.getBlock().getLocation().add(0, -1, i))) {
                        event.setCancelled(true);
                    }
                    break;
                case "NORTH":
                    if (pl.getMinerSource().minionCheckMiner(event.getBlock().getLocation().add(0, 0, -i))) {
                        event.setCancelled(true);
                    } else if (pl.getMinerSource().minionCheckMiner(event.getBlock().getLocation().add(0, -1, -i))) {
                        event.setCancelled(true);
                    }
                    break;
                case "WEST":
                    if (pl.getMinerSource().minionCheckMiner(event.getBlock().getLocation().add(-i, 0, 0))) {
                        event.setCancelled(true);
                    } else if (pl.getMinerSource().minionCheckMiner(event.getBlock().getLocation().add(-i, -1, 0))) {
                        event.setCancelled(true);
                    }
                    break;
                case "EAST":
                    if (pl.getMinerSource().minionCheckMiner(event.getBlock().getLocation().add(i, 0, 0))) {
                        event.setCancelled(true);
                    } else if (pl.getMinerSource().minionCheckMiner(event.getBlock().getLocation().add(i, -1, 0))) {
                        event.setCancelled(true);
                    }
                    break;
                case "UP":
                    if (pl.getMinerSource().minionCheckMiner(event.getBlock().getLocation().add(0, i, 0))) {
                        event.setCancelled(true);
                    }
                    break;
                case "DOWN":
                    if (pl.getMinerSource().minionCheckMiner(event.getBlock().getLocation().add(0, -i, 0))) {
                        event.setCancelled(true);
                    }
                    break;
            }
        }
    }

}
