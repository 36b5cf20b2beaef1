// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.block;

/** A snapshot of a block's state. */
public class BlockState {
	/**
	 * A class here that holds only its block, whereas Bukkit's BlockState is an interface that
	 * also carries type, data and update.
	 */
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
