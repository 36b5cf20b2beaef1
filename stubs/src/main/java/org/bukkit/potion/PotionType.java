// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.potion;

/**
 * The kinds of potion. The id is this stand-in's own number for the kind, kept in the low bits of
 * a potion item's data value (see Potion). WATER (0) is a bottle of water with no effect.
 */
public enum PotionType {
	WATER(0),
	REGEN(1),
	SPEED(2),
	FIRE_RESISTANCE(3),
	POISON(4),
	INSTANT_HEAL(5),
	NIGHT_VISION(6),
	/**
	 * Bukkit's ids: STRENGTH 9, JUMP 11, WATER_BREATHING 13.
	 */
	STRENGTH(7),
	JUMP(8),
	WATER_BREATHING(9);

	private final int id;

	PotionType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The kind with this id, or null. */
	public static PotionType getById(int id) {
		for (PotionType type : values()) {
			if (type.id == id) {
				return type;
			}
		}
		return null;
	}
}
