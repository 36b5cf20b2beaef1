// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

/**
 * Sets an entry's score in an objective on the client, or removes the entry from it.
 */
public class PacketPlayOutScoreboardScore implements Packet {

	private final String entry;
	private final String objective;
	private final int score;
	private final boolean remove;

	public PacketPlayOutScoreboardScore(ScoreboardScore score) {
		this.entry = score.getPlayerName();
		this.objective = score.getObjective().getName();
		this.score = score.getScore();
		this.remove = false;
	}

	public PacketPlayOutScoreboardScore(String entry, ScoreboardObjective objective) {
		this.entry = entry;
		this.objective = objective.getName();
		this.score = 0;
		this.remove = true;
	}

	public void apply(PlayerConnection client) {
		if (remove) {
			client.removeScore(objective, entry);
		} else {
			client.setScore(objective, entry, score);
		}
	}
}
