// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

/** Where a plug-in registers its event handlers. */
public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
