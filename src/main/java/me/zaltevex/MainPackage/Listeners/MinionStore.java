/*
 * Sells minion items from the shared minionStore inventory. A click's slot is mapped to a Type
 * under StoreSettings.Items, and the MINER type gives the player a new miner item with the
 * configured health and hunger, zero blocks mined and the player as owner. With Vault enabled in
 * the store config the miner cost is checked and withdrawn; otherwise the item is free. Nothing is
 * given while EnableStore is false.
 */
package me.zaltevex.MainPackage.Listeners;

import me.zaltevex.MainPackage.MinionFreeMain;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MinionStore implements Listener {

    public final MinionFreeMain pl;

    public MinionStore(MinionFreeMain plugin) {
        this.pl = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onInv(InventoryClickEvent event) {
        Inventory inv = event.getClickedInventory();
        int slot = event.getSlot();
        ItemStack item = event.getCurrentItem();
        Player p = (Player) event.getWhoClicked();

        // A null current item skips the whole handler, so such clicks are not cancelled.
        if (inv != null && item != null && inv.equals(pl.minionStore)) {
            // Actions for store items
            String itemType = getItemType(slot);
            if (itemType != "NONE" && itemType != null) {
                switch (itemType) {
                    case "MINER":
                        if (pl.getStore().getBoolean("StoreSettings.EnableStore")) {
                            if (pl.getStore().getBoolean("StoreSettings.Vault")) {
                                // The item is added before the money is withdrawn, and both steps
                                // use MinerSettings.Cost from the miner config, not the store
                                // config.
                                if (pl.getEcoMethods().hasEnough(p.getName(), pl.getMiner().getInt("MinerSettings.Cost"))) {
                                    p.sendMessage(pl.getMessageMethods().getMessage("purchasedMiner"));
                                    int health = pl.getMiner().getInt("MinerSettings.Health");
                                    int hunger = pl.getMiner().getInt("MinerSettings.Hunger");
                                    int blocksmined = 0;
                                    String ownername = p.getName();
                                    p.getInventory().addItem(pl.getMinionMethods().createMinionItem("MINER", health, hunger, blocksmined, ownername));
                                    pl.getEcoMethods().withdrawPlayer(p.getName(), pl.getMiner().getInt("MinerSettings.Cost"));
                                } else {
                                    p.sendMessage(pl.getMessageMethods().getMessage("nemfstore"));
                                }
                            } else {
                                int health = pl.getMiner().getInt("MinerSettings.Health");
                                int hunger = pl.getMiner().getInt("MinerSettings.Hunger");
                                int blocksmined = 0;
                                String ownername = p.getName();
                                p.getInventory().addItem(pl.getMinionMethods().createMinionItem("MINER", health, hunger, blocksmined, ownername));
                            }
                        }
                        break;
                }
                // Every click on a slot with a configured type is cancelled, even when the store
                // is disabled or the player cannot pay, so the store item stays in place. Slots
                // with no type are left uncancelled.
                event.setCancelled(true);
            }
        }
    }

    /**
     * Section keys are slot numbers as strings, so Integer.valueOf throws NumberFormatException on
     * a non-numeric key. Key "4" matches a click in slot 4 and returns its Type; no match returns
     * null.
     */
    public String getItemType(int slot) {
        ConfigurationSection keys = pl.getStore().getConfigurationSection("StoreSettings.Items");
        for (String slotnumber : keys.getKeys(false)) {
            if (Integer.valueOf(slotnumber).equals(slot)) {
                return pl.getStore().getString("StoreSettings.Items." + slotnumber + ".Type");
            }
        }
        return null;
    }
}
