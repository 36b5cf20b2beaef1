// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.scoreboard;

/** A named score list of a scoreboard, with the title it shows and the slot it is shown in. */
public interface Objective {
	String getDisplayName();
	void setDisplayName(String displayName);
	void setDisplaySlot(DisplaySlot slot);
	Score getScore(String entry);
}
