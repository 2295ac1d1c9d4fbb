// Stand-in of Bukkit's Block: one object per position holding its type, data and, for a chest, its inventory.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;
	private Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public byte getData() {
		return data;
	}

	public void setType(Material type) {
		setTypeAndData(type, (byte) 0);
	}

	public void setTypeAndData(Material type, byte data) {
		this.type = type;
		this.data = data;
		if (type != Material.CHEST && type != Material.TRAPPED_CHEST) {
			inventory = null;
		}
	}

	public boolean isBlockPowered() {
		// Always false; Bukkit reports whether redstone powers the block.
		return false;
	}

	public BlockState getState() {
		if (type == Material.CHEST || type == Material.TRAPPED_CHEST) {
			if (inventory == null) {
				inventory = new Inventory(null, 27, "Chest");
			}
			return new Chest(this, inventory);
		}
		return new BlockState(this);
	}

	public boolean breakNaturally() {
		if (type == Material.AIR) {
			return false;
		}
		// Drops the block itself, where Bukkit drops its yield, such as cobblestone for stone.
		world.dropItemNaturally(getLocation(), new ItemStack(type, 1, data));
		setType(Material.AIR);
		return true;
	}
}
