// Stand-in of Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private final Inventory clicked;
	private final int slot;
	private final HumanEntity who;

	public InventoryClickEvent(Inventory clicked, int slot, HumanEntity who) {
		this.clicked = clicked;
		this.slot = slot;
		this.who = who;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	public int getSlot() {
		return slot;
	}

	public ItemStack getCurrentItem() {
		// An outside-click slot such as -999 throws here, where Bukkit gives null.
		return clicked.getItem(slot);
	}

	public HumanEntity getWhoClicked() {
		return who;
	}
}
