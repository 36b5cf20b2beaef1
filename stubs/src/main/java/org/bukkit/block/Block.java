// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

/** One block position of a world: its type, data, state and drops (CraftBlock reads them from the world). */
public interface Block {
	World getWorld();
	int getX();
	int getY();
	int getZ();
	Location getLocation();
	Material getType();
	byte getData();
	void setType(Material type);
	BlockState getState();
	Collection<ItemStack> getDrops();
	boolean breakNaturally(ItemStack tool);
}
