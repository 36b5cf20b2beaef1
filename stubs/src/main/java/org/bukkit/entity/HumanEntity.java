// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A human entity (here, a player): name, own inventory, the open inventory view, item in hand, game mode. */
public interface HumanEntity extends LivingEntity, InventoryHolder {
	String getName();
	PlayerInventory getInventory();
	InventoryView getOpenInventory();
	InventoryView openInventory(Inventory inventory);
	void closeInventory();
	ItemStack getItemInHand();
	void setItemInHand(ItemStack item);
	GameMode getGameMode();
	void setGameMode(GameMode mode);
}
