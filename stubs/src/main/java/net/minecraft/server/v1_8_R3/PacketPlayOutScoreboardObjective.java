// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

/**
 * Creates (mode 0), removes (mode 1) or renames (mode 2) an objective on the client. The name and
 * display name are taken when the packet is made.
 */
public class PacketPlayOutScoreboardObjective implements Packet {

	private final String name;
	private final String displayName;
	private final int mode;

	public PacketPlayOutScoreboardObjective(ScoreboardObjective objective, int mode) {
		this.name = objective.getName();
		this.displayName = objective.getDisplayName();
		this.mode = mode;
	}

	public void apply(PlayerConnection client) {
		if (mode == 0) {
			client.addObjective(name, displayName);
		} else if (mode == 1) {
			client.removeObjective(name);
		} else if (mode == 2) {
			client.setDisplayName(name, displayName);
		}
	}
}
