// Stand-in of Bukkit's Inventory: slots of live item stacks, a title and the players viewing it.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.HumanEntity;

public class Inventory {
	private final String title;
	private final ItemStack[] items;
	private final List<HumanEntity> viewers = new ArrayList<>();

	/**
	 * The holder is dropped, and there is no getHolder here.
	 */
	public Inventory(InventoryHolder holder, int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public List<HumanEntity> getViewers() {
		return viewers;
	}

	public int firstEmpty() {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < stacks.length; i++) {
			int amount = stacks[i].getAmount();
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (items[slot] == null) {
					items[slot] = stacks[i].clone();
					// Every type stacks to 64 here; Bukkit uses each material's own maximum, such
					// as 1 for tools or 16 for ender pearls.
					items[slot].setAmount(Math.min(amount, 64));
					amount -= items[slot].getAmount();
				} else if (items[slot].isSimilar(stacks[i]) && items[slot].getAmount() < 64) {
					int moved = Math.min(amount, 64 - items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() + moved);
					amount -= moved;
				}
			}
			if (amount > 0) {
				ItemStack rest = stacks[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	public void remove(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (item.equals(items[i])) {
				items[i] = null;
			}
		}
	}
}
