// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event;

/** An event a listener can cancel; the host then skips what the server would have done. */
public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
