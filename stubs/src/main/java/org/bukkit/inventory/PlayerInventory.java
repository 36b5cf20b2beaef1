// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.inventory;

/** A player's own inventory: the hotbar and main slots, the armour and the held slot; the work is done by CraftInventoryPlayer. */
public interface PlayerInventory extends Inventory {
	ItemStack getHelmet();
	ItemStack getChestplate();
	ItemStack getLeggings();
	ItemStack getBoots();
	void setHelmet(ItemStack helmet);
	void setChestplate(ItemStack chestplate);
	void setLeggings(ItemStack leggings);
	void setBoots(ItemStack boots);
	ItemStack getItemInHand();
	void setItemInHand(ItemStack stack);
	int getHeldItemSlot();
	void setHeldItemSlot(int slot);
}
