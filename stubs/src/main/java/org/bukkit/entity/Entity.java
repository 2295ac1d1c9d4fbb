// Stand-in of Bukkit's Entity: an id, a location kept exactly as given, a custom name and whether it is dead.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private static int nextId = 1;
	private final int id = nextId++;
	private Location location;
	private String customName;
	private boolean customNameVisible;
	private boolean dead;

	public int getEntityId() {
		return id;
	}

	public Location getLocation() {
		// The location is null until the first teleport, so this throws; a Bukkit entity always
		// has one.
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		if (!dead) {
			dead = true;
			Bukkit.getServer().print("removed " + this);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + id + " '" + customName + "' at " + location + (dead ? " dead" : " alive");
	}
}
