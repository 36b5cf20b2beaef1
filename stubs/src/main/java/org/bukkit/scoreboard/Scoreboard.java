// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.scoreboard;

import java.util.Set;

import org.bukkit.OfflinePlayer;

/** Teams and objectives, kept by name, and the objective shown in each display slot. */
public interface Scoreboard {
	Team registerNewTeam(String name);
	Team getTeam(String name);
	Team getPlayerTeam(OfflinePlayer player);
	Objective registerNewObjective(String name, String criteria);
	Objective getObjective(DisplaySlot slot);
	Set<String> getEntries();
}
