// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.inventory;

/**
 * What a click in an inventory does: a left click on an item picks the whole stack up, a right
 * click half of it; a click that moves nothing is NOTHING.
 */
public enum InventoryAction {
	NOTHING,
	PICKUP_ALL,
	PICKUP_HALF
}
