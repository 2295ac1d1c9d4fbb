// Stand-in of Bukkit's Material: the legacy (1.8-1.12) names the project and its settings use, with their ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), BEDROCK(7), SAND(12), GRAVEL(13), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LOG(17),
	LAPIS_ORE(21), PISTON_BASE(33), GOLD_BLOCK(41), IRON_BLOCK(42), OBSIDIAN(49), CHEST(54), DIAMOND_ORE(56), DIAMOND_BLOCK(57), LEVER(69),
	REDSTONE_ORE(73), REDSTONE_TORCH_ON(76), EMERALD_ORE(129), TRAPPED_CHEST(146), REDSTONE_BLOCK(152), QUARTZ_ORE(153), HOPPER(154),
	COAL_BLOCK(173), IRON_PICKAXE(257), APPLE(260), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), BREAD(297), LEATHER_HELMET(298),
	LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301), GOLDEN_APPLE(322), REDSTONE(331), PAPER(339), BOOK(340), INK_SACK(351),
	COOKED_BEEF(364), COOKED_CHICKEN(366), EMERALD(388), SKULL_ITEM(397), NETHER_STAR(399), QUARTZ(406), ARMOR_STAND(416);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * A legacy name not listed here gives null, though Bukkit's enum has it.
	 */
	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}
}
