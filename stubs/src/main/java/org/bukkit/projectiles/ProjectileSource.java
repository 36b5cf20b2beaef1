// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.projectiles;

/** What can shoot a projectile: here, a living entity. */
public interface ProjectileSource {
}
