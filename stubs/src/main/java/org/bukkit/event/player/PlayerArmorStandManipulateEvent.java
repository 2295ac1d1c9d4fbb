// Stand-in of Bukkit's PlayerArmorStandManipulateEvent (1.9 and later).
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

/**
 * Holds no items or slot, unlike Bukkit.
 */
public class PlayerArmorStandManipulateEvent extends PlayerInteractEntityEvent {
	public PlayerArmorStandManipulateEvent(Player player, ArmorStand clicked) {
		super(player, clicked);
	}

	@Override
	public ArmorStand getRightClicked() {
		return (ArmorStand) super.getRightClicked();
	}
}
