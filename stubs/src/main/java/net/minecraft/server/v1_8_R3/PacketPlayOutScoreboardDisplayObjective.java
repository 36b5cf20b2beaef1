// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

/**
 * Shows an objective in a display slot of the client (1 is the sidebar).
 */
public class PacketPlayOutScoreboardDisplayObjective implements Packet {

	private final int slot;
	private final String name;

	public PacketPlayOutScoreboardDisplayObjective(int slot, ScoreboardObjective objective) {
		this.slot = slot;
		this.name = objective.getName();
	}

	public void apply(PlayerConnection client) {
		client.display(slot, name);
	}
}
