// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.inventory;

/** Kinds of inventory, each with its usual number of slots and title. */
public enum InventoryType {
	CHEST(27, "Chest"),
	PLAYER(36, "Player"),
	CRAFTING(5, "Crafting"),
	WORKBENCH(10, "Crafting"),
	FURNACE(3, "Furnace"),
	BREWING(4, "Brewing"),
	ENCHANTING(2, "Enchanting"),
	ANVIL(3, "Repairing");

	private final int defaultSize;
	private final String defaultTitle;

	InventoryType(int defaultSize, String defaultTitle) {
		this.defaultSize = defaultSize;
		this.defaultTitle = defaultTitle;
	}

	public int getDefaultSize() {
		return defaultSize;
	}

	public String getDefaultTitle() {
		return defaultTitle;
	}
}
