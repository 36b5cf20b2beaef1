// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit;

/** A 16x16 column of a world that can be loaded (CraftChunk is the one the worlds give). */
public interface Chunk {
	boolean isLoaded();
	boolean load();
}
