// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.scheduler;

/** A task scheduled on the server's ticks, which can be cancelled. */
public interface BukkitTask {
	void cancel();
}
