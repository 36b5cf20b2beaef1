// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

/** A living entity dies; the host then drops the items left in getDrops(). */
public class EntityDeathEvent extends EntityEvent {
	private final List<ItemStack> drops;

	public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops) {
		super(entity);
		this.drops = drops;
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}

	/** The items that will drop; listeners may change this list. */
	public List<ItemStack> getDrops() {
		return drops;
	}
}
