// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A world: its blocks, chunks, border, time, game rules and entities (CraftWorld holds them). */
public interface World {
	String getName();
	UUID getUID();
	Environment getEnvironment();
	Block getBlockAt(int x, int y, int z);
	int getHighestBlockYAt(int x, int z);
	int getHighestBlockYAt(Location location);
	Location getSpawnLocation();
	Chunk getChunkAt(Location location);
	boolean isChunkLoaded(int x, int z);
	void loadChunk(int x, int z);
	WorldBorder getWorldBorder();
	long getFullTime();
	void setFullTime(long time);
	boolean setGameRuleValue(String rule, String value);
	List<Entity> getEntities();
	Item dropItem(Location location, ItemStack item);
	Item dropItemNaturally(Location location, ItemStack item);
	<T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;
	Entity spawnEntity(Location location, EntityType type);

	/** The kind of a world: the overworld, the nether or the end. */
	public enum Environment {
		NORMAL, NETHER, THE_END
	}
}
