// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.enchantment;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.inventory.InventoryView;

/**
 * A player takes an offer of an enchanting table. Once the listeners have run, the host adds to
 * the item the enchantments left in getEnchantsToAdd.
 */
public class EnchantItemEvent extends InventoryEvent {
	private final Map<Enchantment, Integer> enchants;

	public EnchantItemEvent(InventoryView view, Map<Enchantment, Integer> enchants) {
		super(view);
		this.enchants = enchants;
	}

	public Map<Enchantment, Integer> getEnchantsToAdd() {
		return enchants;
	}
}
