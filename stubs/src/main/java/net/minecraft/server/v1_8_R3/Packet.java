// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

/**
 * A packet sent to one player's client. The stand-in client is the PlayerConnection itself: a packet
 * applies itself to the state that connection keeps.
 */
public interface Packet {

	void apply(PlayerConnection client);
}
