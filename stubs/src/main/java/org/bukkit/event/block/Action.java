// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.block;

/** How a player interacts: clicking air or a block with either button, or stepping on a plate. */
public enum Action {
	LEFT_CLICK_BLOCK,
	RIGHT_CLICK_BLOCK,
	LEFT_CLICK_AIR,
	RIGHT_CLICK_AIR,
	PHYSICAL
}
