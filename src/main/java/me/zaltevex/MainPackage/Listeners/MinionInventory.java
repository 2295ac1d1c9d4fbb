/*
 * Turns clicks inside a stored minion inventory into button actions for miners: paying to heal or
 * feed, starting, cancelling or undoing a chest link, and toggling purifying. A click counts only
 * if the clicked inventory is found among minion_Inventory's values. The entity is then recovered
 * from that inventory, and the slot is mapped to an item type through the MinerGUI.Items section
 * of the miner config. Actions change the plugin's shared per-entity maps and sets, and heal and
 * feed redraw the inventory afterwards. Links started here are finished by the chest-click
 * listener, which reads the same pending maps.
 */
package me.zaltevex.MainPackage.Listeners;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class MinionInventory implements Listener {

    public final MinionFreeMain pl;

    public MinionInventory(MinionFreeMain plugin) {
        this.pl = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onInv(InventoryClickEvent event) {
        Inventory inv = event.getClickedInventory();
        int slot = event.getSlot();
        Player p = (Player) event.getWhoClicked();

        // Only inventories stored in minion_Inventory count. Every click there, on an item or an
        // empty slot, is cancelled, so nothing can be taken out or put in.
        if (inv != null && minionInv(inv)) {
            event.setCancelled(true);
            Entity e = pl.getMinionMethods().invToEntity(inv);
            String itemType = getItemType(slot, pl.minion_Type.get(e));
            // Both costs are read on every click, even when the clicked slot is not a heal or feed
            // button.
            int healthcost = pl.getMiner().getInt("MinerSettings.Feed_And_Heal_Minion.Heal_Cost");
            int feedcost = pl.getMiner().getInt("MinerSettings.Feed_And_Heal_Minion.Food_Cost");

            // Actions for certain miner items
            if (itemType != null && pl.minion_Type.get(e) == "MINER") {
                // Heal Minion
                if (itemType.equals("HEALTH")) {
                    // If heal with money is enabled
                    if (pl.getMiner().getBoolean("MinerSettings.Feed_And_Heal_Minion.Heal_With_Money")) {
                        // If Heal_With_Money is false, the button does nothing. At full health the
                        // heal is refused and nothing is charged. Otherwise health rises by 5 and
                        // is capped: with a maximum of 20 and health 18, 18 + 5 = 23 exceeds 20,
                        // so 20 is stored.
                        int maxhealth = pl.getMiner().getInt("MinerSettings.Health");
                        if (pl.minion_Health.get(e) != maxhealth) {
                            // If player has enough money
                            if (pl.getEcoMethods().hasEnough(p.getName(), healthcost)) {
                                // Withdraw money
                                pl.getEcoMethods().withdrawPlayer(p.getName(), healthcost);

                                // Increase Health
                                if ((pl.minion_Health.get(e) + 5) > maxhealth) {
                                    pl.minion_Health.put(e, maxhealth);
                                } else {
                                    pl.minion_Health.put(e, (pl.minion_Health.get(e) + 5));
                                }

                                pl.getInvMethods().updateMinerInv(pl.getMinionMethods().invToEntity(inv), inv);
                            } else {
                                p.sendMessage(pl.getMessageMethods().getMessage("nemfhealth"));
                            }
                        } else {
                            p.sendMessage(pl.getMessageMethods().getMessage("healthfull"));
                        }
                    }
                }

                // Feed Minion
                else if (itemType.equals("FOOD")) {
                    // If feed with money is enabled
                    if (pl.getMiner().getBoolean("MinerSettings.Feed_And_Heal_Minion.Feed_With_Money")) {
                        // Hunger follows the same scheme: with a maximum of 20 and hunger 17, 17 +
                        // 5 = 22 is capped to 20, and at full hunger nothing is charged.
                        int maxhunger = pl.getMiner().getInt("MinerSettings.Hunger");
                        if (pl.minion_Hunger.get(e) != maxhunger) {
                            // If player has enough money
                            if (pl.getEcoMethods().hasEnough(p.getName(), feedcost)) {
                                // Withdraw money
                                pl.getEcoMethods().withdrawPlayer(p.getName(), feedcost);

                                // Increase Hunger
                                if ((pl.minion_Hunger.get(e) + 5) > maxhunger) {
                                    pl.minion_Hunger.put(e, maxhunger);
                                } else {
                                    pl.minion_Hunger.put(e, (pl.minion_Hunger.get(e) + 5));
                                }

                                pl.getInvMethods().updateMinerInv(pl.getMinionMethods().invToEntity(inv), inv);
                            } else {
                                p.sendMessage(pl.getMessageMethods().getMessage("nemffood"));
                            }
                        } else {
                            p.sendMessage(pl.getMessageMethods().getMessage("hungerfull"));
                        }
                    }
                }

                // Link Chest
                else if (itemType.equals("LINK_CHEST")) {
                    // The button cycles a per-player state. While a link is pending, a click
                    // cancels it. Otherwise an existing chest link on this minion is removed, and
                    // only a minion with no linked chest enters the pending state to await a chest
                    // click.
                    if (!pl.minion_miner_playerslinking.containsKey(p.getUniqueId())) {
                        if (pl.minion_miner_Chest.containsKey(e)) {
                            p.sendMessage(pl.getMessageMethods().getMessage("unlinked"));
                            pl.getMinerSource().unLinkChestFromMinion(e, pl.minion_miner_Chest.get(e), "CHEST");
                        } else {
                            pl.minion_miner_playerslinking.put(p.getUniqueId(), e);
                            p.sendMessage(pl.getMessageMethods().getMessage("linkingchest"));
                        }
                    } else {
                        pl.minion_miner_playerslinking.remove(p.getUniqueId());
                        p.sendMessage(pl.getMessageMethods().getMessage("notlinking"));
                    }
                }

                // Link Food Chest
                else if (itemType.equals("LINK_FOOD_CHEST")) {
                    // The food chest uses the same cycle but separate maps, so a miner link and a
                    // food link can be pending or set at the same time.
                    if (!pl.minion_food_playerslinking.containsKey(p.getUniqueId())) {
                        if (pl.minion_food_Chest.containsKey(e)) {
                            p.sendMessage(pl.getMessageMethods().getMessage("unlinked"));
                            pl.getMinerSource().unLinkChestFromMinion(e, pl.minion_food_Chest.get(e), "FOOD");
                        } else {
                            pl.minion_food_playerslinking.put(p.getUniqueId(), e);
                            p.sendMessage(pl.getMessageMethods().getMessage("linkingchest"));
                        }
                    } else {
                        pl.minion_food_playerslinking.remove(p.getUniqueId());
                        p.sendMessage(pl.getMessageMethods().getMessage("notlinking"));
                    }
                }

                // Toggle Purify
                else if (itemType.equals("PURIFY")) {
                    // Enabling and disabling both require the permission named in
                    // PurifierSettings.Permission; membership in minion_purifiying is the on/off
                    // flag.
                    if (pl.minion_purifiying.contains(e)) {
                        if (p.hasPermission(pl.getMiner().getString("MinerSettings.PurifierSettings.Permission"))) {
                            pl.minion_purifiying.remove(e);
                            p.sendMessage(pl.getMessageMethods().getMessage("purifydisabled"));
                        } else {
                            p.sendMessage(pl.getMessageMethods().getMessage("noperm"));
                        }
                    } else {
                        if (p.hasPermission(pl.getMiner().getString("MinerSettings.PurifierSettings.Permission"))) {
                            pl.minion_purifiying.add(e);
                            p.sendMessage(pl.getMessageMethods().getMessage("purifyenabled"));
                        } else {
                            p.sendMessage(pl.getMessageMethods().getMessage("noperm"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans MinerGUI.Items in config order and returns the ItemType of the first entry whose slot
     * equals the clicked slot. Example: an entry with slot 13 and ItemType HEALTH makes a click in
     * slot 13 heal. Any minion type other than MINER, or a slot with no entry, yields null, which
     * the handler ignores.
     */
    public String getItemType(int slot, String miniontype) {
        if (miniontype == "MINER") {
            ConfigurationSection keys = pl.getMiner().getConfigurationSection("MinerGUI.Items");
            for (String items : keys.getKeys(false)) {
                if (pl.getMiner().getInt("MinerGUI.Items." + items + ".slot") == slot) {
                    return pl.getMiner().getString("MinerGUI.Items." + items + ".ItemType");
                }
            }
        }
        return null;

    }

    /**
     * Linear search over every minion's stored inventory using equals. Its cost grows with the
     * number of minions, and it runs for every inventory click on the server.
     */
    public boolean minionInv(Inventory inv) {
        for (Entity e : pl.minion_Inventory.keySet()) {
            if (pl.minion_Inventory.get(e).equals(inv)) {
                return true;
            }
        }
        return false;
    }

}
