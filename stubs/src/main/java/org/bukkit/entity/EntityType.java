// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.entity;

/**
 * Entity kinds: the ones the plug-in names, the mobs (hostile and passive, in the order of the
 * 1.8.8 list, CREEPER to VILLAGER), and the non-living entities the stand-in server spawns.
 * isAlive tells the mobs and players from the others.
 */
public enum EntityType {
	DROPPED_ITEM(false),
	EXPERIENCE_ORB(false),
	ARROW(false),
	SNOWBALL(false),
	FIREWORK(false),
	CREEPER(true),
	SKELETON(true),
	SPIDER(true),
	GIANT(true),
	ZOMBIE(true),
	SLIME(true),
	GHAST(true),
	PIG_ZOMBIE(true),
	ENDERMAN(true),
	CAVE_SPIDER(true),
	SILVERFISH(true),
	BLAZE(true),
	MAGMA_CUBE(true),
	ENDER_DRAGON(true),
	WITHER(true),
	BAT(true),
	WITCH(true),
	ENDERMITE(true),
	GUARDIAN(true),
	PIG(true),
	SHEEP(true),
	COW(true),
	CHICKEN(true),
	SQUID(true),
	WOLF(true),
	MUSHROOM_COW(true),
	SNOWMAN(true),
	OCELOT(true),
	IRON_GOLEM(true),
	HORSE(true),
	RABBIT(true),
	VILLAGER(true),
	EGG(false),
	FISHING_HOOK(false),
	PLAYER(true);

	private final boolean alive;

	EntityType(boolean alive) {
		this.alive = alive;
	}

	public boolean isAlive() {
		return alive;
	}
}
