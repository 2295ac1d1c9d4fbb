/*
 * Handles right-clicks on minion armor stands. The owner can feed the minion with a held food
 * item, open a miner's inventory, or pick the minion up while sneaking. Anyone else with the
 * remove permission can force a pickup by clicking twice to confirm. Minion state is read from the
 * plugin's shared maps keyed by entity, and pending confirmations live in forcepickup. The
 * constructor registers the listener itself, so creating an instance is enough to activate it.
 */
package me.zaltevex.MainPackage.Listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class InteractMinions implements Listener {

    public final MinionFreeMain pl;

    public InteractMinions(MinionFreeMain plugin) {
        this.pl = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Pending forced-pickup confirmations, mapping the clicking player's UUID to the minion first
     * clicked. An entry is cleared by the 60-tick timer below or by a completed pickup.
     */
    public Map<UUID, Entity> forcepickup = new HashMap<>();

    /**
     * LOWEST priority runs first, so the cancellation is in place before handlers at higher
     * priorities see the event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onEntityInteract(PlayerInteractAtEntityEvent event) {
        Player p = event.getPlayer();
        Entity e = event.getRightClicked();
        ItemStack item = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
        // Only armor stands registered in minion_Type count as minions, and the click is cancelled
        // for owner and stranger alike.
        if (e instanceof ArmorStand && pl.minion_Type.containsKey(e)) {
            event.setCancelled(true);
            // Ownership is matched by player name rather than UUID, so the stored owner string
            // must equal the clicker's current name.
            if (pl.minion_Owner.get(e).equals(p.getName())) {
                if (!p.isSneaking()) {
                    if (item != null && pl.getMinionMethods().isItemFood(item.getType().toString())) {
                        pl.getMinionMethods().feedMinion(e, true, item.getType().toString(), p.getUniqueId());
                    } else {
                        // Only MINER minions have an inventory view, so an owner's plain click on
                        // any other type does nothing. A miner reuses its stored inventory, and a
                        // new one is built only when none is stored.
                        if (pl.minion_Type.get(e).equals("MINER")) {
                            if (pl.minion_Inventory.containsKey(e)) {
                                p.openInventory(pl.minion_Inventory.get(e));
                            } else {
                                p.openInventory(pl.getInvMethods().createMinerInv(e));
                            }
                        }
                    }
                } else {
                    // firstEmpty returns -1 when no slot is free, and the pickup is refused so the
                    // minion item has somewhere to go.
                    if (p.getInventory().firstEmpty() == -1) {
                        event.setCancelled(true);
                        p.sendMessage(pl.getMessageMethods().getMessage("pickedup_FullInv"));
                    } else {
                        event.setCancelled(true);
                        pl.getMinionMethods().pickUpMinion(p.getUniqueId(), e, pl.minion_Type.get(e), false, p, true);
                    }
                }
            } else {
                if (p.hasPermission("Minions.permission.remove")) {
                    // A second click on the same minion while the confirmation entry exists
                    // performs the forced pickup and clears the entry.
                    if (e.equals(forcepickup.get(p.getUniqueId()))) {
                        if (p.getInventory().firstEmpty() == -1) {
                            p.sendMessage(pl.getMessageMethods().getMessage("pickedup_FullInv"));
                        } else {
                            // The pickup is credited to the owner's UUID, looked up by name, online
                            // or not.
                            OfflinePlayer minionOwner = Bukkit.getOfflinePlayer(pl.minion_Owner.get(e));
                            p.sendMessage(pl.getMessageMethods().addPlaceHolders(pl.getMessageMethods().getMessage("forcedpickup"), e));
                            forcepickup.remove(p.getUniqueId());
                            pl.getMinionMethods().pickUpMinion(minionOwner.getUniqueId(), e, pl.minion_Type.get(e), false, p, false);
                        }
                    } else {
                        // First click remembers the minion and asks for confirmation. Clicking the
                        // same minion again within 60 ticks completes the pickup, and clicking a
                        // different one replaces the entry.
                        forcepickup.put(p.getUniqueId(), e);
                        p.sendMessage(pl.getMessageMethods().getMessage("confirmforcepickup"));
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                if (forcepickup.containsKey(p.getUniqueId())) {
                                    forcepickup.remove(p.getUniqueId());
                                }
                            }
                        }.runTaskLater(pl, 60);
                    }
                } else {
                    p.sendMessage(pl.getMessageMethods().getMessage("notyours"));
                }
            }
        }
    }
}
