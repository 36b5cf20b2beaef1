// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** An event about what a player has open. */
public abstract class InventoryEvent extends Event {
	protected final InventoryView view;

	public InventoryEvent(InventoryView view) {
		this.view = view;
	}

	public InventoryView getView() {
		return view;
	}

	/** The top inventory of the view: the menu or container, or the player's crafting grid. */
	public Inventory getInventory() {
		return view.getTopInventory();
	}
}
