// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.meta.SkullMeta;

/** The meta of a player head (SKULL_ITEM): also the name of the player whose head it shows. */
public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
	private String owner;

	/** Sets the head's owner by player name; always accepted here. */
	public boolean setOwner(String owner) {
		// Any name length is accepted here; CraftBukkit refuses names over 16 characters.
		this.owner = owner;
		return true;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && owner == null;
	}

	@Override
	protected CraftMetaItem newEmpty() {
		return new CraftMetaSkull();
	}

	@Override
	public void copyInto(CraftMetaItem target) {
		super.copyInto(target);
		if (target instanceof CraftMetaSkull) {
			((CraftMetaSkull) target).owner = owner;
		}
	}

	@Override
	public boolean equals(Object other) {
		return super.equals(other) && same(owner, ((CraftMetaSkull) other).owner);
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 31 + (owner == null ? 0 : owner.hashCode());
	}

	@Override
	public String toString() {
		return super.toString() + ", owner=" + owner;
	}
}
