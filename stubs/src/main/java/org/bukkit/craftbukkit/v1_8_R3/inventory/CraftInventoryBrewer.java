// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.BrewerInventory;

/** A brewing stand: slots 0-2 hold the bottles, slot 3 the ingredient. */
public class CraftInventoryBrewer extends CraftInventory implements BrewerInventory {
	public CraftInventoryBrewer() {
		super(InventoryType.BREWING, 4, "container.brewing");
	}
}
