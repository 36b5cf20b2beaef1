// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/** An entity is about to take damage; unless cancelled the host takes getFinalDamage() from its health. */
public class EntityDamageEvent extends EntityEvent implements Cancellable {
	private final DamageCause cause;
	private double damage;
	private boolean cancelled;

	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		super(damagee);
		this.cause = cause;
		this.damage = damage;
	}

	public DamageCause getCause() {
		return cause;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	/** The damage dealt after listeners changed it; this stand-in has no armour or effect reductions. */
	public double getFinalDamage() {
		return damage;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}

	/** What hurts the entity. */
	public enum DamageCause {
		ENTITY_ATTACK,
		PROJECTILE,
		FALL,
		FIRE,
		FIRE_TICK,
		LAVA
	}
}
