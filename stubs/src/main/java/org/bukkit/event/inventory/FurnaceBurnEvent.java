// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.ItemStack;

/** A furnace starts burning a piece of fuel. */
public class FurnaceBurnEvent extends BlockEvent {
	/**
	 * The fuel is never read and the event cannot be cancelled here, unlike Bukkit's.
	 */
	private final ItemStack fuel;

	public FurnaceBurnEvent(Block furnace, ItemStack fuel) {
		super(furnace);
		this.fuel = fuel;
	}
}
