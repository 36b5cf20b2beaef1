// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.BrewerInventory;

/** A brewing stand finishes brewing; unless cancelled the host uses up the ingredient. */
public class BrewEvent extends BlockEvent implements Cancellable {
	private final BrewerInventory contents;
	private boolean cancelled;

	public BrewEvent(Block brewer, BrewerInventory contents) {
		super(brewer);
		this.contents = contents;
	}

	/** The stand's slots: 0 to 2 the bottles, 3 the ingredient. */
	public BrewerInventory getContents() {
		return contents;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
