// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.potion;

/**
 * An effect a living entity has: its type, how long it still lasts in ticks (20 a second) and its
 * amplifier (0 is level I). Ambient effects come from beacons and the like.
 */
public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;
	private final boolean ambient;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this(type, duration, amplifier, false);
	}

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
		if (type == null) {
			throw new IllegalArgumentException("effect type cannot be null");
		}
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getDuration() {
		return duration;
	}

	public int getAmplifier() {
		return amplifier;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof PotionEffect)) {
			return false;
		}
		PotionEffect e = (PotionEffect) other;
		return type == e.type && duration == e.duration && amplifier == e.amplifier && ambient == e.ambient;
	}

	@Override
	public int hashCode() {
		return ((type.hashCode() * 31 + duration) * 31 + amplifier) * 31 + (ambient ? 1 : 0);
	}

	@Override
	public String toString() {
		return type.getName() + ":" + duration + "t-x" + (amplifier + 1);
	}
}
