// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.player;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** A player's game mode is about to change; unless cancelled the host sets the new mode. */
public class PlayerGameModeChangeEvent extends PlayerEvent implements Cancellable {
	private final GameMode newGameMode;
	private boolean cancelled;

	public PlayerGameModeChangeEvent(Player player, GameMode newGameMode) {
		super(player);
		this.newGameMode = newGameMode;
	}

	public GameMode getNewGameMode() {
		return newGameMode;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
