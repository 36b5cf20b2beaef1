// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

/** A mob is about to appear at its location; unless cancelled the host adds it to the world. */
public class CreatureSpawnEvent extends EntityEvent implements Cancellable {
	private final SpawnReason spawnReason;
	private boolean cancelled;

	public CreatureSpawnEvent(LivingEntity entity, SpawnReason spawnReason) {
		super(entity);
		this.spawnReason = spawnReason;
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}

	public SpawnReason getSpawnReason() {
		return spawnReason;
	}

	public Location getLocation() {
		return entity.getLocation();
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}

	/** Why the mob spawns: by itself, from a spawner, or because a plug-in or command made it. */
	public enum SpawnReason {
		NATURAL,
		SPAWNER,
		CUSTOM
	}
}
