// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.inventory.meta;

/** The meta of a player head (SKULL_ITEM), which also names the head's owner; the work is done by CraftMetaSkull. */
public interface SkullMeta extends ItemMeta {
	boolean setOwner(String owner);
}
