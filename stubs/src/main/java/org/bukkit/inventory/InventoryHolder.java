// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.inventory;

/** Something that can own an inventory, like a player; given to Bukkit.createInventory as the owner. */
public interface InventoryHolder {
}
