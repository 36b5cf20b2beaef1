// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
	double getHealth();
	void setHealth(double health);
	double getMaxHealth();
	void setMaxHealth(double health);
	Location getEyeLocation();
	Player getKiller();
	boolean addPotionEffect(PotionEffect effect);
	void removePotionEffect(PotionEffectType type);
	boolean hasPotionEffect(PotionEffectType type);
	Collection<PotionEffect> getActivePotionEffects();
}
