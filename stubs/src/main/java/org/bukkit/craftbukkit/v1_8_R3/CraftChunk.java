// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Chunk;
import org.bukkit.World;

/** A 16x16 column of a world, known by its chunk coordinates. */
public class CraftChunk implements Chunk {
	private final World world;
	private final int x;
	private final int z;

	public CraftChunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public boolean isLoaded() {
		return world.isChunkLoaded(x, z);
	}

	public String toString() {
		return "Chunk{" + world.getName() + " x=" + x + " z=" + z + "}";
	}

	public boolean load() {
		world.loadChunk(x, z);
		return true;
	}
}
