// Stand-in of Bukkit's LeatherArmorMeta: the dye colour of leather armour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
	public void setColor(Color color) {
		extra = color;
	}
}
