// Stand-in of Bukkit's World: blocks by position (air until set), chunks, every entity spawned and the items dropped,
// all in memory.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final Map<String, Chunk> chunks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final List<String> drops = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
	}

	public Block getBlockAt(Location loc) {
		return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}

	public Chunk getChunkAt(int x, int z) {
		return chunks.computeIfAbsent(x + "," + z, k -> new Chunk(this, x, z));
	}

	public boolean loadChunk(Chunk chunk) {
		return true;
	}

	public <T extends Entity> T spawn(Location loc, Class<T> clazz) {
		T entity;
		try {
			entity = clazz.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
		entity.teleport(loc);
		entities.add(entity);
		Bukkit.getServer().print("spawned " + entity);
		return entity;
	}

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public Collection<Entity> getNearbyEntities(Location loc, double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity e : entities) {
			Location l = e.getLocation();
			// Dead entities are left out, and only entity positions are compared, not bounding
			// boxes as in Bukkit.
			if (!e.isDead() && Math.abs(l.getX() - loc.getX()) <= x && Math.abs(l.getY() - loc.getY()) <= y && Math.abs(l.getZ() - loc.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}

	public ItemStack dropItemNaturally(Location loc, ItemStack item) {
		// Bukkit spawns and returns an Item entity; here the drop is only recorded as text and
		// printed.
		String drop = item + " at " + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
		drops.add(drop);
		Bukkit.getServer().print("dropped " + drop);
		return item;
	}

	public List<String> getDrops() {
		return drops;
	}
}
