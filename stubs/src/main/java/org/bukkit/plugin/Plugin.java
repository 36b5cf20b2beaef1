// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.plugin;

/** A plug-in, as the server's API takes it (the plug-in's main class, a {@link org.bukkit.plugin.java.JavaPlugin}). */
public interface Plugin {
}
