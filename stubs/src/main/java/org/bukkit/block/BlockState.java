// Stand-in of Bukkit's BlockState: a block seen with its material data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.Lever;
import org.bukkit.material.MaterialData;

public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public World getWorld() {
		return block.getWorld();
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public Material getType() {
		return block.getType();
	}

	public MaterialData getData() {
		// Only levers get a subclass; Bukkit uses each material's data class.
		return block.getType() == Material.LEVER ? new Lever(block.getData()) : new MaterialData(block.getType(), block.getData());
	}
}
