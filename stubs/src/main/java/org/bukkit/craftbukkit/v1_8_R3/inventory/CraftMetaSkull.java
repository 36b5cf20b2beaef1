// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.inventory.meta;

/** The meta of a player head (SKULL_ITEM): also the name of the player whose head it shows. */
public class SkullMeta extends ItemMeta {
	private String owner;

	public boolean hasOwner() {
		return owner != null && !owner.isEmpty();
	}

	public String getOwner() {
		return owner;
	}

	/** Sets the head's owner by player name; always accepted here. */
	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && owner == null;
	}

	@Override
	protected ItemMeta newEmpty() {
		return new SkullMeta();
	}

	@Override
	public void copyInto(ItemMeta target) {
		super.copyInto(target);
		if (target instanceof SkullMeta) {
			((SkullMeta) target).owner = owner;
		}
	}

	@Override
	public boolean equals(Object other) {
		return super.equals(other) && same(owner, ((SkullMeta) other).owner);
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
