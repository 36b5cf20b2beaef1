// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** An entity in a world: its type, place and whether it was removed. */
public class CraftEntity implements Entity {
	private final EntityType type;
	private final UUID uniqueId;
	private Location location;
	private boolean dead;

	public CraftEntity(Location location, EntityType type, UUID uniqueId) {
		this.location = location.clone();
		this.type = type;
		this.uniqueId = uniqueId;
	}

	public CraftEntity(Location location, EntityType type) {
		this(location, type, UUID.randomUUID());
	}

	/** Makes the entity that spawnEntity asks for: a living one for mobs, a plain one otherwise. */
	public static CraftEntity create(Location location, EntityType type) {
		if (type.isAlive()) {
			return new CraftLivingEntity(location, type, UUID.randomUUID());
		}
		return new CraftEntity(location, type);
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	/** Moves the entity; players go through the server so that their move is fired and shown. */
	public boolean teleport(Location to) {
		// Moves even a removed entity; the real one returns false if dead or carrying a passenger.
		this.location = to.clone();
		return true;
	}

	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	/** Brings a removed entity back (a player respawning). */
	protected void setDead(boolean dead) {
		this.dead = dead;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CraftEntity && ((CraftEntity) o).uniqueId.equals(uniqueId);
	}

	@Override
	public int hashCode() {
		return uniqueId.hashCode();
	}

	@Override
	public String toString() {
		return type + " at " + location;
	}
}
