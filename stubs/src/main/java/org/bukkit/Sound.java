// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit;

/** The sounds the plug-in plays. */
public enum Sound {
	DRINK,
	EAT,
	ENDERDRAGON_DEATH,
	ITEM_PICKUP,
	ORB_PICKUP,
	WITHER_DEATH,
	WITHER_SPAWN,
	WOOD_CLICK
}
