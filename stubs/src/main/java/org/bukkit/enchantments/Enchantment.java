// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

/** An enchantment kind, known by its name, with the highest level an enchanting table gives. */
public final class Enchantment {
	private static final List<Enchantment> ALL = new ArrayList<Enchantment>();

	public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT", 2);
	public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment("LOOT_BONUS_BLOCKS", 3);
	public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED", 5);
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY", 3);
	public static final Enchantment ARROW_FIRE = new Enchantment("ARROW_FIRE", 1);

	private final String name;
	private final int maxLevel;

	private Enchantment(String name, int maxLevel) {
		this.name = name;
		this.maxLevel = maxLevel;
		ALL.add(this);
	}

	public String getName() {
		return name;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	/** The enchantment with this name (case ignored), or null. */
	public static Enchantment getByName(String name) {
		for (Enchantment enchantment : ALL) {
			// Case is ignored here; Bukkit's lookup matches the exact name only.
			if (enchantment.name.equalsIgnoreCase(name)) {
				return enchantment;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}
}
