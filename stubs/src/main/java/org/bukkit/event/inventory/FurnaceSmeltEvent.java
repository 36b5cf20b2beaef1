// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.ItemStack;

/** A furnace finishes smelting one item; the host then shows getResult() as what it smelts. */
public class FurnaceSmeltEvent extends BlockEvent {
	private final ItemStack source;
	/**
	 * The result is fixed here; Bukkit's setResult lets listeners change it.
	 */
	private final ItemStack result;

	public FurnaceSmeltEvent(Block furnace, ItemStack source, ItemStack result) {
		super(furnace);
		this.source = source;
		this.result = result;
	}

	public ItemStack getResult() {
		return result;
	}
}
