// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.projectiles.ProjectileSource;

/** Something thrown or shot, and who shot it. */
public class CraftProjectile extends CraftEntity implements Projectile {
	private LivingEntity shooter;

	public CraftProjectile(Location location, EntityType type) {
		super(location, type);
	}

	/** The projectile of the given type: snowballs, eggs and fishing hooks have their own types. */
	public static CraftProjectile create(Location location, EntityType type, LivingEntity shooter) {
		CraftProjectile projectile;
		if (type == EntityType.SNOWBALL) {
			projectile = new CraftSnowball(location);
		} else if (type == EntityType.EGG) {
			projectile = new CraftEgg(location);
		} else if (type == EntityType.FISHING_HOOK) {
			projectile = new CraftFishHook(location);
		} else {
			projectile = new CraftProjectile(location, type);
		}
		projectile.setShooter(shooter);
		return projectile;
	}

	public ProjectileSource getShooter() {
		return shooter;
	}

	public void setShooter(LivingEntity shooter) {
		this.shooter = shooter;
	}

	static class CraftSnowball extends CraftProjectile implements Snowball {
		CraftSnowball(Location location) {
			super(location, EntityType.SNOWBALL);
		}
	}

	static class CraftEgg extends CraftProjectile implements Egg {
		CraftEgg(Location location) {
			super(location, EntityType.EGG);
		}
	}

	static class CraftFishHook extends CraftProjectile implements FishHook {
		CraftFishHook(Location location) {
			super(location, EntityType.FISHING_HOOK);
		}
	}
}
