// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

/**
 * A server-side scoreboard holding objectives by name. Every objective counts what its scores are
 * set to, whatever the criteria.
 */
public class Scoreboard {

	private final Map<String, ScoreboardObjective> objectives = new HashMap<String, ScoreboardObjective>();

	public ScoreboardObjective registerObjective(String name, IScoreboardCriteria criteria) {
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
		}
		// The criteria is dropped here; Minecraft's objective keeps it.
		ScoreboardObjective objective = new ScoreboardObjective(name);
		objectives.put(name, objective);
		return objective;
	}
}
