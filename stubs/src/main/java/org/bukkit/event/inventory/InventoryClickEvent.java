// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A player clicks a slot of the open view: a slot of the top inventory or of their own. Unless
 * cancelled the host carries out the action on the slot.
 */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final Inventory clickedInventory;
	private final int slot;
	private final InventoryAction action;
	private boolean cancelled;

	/** clickedInventory is null for a click outside the window; slot is the index in that inventory. */
	public InventoryClickEvent(InventoryView view, Inventory clickedInventory, int slot, InventoryAction action) {
		super(view);
		this.clickedInventory = clickedInventory;
		this.slot = slot;
		this.action = action;
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	public InventoryAction getAction() {
		return action;
	}

	/** The item in the clicked slot, or null if the slot is empty or the click was outside. */
	public ItemStack getCurrentItem() {
		if (clickedInventory == null) {
			return null;
		}
		return clickedInventory.getItem(slot);
	}

	public void setCurrentItem(ItemStack item) {
		// Outside the window this does nothing; Bukkit puts the item on the cursor instead.
		if (clickedInventory != null) {
			clickedInventory.setItem(slot, item);
		}
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
