// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();
	UUID getUniqueId();
	boolean isOnline();
	Location getBedSpawnLocation();
}
