// Stand-in of Bukkit's BlockPistonExtendEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Holds no pushed-blocks list, unlike Bukkit.
 */
public class BlockPistonExtendEvent extends Event implements Cancellable {
	private final Block block;
	private final BlockFace direction;

	public BlockPistonExtendEvent(Block block, BlockFace direction) {
		this.block = block;
		this.direction = direction;
	}

	public Block getBlock() {
		return block;
	}

	public BlockFace getDirection() {
		return direction;
	}
}
