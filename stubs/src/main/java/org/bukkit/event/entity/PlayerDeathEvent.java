// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A player dies. The host then broadcasts the death message if it is not null, drops the items
 * in getDrops() and clears the inventory and level unless they are kept.
 */
public class PlayerDeathEvent extends EntityDeathEvent {
	private String deathMessage;
	private boolean keepInventory;
	private boolean keepLevel;

	public PlayerDeathEvent(Player player, List<ItemStack> drops, String deathMessage) {
		super(player, drops);
		this.deathMessage = deathMessage;
	}

	@Override
	public Player getEntity() {
		return (Player) entity;
	}

	public String getDeathMessage() {
		return deathMessage;
	}

	public void setDeathMessage(String deathMessage) {
		this.deathMessage = deathMessage;
	}

	public boolean getKeepInventory() {
		return keepInventory;
	}

	public void setKeepInventory(boolean keepInventory) {
		this.keepInventory = keepInventory;
	}

	public boolean getKeepLevel() {
		return keepLevel;
	}

	public void setKeepLevel(boolean keepLevel) {
		this.keepLevel = keepLevel;
	}
}
