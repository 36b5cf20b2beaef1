// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

/**
 * A chat message: the client shows the component's text, each line as a chat line.
 */
public class PacketPlayOutChat implements Packet {

	private final IChatBaseComponent message;

	public PacketPlayOutChat(IChatBaseComponent message) {
		this.message = message;
	}

	public void apply(PlayerConnection client) {
		client.show(message.toPlainText());
	}
}
