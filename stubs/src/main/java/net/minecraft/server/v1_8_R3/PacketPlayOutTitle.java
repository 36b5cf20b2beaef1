// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

/**
 * A title or subtitle shown in the middle of the screen; the client shows it as "title: ..." or
 * "subtitle: ...".
 */
public class PacketPlayOutTitle implements Packet {

	/**
	 * Minecraft also has TIMES, CLEAR, RESET.
	 */
	public enum EnumTitleAction {
		TITLE, SUBTITLE
	}

	private final EnumTitleAction action;
	private final IChatBaseComponent text;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		this.action = action;
		this.text = text;
	}

	public void apply(PlayerConnection client) {
		client.show(action.name().toLowerCase() + ": " + text.toPlainText());
	}
}
