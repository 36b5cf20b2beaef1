// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** An item stack lying on the ground, as an entity; the work is done by CraftItem. */
public interface Item extends Entity {
	ItemStack getItemStack();
}
