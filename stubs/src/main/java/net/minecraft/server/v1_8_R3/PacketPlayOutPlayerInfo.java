// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Takes players off the receiving client's tab list (REMOVE_PLAYER) or puts them back
 * (ADD_PLAYER).
 */
public class PacketPlayOutPlayerInfo implements Packet {

	/**
	 * Minecraft also has three UPDATE actions, absent from this stub.
	 */
	public enum EnumPlayerInfoAction {
		ADD_PLAYER, REMOVE_PLAYER
	}

	private final EnumPlayerInfoAction action;
	private final List<UUID> players = new ArrayList<UUID>();

	public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
		this.action = action;
		for (EntityPlayer player : players) {
			this.players.add(player.getBukkitEntity().getUniqueId());
		}
	}

	public void apply(PlayerConnection client) {
		for (UUID uuid : players) {
			if (action == EnumPlayerInfoAction.REMOVE_PLAYER) {
				client.hideFromTab(uuid);
			} else {
				client.showInTab(uuid);
			}
		}
	}
}
