// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit;

/**
 * Block and item types: the ones the plug-in names, plus the few the stand-in server itself uses (the
 * ground of its flat worlds, a lit furnace). Each type knows how many items fit in one stack.
 */
public enum Material {
	// Blocks
	AIR,
	STONE,
	GRASS,
	DIRT,
	BEDROCK,
	SAPLING,
	GRAVEL,
	GOLD_ORE,
	IRON_ORE,
	COAL_ORE,
	LOG,
	LEAVES,
	LAPIS_ORE,
	WOOL,
	OBSIDIAN,
	CHEST,
	DIAMOND_ORE,
	FURNACE,
	BURNING_FURNACE,
	STONE_PLATE,
	WOOD_PLATE,
	REDSTONE_ORE,
	GLOWING_REDSTONE_ORE,
	NETHERRACK,
	THIN_GLASS,
	EMERALD_ORE,
	ENDER_STONE,
	GOLD_PLATE,
	IRON_PLATE,
	QUARTZ_ORE,
	STAINED_CLAY,
	STAINED_GLASS_PANE,
	LEAVES_2,
	LOG_2,
	BARRIER,
	STANDING_BANNER,
	WALL_BANNER,
	// Items
	IRON_SPADE(1),
	IRON_PICKAXE(1),
	IRON_AXE(1),
	FLINT_AND_STEEL(1),
	APPLE,
	ARROW,
	COAL,
	DIAMOND,
	IRON_INGOT,
	GOLD_INGOT,
	IRON_SWORD(1),
	WOOD_SPADE(1),
	WOOD_PICKAXE(1),
	WOOD_AXE(1),
	STONE_SPADE(1),
	STONE_PICKAXE(1),
	STONE_AXE(1),
	DIAMOND_SPADE(1),
	DIAMOND_PICKAXE(1),
	DIAMOND_AXE(1),
	STICK,
	SULPHUR,
	GOLD_SPADE(1),
	GOLD_PICKAXE(1),
	GOLD_AXE(1),
	SEEDS,
	CHAINMAIL_BOOTS(1),
	FLINT,
	PORK,
	GRILLED_PORK,
	REDSTONE,
	SNOW_BALL(16),
	PAPER,
	BOOK,
	EGG(16),
	COMPASS,
	FISHING_ROD(1),
	WATCH,
	GLOWSTONE_DUST,
	RAW_FISH,
	INK_SACK,
	SUGAR,
	DIODE,
	SHEARS(1),
	RAW_BEEF,
	COOKED_BEEF,
	RAW_CHICKEN,
	COOKED_CHICKEN,
	GHAST_TEAR,
	POTION(1),
	SPIDER_EYE,
	FERMENTED_SPIDER_EYE,
	BLAZE_POWDER,
	MAGMA_CREAM,
	EYE_OF_ENDER,
	SPECKLED_MELON,
	FIREBALL,
	EMERALD,
	ITEM_FRAME,
	GOLDEN_CARROT,
	POTATO,
	POTATO_ITEM,
	BAKED_POTATO,
	SKULL_ITEM,
	FIREWORK,
	REDSTONE_COMPARATOR,
	QUARTZ,
	RABBIT,
	COOKED_RABBIT,
	RABBIT_FOOT,
	MUTTON,
	COOKED_MUTTON,
	BANNER(16);

	/**
	 * Only the types listed here exist, so Material.valueOf throws for any other Bukkit name;
	 * types given no size stack to 64, as in Bukkit.
	 */
	private final int maxStackSize;

	Material() {
		this(64);
	}

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	/** How many items of this type fit in one inventory slot. */
	public int getMaxStackSize() {
		return maxStackSize;
	}
}
