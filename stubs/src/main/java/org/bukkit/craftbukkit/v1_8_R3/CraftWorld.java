// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftExperienceOrb;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * A world kept in memory: flat ground (bedrock at 0, then stone, dirt and a top layer at y 64,
 * netherrack in the nether, end stone in the end), blocks changed on top of it, loaded chunks,
 * a border, the time, game rules and the entities in it.
 */
public class CraftWorld implements World {
	private final String name;
	private final UUID uid;
	private final Environment environment;
	private final Map<Long, Material> types = new HashMap<Long, Material>();
	private final Map<Long, Byte> datas = new HashMap<Long, Byte>();
	private final Map<Long, Short> cookTimes = new HashMap<Long, Short>();
	private final Set<Long> loadedChunks = new HashSet<Long>();
	private final Map<String, String> gameRules = new HashMap<String, String>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private final WorldBorder border = new CraftWorldBorder();
	private long fullTime;

	public CraftWorld(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
		this.uid = UUID.nameUUIDFromBytes(("World:" + name).getBytes());
	}

	public String getName() {
		return name;
	}

	public UUID getUID() {
		return uid;
	}

	public Environment getEnvironment() {
		return environment;
	}

	private static long key(int x, int y, int z) {
		return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
	}

	/** The ground: the block type a position has until something changes it. */
	private Material groundAt(int y) {
		if (y == 0) {
			return Material.BEDROCK;
		}
		if (y < 0 || y > 64) {
			return Material.AIR;
		}
		if (environment == Environment.NETHER) {
			return Material.NETHERRACK;
		}
		if (environment == Environment.THE_END) {
			return Material.ENDER_STONE;
		}
		return y == 64 ? Material.GRASS : y > 60 ? Material.DIRT : Material.STONE;
	}

	public Material typeAt(int x, int y, int z) {
		Material type = types.get(key(x, y, z));
		return type != null ? type : groundAt(y);
	}

	public byte dataAt(int x, int y, int z) {
		Byte data = datas.get(key(x, y, z));
		return data != null ? data : 0;
	}

	public void setBlock(int x, int y, int z, Material type, byte data) {
		types.put(key(x, y, z), type);
		datas.put(key(x, y, z), data);
	}

	public short cookTimeAt(Block block) {
		Short time = cookTimes.get(key(block.getX(), block.getY(), block.getZ()));
		return time != null ? time : 0;
	}

	public void setCookTime(Block block, short time) {
		cookTimes.put(key(block.getX(), block.getY(), block.getZ()), time);
	}

	public Block getBlockAt(int x, int y, int z) {
		return new CraftBlock(this, x, y, z);
	}

	/** The y of the highest block that is not air, plus one (where a player would stand). */
	public int getHighestBlockYAt(int x, int z) {
		for (int y = 255; y >= 0; y--) {
			if (typeAt(x, y, z) != Material.AIR) {
				return y + 1;
			}
		}
		return 0;
	}

	public int getHighestBlockYAt(Location location) {
		return getHighestBlockYAt(location.getBlockX(), location.getBlockZ());
	}

	public Location getSpawnLocation() {
		return new Location(this, 0.5, getHighestBlockYAt(0, 0), 0.5);
	}

	public Chunk getChunkAt(Location location) {
		return new CraftChunk(this, location.getBlockX() >> 4, location.getBlockZ() >> 4);
	}

	public boolean isChunkLoaded(int x, int z) {
		return loadedChunks.contains(key(x, 0, z));
	}

	public void loadChunk(int x, int z) {
		loadedChunks.add(key(x, 0, z));
	}

	public int getLoadedChunkCount() {
		return loadedChunks.size();
	}

	public WorldBorder getWorldBorder() {
		return border;
	}

	public long getFullTime() {
		return fullTime;
	}

	public void setFullTime(long time) {
		fullTime = time;
	}

	public boolean setGameRuleValue(String rule, String value) {
		// Any rule name and value is stored and true returned here; Bukkit returns false for a
		// name that is not a game rule.
		gameRules.put(rule, value);
		return true;
	}

	public List<Entity> getEntities() {
		List<Entity> alive = new ArrayList<Entity>();
		// Players never appear in this list here, as they are not added to it; Bukkit's
		// getEntities includes the players in the world.
		for (Entity entity : entities) {
			if (!entity.isDead()) {
				alive.add(entity);
			}
		}
		return alive;
	}

	/** Adds an entity the server made (a player entering this world is not listed here). */
	public void addEntity(Entity entity) {
		entities.add(entity);
	}

	public Item dropItem(Location location, ItemStack item) {
		CraftItem drop = new CraftItem(location, item);
		entities.add(drop);
		return drop;
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		// The offset is a fixed half block here, where Bukkit adds a small random offset.
		return dropItem(location.clone().add(0.5, 0.5, 0.5), item);
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> T spawn(Location location, Class<T> type) {
		if (type == ExperienceOrb.class) {
			CraftExperienceOrb orb = new CraftExperienceOrb(location);
			entities.add(orb);
			return (T) orb;
		}
		// Only experience orbs can be spawned here and any other class throws, while Bukkit spawns
		// most entity classes.
		throw new IllegalArgumentException("Cannot spawn an entity for " + type.getName());
	}

	public Entity spawnEntity(Location location, EntityType type) {
		CraftEntity entity = CraftEntity.create(location, type);
		entities.add(entity);
		return entity;
	}
}
