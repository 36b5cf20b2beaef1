// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	EntityType getType();
	Location getLocation();
	World getWorld();
	UUID getUniqueId();
	boolean teleport(Location location);
	boolean teleport(Entity destination);
	void remove();
	boolean isDead();
}
