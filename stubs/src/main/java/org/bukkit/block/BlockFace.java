// Stand-in of Bukkit's BlockFace: the six directions a piston can face.
package org.bukkit.block;

public enum BlockFace {
	NORTH, EAST, SOUTH, WEST, UP, DOWN
}
