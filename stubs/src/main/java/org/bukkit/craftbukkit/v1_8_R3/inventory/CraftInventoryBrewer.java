// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/** A brewing stand: slots 0-2 hold the bottles, slot 3 the ingredient. */
public class BrewerInventory extends Inventory {
	public BrewerInventory() {
		super(InventoryType.BREWING, 4, "container.brewing");
	}
}
