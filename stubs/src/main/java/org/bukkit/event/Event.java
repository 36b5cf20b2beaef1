// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event;

/** Something that happened on the server; the host hands it to every listener method that accepts it. */
public abstract class Event {
}
