// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import org.bukkit.scoreboard.Score;

/** One entry's score in one objective; reads and writes the objective's own list. */
public class CraftScore implements Score {
	private final CraftObjective objective;
	private final String entry;

	CraftScore(CraftObjective objective, String entry) {
		this.objective = objective;
		this.entry = entry;
	}

	/** The score, 0 when none was set. */
	public int getScore() {
		Integer score = objective.scores.get(entry);
		return score == null ? 0 : score;
	}

	public void setScore(int score) {
		objective.scores.put(entry, score);
	}
}
