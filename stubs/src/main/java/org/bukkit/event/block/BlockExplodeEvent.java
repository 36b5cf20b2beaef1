// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

/** A block explodes. Unless cancelled the host destroys the blocks left in blockList(). */
public class BlockExplodeEvent extends BlockEvent implements Cancellable {
	private final List<Block> blocks;
	private float yield;
	private boolean cancelled;

	public BlockExplodeEvent(Block block, List<Block> blocks, float yield) {
		super(block);
		this.blocks = blocks;
		this.yield = yield;
	}

	/** The blocks the explosion will destroy; listeners may change this list. */
	public List<Block> blockList() {
		return blocks;
	}

	public void setYield(float yield) {
		this.yield = yield;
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
