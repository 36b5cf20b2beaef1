// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

/**
 * The crafting grid of the view holds a recipe; the host has put its result in slot 0 of
 * getInventory() and reads that slot back afterwards as the item the player may take.
 */
public class PrepareItemCraftEvent extends InventoryEvent {
	public PrepareItemCraftEvent(InventoryView view) {
		super(view);
	}
}
