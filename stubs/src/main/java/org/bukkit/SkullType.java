// Stand-in of Bukkit's SkullType: the skull kinds in the order of their item data values.
package org.bukkit;

public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER
}
