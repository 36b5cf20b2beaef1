// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A mob or a player: health, potion effects and the player who last hurt it. */
public class CraftLivingEntity extends CraftEntity implements org.bukkit.entity.LivingEntity {
	private double health = 20;
	private double maxHealth = 20;
	private Player killer;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public CraftLivingEntity(Location location, EntityType type, UUID uniqueId) {
		super(location, type, uniqueId);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
		}
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		if (health > maxHealth) {
			health = maxHealth;
		}
	}

	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	public Player getKiller() {
		return killer;
	}

	/** Set by the server when a player hurts this entity. */
	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		// Replaces an effect of the same type; the real method keeps the old one and returns false
		// unless forced.
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	/** One second of the effects' durations passes; ended effects go away. */
	public void tickEffects(int ticks) {
		for (PotionEffect effect : new ArrayList<PotionEffect>(effects.values())) {
			if (effect.getDuration() <= ticks) {
				effects.remove(effect.getType());
			} else {
				effects.put(effect.getType(), new PotionEffect(effect.getType(), effect.getDuration() - ticks, effect.getAmplifier()));
			}
		}
	}
}
