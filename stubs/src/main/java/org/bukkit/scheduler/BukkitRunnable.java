// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;

/** A task the server runs on its ticks: after a delay, then every period ticks until cancelled. */
public abstract class BukkitRunnable implements Runnable {
	private long nextTick;
	private long period;
	private boolean cancelled;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		CraftServer server = (CraftServer) Bukkit.getServer();
		this.nextTick = server.getCurrentTick() + Math.max(1, delay);
		this.period = Math.max(1, period);
		server.schedule(this);
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/** Runs the task if it is due at this tick; returns false once it is cancelled. */
	public boolean tick(long currentTick) {
		if (!cancelled && currentTick >= nextTick) {
			nextTick = currentTick + period;
			run();
		}
		return !cancelled;
	}
}
