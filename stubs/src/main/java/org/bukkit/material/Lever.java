// Stand-in of Bukkit's Lever: a lever is powered when bit 8 of its data is set.
package org.bukkit.material;

import org.bukkit.Material;

public class Lever extends MaterialData {
	public Lever(byte data) {
		super(Material.LEVER, data);
	}

	public boolean isPowered() {
		return (getData() & 8) != 0;
	}
}
