// Stand-in of Bukkit's PlayerInteractAtEntityEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * No clicked position, unlike Bukkit.
 */
public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {
	public PlayerInteractAtEntityEvent(Player player, Entity clicked) {
		super(player, clicked);
	}
}
