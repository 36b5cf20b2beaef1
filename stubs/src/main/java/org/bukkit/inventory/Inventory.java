// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

/** A fixed number of item slots with a title (a chest, a menu, a player's inventory); the work is done by CraftInventory. */
public interface Inventory {
	int getSize();
	String getName();
	ItemStack getItem(int index);
	void setItem(int index, ItemStack item);
	HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;
	ItemStack[] getContents();
	int firstEmpty();
	void clear();
	String getTitle();
	InventoryType getType();
}
