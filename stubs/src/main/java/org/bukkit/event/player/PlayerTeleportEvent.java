// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** A player is moved to another place at once, for the given cause. */
public class PlayerTeleportEvent extends PlayerMoveEvent {
	private final TeleportCause cause;

	public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
		super(player, from, to);
		this.cause = cause;
	}

	public TeleportCause getCause() {
		return cause;
	}

	/** What moves the player: a nether portal, or a plug-in calling Player.teleport. */
	public enum TeleportCause {
		NETHER_PORTAL,
		PLUGIN
	}
}
