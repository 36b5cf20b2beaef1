// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A fixed number of item slots with a title, like a chest, a menu or a player's inventory. */
public class CraftInventory implements Inventory {
	private final InventoryType type;
	private final String title;
	private final ItemStack[] slots;

	public CraftInventory(InventoryType type, int size, String title) {
		this.type = type;
		this.title = title;
		this.slots = new ItemStack[size];
	}

	public InventoryType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item == null || item.getType() == org.bukkit.Material.AIR ? null : item.clone();
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void clear() {
		for (int i = 0; i < slots.length; i++) {
			slots[i] = null;
		}
	}

	public int firstEmpty() {
		for (int i = 0; i < storageSize(); i++) {
			if (slots[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/** The slots that addItem and firstEmpty may use. */
	protected int storageSize() {
		return slots.length;
	}

	/** Stacks onto similar items (up to the material's stack size), then fills empty slots; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < items.length; n++) {
			// Null items are skipped here; the real inventory throws IllegalArgumentException.
			if (items[n] == null) {
				continue;
			}
			int amount = items[n].getAmount();
			for (int i = 0; i < storageSize() && amount > 0; i++) {
				ItemStack slot = slots[i];
				if (slot != null && slot.isSimilar(items[n]) && slot.getAmount() < slot.getType().getMaxStackSize()) {
					int moved = Math.min(amount, slot.getType().getMaxStackSize() - slot.getAmount());
					slot.setAmount(slot.getAmount() + moved);
					amount -= moved;
				}
			}
			while (amount > 0 && firstEmpty() != -1) {
				ItemStack put = items[n].clone();
				put.setAmount(Math.min(amount, put.getType().getMaxStackSize()));
				slots[firstEmpty()] = put;
				amount -= put.getAmount();
			}
			if (amount > 0) {
				ItemStack rest = items[n].clone();
				rest.setAmount(amount);
				left.put(n, rest);
			}
		}
		return left;
	}
}
