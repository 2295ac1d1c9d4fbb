// Stand-in of Bukkit's Enchantment: the legacy names and ids, found by either.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
	private static final Map<String, Enchantment> BY_NAME = new HashMap<>();
	private static final Map<Integer, Enchantment> BY_ID = new HashMap<>();
	public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY");
	private final int id;
	private final String name;

	static {
		// Only these ids and 34 are known; other enchantments Bukkit defines, such as THORNS, give
		// null here.
		String[] names = {"0 PROTECTION_ENVIRONMENTAL", "1 PROTECTION_FIRE", "2 PROTECTION_FALL", "3 PROTECTION_EXPLOSIONS", "4 PROTECTION_PROJECTILE",
				"5 OXYGEN", "6 WATER_WORKER", "16 DAMAGE_ALL", "17 DAMAGE_UNDEAD", "18 DAMAGE_ARTHROPODS", "19 KNOCKBACK", "20 FIRE_ASPECT",
				"21 LOOT_BONUS_MOBS", "32 DIG_SPEED", "33 SILK_TOUCH", "35 LOOT_BONUS_BLOCKS", "48 ARROW_DAMAGE", "49 ARROW_KNOCKBACK", "50 ARROW_FIRE",
				"51 ARROW_INFINITE"};
		for (String n : names) {
			new Enchantment(Integer.parseInt(n.split(" ")[0]), n.split(" ")[1]);
		}
	}

	private Enchantment(int id, String name) {
		this.id = id;
		this.name = name;
		BY_NAME.put(name, this);
		BY_ID.put(id, this);
	}

	public static Enchantment getById(int id) {
		return BY_ID.get(id);
	}

	public static Enchantment getByName(String name) {
		return BY_NAME.get(name);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
