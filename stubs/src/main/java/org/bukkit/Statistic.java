// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit;

/** The player statistics the plug-in reads and writes. DAMAGE_DEALT counts tenths of a heart. */
public enum Statistic {
	DAMAGE_DEALT,
	PLAYER_KILLS
}
