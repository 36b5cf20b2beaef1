// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

/** A mob picks a living target; the host shows whether the mob targets it (not when cancelled). */
public class EntityTargetLivingEntityEvent extends EntityEvent implements Cancellable {
	private final LivingEntity target;
	private boolean cancelled;

	public EntityTargetLivingEntityEvent(Entity entity, LivingEntity target) {
		super(entity);
		this.target = target;
	}

	public LivingEntity getTarget() {
		return target;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
