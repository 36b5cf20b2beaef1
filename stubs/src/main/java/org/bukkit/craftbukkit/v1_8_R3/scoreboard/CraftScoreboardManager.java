// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/** Hands out new, empty scoreboards. */
public class CraftScoreboardManager implements ScoreboardManager {
	public Scoreboard getNewScoreboard() {
		return new CraftScoreboard();
	}
}
