// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.scoreboard;

/** Hands out scoreboards. */
public interface ScoreboardManager {
	Scoreboard getNewScoreboard();
}
