// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftTask;
import org.bukkit.plugin.Plugin;

/** A runnable the plug-in schedules on the server's ticks, and that can cancel its own task. */
public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	/** Schedules this runnable: after a delay, then every period ticks until cancelled. */
	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		// Bukkit throws if already scheduled; here it schedules again.
		CraftServer server = (CraftServer) Bukkit.getServer();
		CraftTask scheduled = new CraftTask(this, server.getCurrentTick() + Math.max(1, delay), Math.max(1, period));
		server.schedule(scheduled);
		task = scheduled;
		return scheduled;
	}

	public void cancel() {
		if (task == null) {
			throw new IllegalStateException("Not scheduled yet");
		}
		task.cancel();
	}
}
