// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** An item lying on the ground. */
public class CraftItem extends CraftEntity implements Item {
	private ItemStack stack;

	public CraftItem(Location location, ItemStack stack) {
		super(location, EntityType.DROPPED_ITEM);
		this.stack = stack.clone();
	}

	public ItemStack getItemStack() {
		return stack;
	}

	@Override
	public String toString() {
		return super.toString() + " " + stack;
	}
}
