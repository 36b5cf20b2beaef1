// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

/** A leaves block decays; unless cancelled the host removes it and drops what leaves drop. */
public class LeavesDecayEvent extends BlockEvent implements Cancellable {
	private boolean cancelled;

	public LeavesDecayEvent(Block block) {
		super(block);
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
