// Stand-in of Bukkit's HumanEntity: a 36-slot inventory and the inventory it has open.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity {
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open;

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inv) {
		closeInventory();
		open = inv;
		inv.getViewers().add(this);
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void closeInventory() {
		if (open != null) {
			open.getViewers().remove(this);
			open = null;
		}
	}
}
