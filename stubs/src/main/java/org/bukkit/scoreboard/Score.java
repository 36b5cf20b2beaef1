// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.scoreboard;

/** One entry's score in one objective; reads and writes the objective's own list. */
public class Score {
	private final Objective objective;
	private final String entry;

	Score(Objective objective, String entry) {
		this.objective = objective;
		this.entry = entry;
	}

	public String getEntry() {
		return entry;
	}

	public Objective getObjective() {
		return objective;
	}

	/** The score, 0 when none was set. */
	public int getScore() {
		Integer score = objective.scores.get(entry);
		return score == null ? 0 : score;
	}

	public void setScore(int score) {
		objective.scores.put(entry, score);
	}

	public boolean isScoreSet() {
		return objective.scores.containsKey(entry);
	}
}
