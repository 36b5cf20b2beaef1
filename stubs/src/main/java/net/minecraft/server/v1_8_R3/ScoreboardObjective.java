// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

/**
 * An objective: a name and the text shown above its scores.
 */
public class ScoreboardObjective {

	private final String name;
	private String displayName;

	ScoreboardObjective(String name) {
		this.name = name;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
