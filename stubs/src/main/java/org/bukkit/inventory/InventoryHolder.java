// Stand-in of Bukkit's InventoryHolder.
package org.bukkit.inventory;

public interface InventoryHolder {
}
