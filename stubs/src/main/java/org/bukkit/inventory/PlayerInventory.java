// Stand-in of Bukkit's PlayerInventory: 36 slots and the held slot (0-8).
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private int heldItemSlot;

	public PlayerInventory() {
		super(null, 36, "Inventory");
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot) {
		// No 0-8 check, unlike Bukkit, which throws.
		heldItemSlot = slot;
	}

	public ItemStack getItemInHand() {
		return getItem(heldItemSlot);
	}

	public void setItemInHand(ItemStack item) {
		setItem(heldItemSlot, item);
	}
}
