// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The extra data of an item: display name, lore, enchantments (with their levels) and hidden
 * tooltip parts. An ItemStack hands out copies of its meta and keeps copies of the meta it is given,
 * so changing a meta changes an item only once it is set back with ItemStack.setItemMeta.
 */
public class CraftMetaItem implements ItemMeta {
	/**
	 * Unlike CraftBukkit's meta, this one keeps no repair cost or other item data beyond these
	 * four fields.
	 */
	private String displayName;
	private List<String> lore;
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
	private final EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	public boolean hasDisplayName() {
		return displayName != null && !displayName.isEmpty();
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	/** A copy of the lore lines, or null when there is none. */
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public boolean hasEnchants() {
		return !enchants.isEmpty();
	}

	public boolean hasEnchant(Enchantment enchantment) {
		return enchants.containsKey(enchantment);
	}

	/** The level of this enchantment, 0 when the item does not have it. */
	public int getEnchantLevel(Enchantment enchantment) {
		Integer level = enchants.get(enchantment);
		return level == null ? 0 : level;
	}

	/** A copy of the enchantments and their levels. */
	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<Enchantment, Integer>(enchants);
	}

	/**
	 * Adds the enchantment at this level (replacing an earlier level). Unless ignoreLevelRestriction
	 * is true, levels outside 1 to the enchantment's maximum are refused. Returns whether the meta
	 * changed.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		if (!ignoreLevelRestriction && (level < 1 || level > enchantment.getMaxLevel())) {
			return false;
		}
		Integer old = enchants.put(enchantment, level);
		return old == null || old != level;
	}

	/** Removes the enchantment; returns whether it was there. */
	public boolean removeEnchant(Enchantment enchantment) {
		return enchants.remove(enchantment) != null;
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		Collections.addAll(flags, itemFlags);
	}

	/** True when this meta holds nothing at all, as on an item that never had a meta. */
	public boolean isEmpty() {
		return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty();
	}

	/** A fresh, empty meta of the same kind as this one. */
	protected CraftMetaItem newEmpty() {
		return new CraftMetaItem();
	}

	/** Copies everything this meta holds into the target (which may be another kind of meta). */
	public void copyInto(CraftMetaItem target) {
		target.displayName = displayName;
		target.lore = lore == null ? null : new ArrayList<String>(lore);
		target.enchants.clear();
		target.enchants.putAll(enchants);
		target.flags.clear();
		target.flags.addAll(flags);
	}

	@Override
	public ItemMeta clone() {
		CraftMetaItem copy = newEmpty();
		copyInto(copy);
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null || other.getClass() != getClass()) {
			return false;
		}
		CraftMetaItem m = (CraftMetaItem) other;
		return same(displayName, m.displayName) && same(lore, m.lore) && enchants.equals(m.enchants) && flags.equals(m.flags);
	}

	protected static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		int h = displayName == null ? 0 : displayName.hashCode();
		h = h * 31 + (lore == null ? 0 : lore.hashCode());
		h = h * 31 + enchants.hashCode();
		return h * 31 + flags.hashCode();
	}

	@Override
	public String toString() {
		return "name=" + displayName + ", lore=" + lore + ", enchants=" + enchants + ", flags=" + flags;
	}
}
