// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A potion: its kind, level (1 or 2; 0 for water), whether its duration is extended and whether it
 * is a splash potion. As an item it is a POTION stack whose data value encodes all four:
 * <pre>
 *   data = type id (0..15, see PotionType.getId)
 *        + 32     if level 2
 *        + 64     if extended
 *        + 16384  if splash
 * </pre>
 */
public class Potion {
	public static final int LEVEL_TWO_BIT = 32;
	public static final int EXTENDED_BIT = 64;
	public static final int SPLASH_BIT = 16384;
	private static final int TYPE_MASK = 15;

	private final PotionType type;
	private final int level;
	private boolean extended;
	private boolean splash;

	/** A level 1 potion of this kind (level 0 for water), not splash, not extended. */
	public Potion(PotionType type) {
		this(type, type == PotionType.WATER ? 0 : 1, false, false);
	}

	public Potion(PotionType type, int level, boolean splash, boolean extended) {
		if (type == null) {
			throw new IllegalArgumentException("potion type cannot be null");
		}
		if (type == PotionType.WATER ? level != 0 : (level < 1 || level > 2)) {
			throw new IllegalArgumentException("level " + level + " is not valid for " + type);
		}
		this.type = type;
		this.level = level;
		this.splash = splash;
		// Bukkit throws when an instant kind such as INSTANT_HEAL is extended; this stub accepts
		// it.
		this.extended = extended;
	}

	public PotionType getType() {
		return type;
	}

	public int getLevel() {
		return level;
	}

	public boolean isSplash() {
		return splash;
	}

	public void setSplash(boolean splash) {
		this.splash = splash;
	}

	/** Makes this a splash potion and returns it. */
	public Potion splash() {
		setSplash(true);
		return this;
	}

	/** The data value of this potion as an item (encoding above). */
	public short toDamageValue() {
		int data = type.getId();
		if (level == 2) {
			data += LEVEL_TWO_BIT;
		}
		if (extended) {
			data += EXTENDED_BIT;
		}
		if (splash) {
			data += SPLASH_BIT;
		}
		return (short) data;
	}

	public ItemStack toItemStack(int amount) {
		return new ItemStack(Material.POTION, amount, toDamageValue());
	}

	/** Reads a potion back from an item data value (encoding above). */
	public static Potion fromDamage(int damage) {
		PotionType type = PotionType.getById(damage & TYPE_MASK);
		if (type == null) {
			throw new IllegalArgumentException("no potion type with id " + (damage & TYPE_MASK));
		}
		int level = type == PotionType.WATER ? 0 : ((damage & LEVEL_TWO_BIT) != 0 ? 2 : 1);
		return new Potion(type, level, (damage & SPLASH_BIT) != 0, (damage & EXTENDED_BIT) != 0);
	}

	public static Potion fromItemStack(ItemStack item) {
		if (item == null || item.getType() != Material.POTION) {
			throw new IllegalArgumentException("not a potion item: " + item);
		}
		return fromDamage(item.getDurability());
	}
}
