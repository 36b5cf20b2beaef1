// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.inventory;

/** Parts of an item's tooltip that its meta can hide. */
public enum ItemFlag {
	HIDE_ENCHANTS,
	HIDE_ATTRIBUTES,
	HIDE_POTION_EFFECTS
}
