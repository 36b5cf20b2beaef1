// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Furnace;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

/** A furnace's state: its cook time, read from and written back to the world. */
public class CraftFurnace extends BlockState implements Furnace {
	private short cookTime;

	public CraftFurnace(Block block) {
		super(block);
		this.cookTime = ((CraftWorld) block.getWorld()).cookTimeAt(block);
	}

	public short getCookTime() {
		return cookTime;
	}

	public void setCookTime(short cookTime) {
		this.cookTime = cookTime;
	}

	@Override
	public boolean update() {
		((CraftWorld) getBlock().getWorld()).setCookTime(getBlock(), cookTime);
		return true;
	}
}
