// Stand-in of Bukkit's Chest: the state of a chest block, whose inventory stays with the block.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	private final Inventory inventory;

	public Chest(Block block, Inventory inventory) {
		super(block);
		this.inventory = inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}
}
