// Stand-in of Bukkit's SkullMeta: the owner of a player head.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	public boolean setOwner(String owner) {
		extra = owner;
		return true;
	}
}
