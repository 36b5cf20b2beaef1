// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.enchantment;

import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * An item is placed in an enchanting table and the offers are prepared. The host enchants the
 * same ItemStack object afterwards, so changes listeners make to it are kept.
 */
public class PrepareItemEnchantEvent extends InventoryEvent {
	private final ItemStack item;

	public PrepareItemEnchantEvent(InventoryView view, ItemStack item) {
		super(view);
		this.item = item;
	}

	public ItemStack getItem() {
		return item;
	}
}
