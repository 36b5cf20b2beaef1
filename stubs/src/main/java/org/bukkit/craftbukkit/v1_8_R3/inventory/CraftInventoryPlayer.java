// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Slots 0-8 are the hotbar, 9-35 the main inventory, 36-39 boots, leggings, chestplate, helmet. */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
	private int heldItemSlot;

	public CraftInventoryPlayer(String title) {
		// getSize gives 40 here, armor included; the real player inventory reports 36.
		super(InventoryType.PLAYER, 40, title);
	}

	@Override
	protected int storageSize() {
		return 36;
	}

	@Override
	public void clear() {
		for (int i = 0; i < 36; i++) {
			setItem(i, null);
		}
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}

	/** An empty hand gives an AIR stack, never null. */
	public ItemStack getItemInHand() {
		return getItem(heldItemSlot) != null ? getItem(heldItemSlot) : new ItemStack(org.bukkit.Material.AIR, 0);
	}

	public void setItemInHand(ItemStack item) {
		setItem(heldItemSlot, item);
	}

	public ItemStack getBoots() {
		return getItem(36);
	}

	public void setBoots(ItemStack item) {
		setItem(36, item);
	}

	public ItemStack getLeggings() {
		return getItem(37);
	}

	public void setLeggings(ItemStack item) {
		setItem(37, item);
	}

	public ItemStack getChestplate() {
		return getItem(38);
	}

	public void setChestplate(ItemStack item) {
		setItem(38, item);
	}

	public ItemStack getHelmet() {
		return getItem(39);
	}

	public void setHelmet(ItemStack item) {
		setItem(39, item);
	}
}
