// Stand-in of Bukkit's Player: name, UUID, permissions, sneaking and the messages it is sent (printed).
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
	private final String name;
	private final UUID uuid;
	private final Set<String> permissions = new HashSet<>();
	private boolean sneaking;

	public Player(String name, UUID uuid) {
		this.name = name;
		this.uuid = uuid;
	}

	@Override
	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return permissions.contains("*") || permissions.contains(node.toLowerCase());
	}

	public void addPermission(String node) {
		permissions.add(node.toLowerCase());
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public boolean isOnline() {
		return Bukkit.getPlayer(uuid) == this;
	}

	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}
}
