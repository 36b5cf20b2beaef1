// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.inventory;

/** A brewing stand's inventory (bottles and ingredient); the work is done by CraftInventoryBrewer. */
public interface BrewerInventory extends Inventory {
}
