// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

/**
 * The score of one entry (a line of text or a player name) in one objective.
 */
public class ScoreboardScore {

	private final ScoreboardObjective objective;
	private final String entry;
	private int score;

	public ScoreboardScore(Scoreboard scoreboard, ScoreboardObjective objective, String entry) {
		// Ignores the scoreboard argument, unlike Minecraft.
		this.objective = objective;
		this.entry = entry;
	}

	public ScoreboardObjective getObjective() {
		return objective;
	}

	public String getPlayerName() {
		return entry;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
