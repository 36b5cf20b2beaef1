// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaSkull;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * A stack of items: type, amount, durability (the data value: damage for tools, colour or kind
 * for others, potion encoding for potions) and meta. The meta, which also holds the enchantments,
 * is made when first needed; getItemMeta returns a copy and setItemMeta keeps a copy. SKULL_ITEM
 * stacks get a SkullMeta, every other type a plain ItemMeta; AIR has no meta.
 */
public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		if (type == null) {
			throw new IllegalArgumentException("material cannot be null");
		}
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public ItemStack(ItemStack other) {
		this(other.type, other.amount, other.durability);
		this.meta = other.meta == null ? null : other.meta.clone();
	}

	public Material getType() {
		return type;
	}

	/** Changes the type; the meta is kept, turned into the kind of meta the new type uses. */
	public void setType(Material type) {
		if (type == null) {
			throw new IllegalArgumentException("material cannot be null");
		}
		this.type = type;
		if (meta != null) {
			meta = convert(meta);
		}
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/** The type with the data value (the low byte of the durability). */
	public MaterialData getData() {
		// A new plain MaterialData each call; Bukkit caches the first one, of the type's subclass.
		return new MaterialData(type, (byte) durability);
	}

	/** A copy of this stack's meta (an empty one if it has none yet), or null for AIR. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? emptyMetaFor(type) : meta.clone();
	}

	/** Whether the meta holds anything (name, lore, enchantments, flags, head owner). */
	public boolean hasItemMeta() {
		return meta != null && !((CraftMetaItem) meta).isEmpty();
	}

	/** Keeps a copy of the given meta (null removes it). */
	public boolean setItemMeta(ItemMeta itemMeta) {
		// Always true here; Bukkit returns false and keeps the old meta when the meta's kind does
		// not fit the type.
		meta = itemMeta == null ? null : convert(itemMeta);
		return true;
	}

	public boolean containsEnchantment(Enchantment enchantment) {
		return meta != null && meta.hasEnchant(enchantment);
	}

	/** The level of the enchantment, 0 when absent. */
	public int getEnchantmentLevel(Enchantment enchantment) {
		return meta == null ? 0 : meta.getEnchantLevel(enchantment);
	}

	/** A copy of the enchantments and their levels. */
	public Map<Enchantment, Integer> getEnchantments() {
		return meta == null ? new LinkedHashMap<Enchantment, Integer>() : meta.getEnchants();
	}

	/** Adds an enchantment at any level. */
	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		// On AIR this still adds the enchantment; Bukkit has no meta for AIR and throws.
		writableMeta().addEnchant(enchantment, level, true);
	}

	/** Removes the enchantment and returns the level it had (0 if it was absent). */
	public int removeEnchantment(Enchantment enchantment) {
		int level = getEnchantmentLevel(enchantment);
		if (meta != null) {
			meta.removeEnchant(enchantment);
		}
		return level;
	}

	/** Same type, durability and meta; the amount may differ. */
	public boolean isSimilar(ItemStack other) {
		if (other == null) {
			return false;
		}
		if (other == this) {
			return true;
		}
		if (type != other.type || durability != other.durability) {
			return false;
		}
		if (!hasItemMeta() || !other.hasItemMeta()) {
			return hasItemMeta() == other.hasItemMeta();
		}
		return meta.equals(other.meta);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack)) {
			return false;
		}
		ItemStack stack = (ItemStack) other;
		return amount == stack.amount && isSimilar(stack);
	}

	@Override
	public int hashCode() {
		int h = type.hashCode();
		h = h * 31 + amount;
		h = h * 31 + durability;
		return h * 31 + (hasItemMeta() ? meta.hashCode() : 0);
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(this);
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + ":" + durability + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
	}

	private ItemMeta writableMeta() {
		if (meta == null) {
			meta = emptyMetaFor(type);
		}
		return meta;
	}

	/** A copy of the given meta, of the kind this stack's type uses. */
	private ItemMeta convert(ItemMeta source) {
		CraftMetaItem target = emptyMetaFor(type);
		((CraftMetaItem) source).copyInto(target);
		return target;
	}

	private static CraftMetaItem emptyMetaFor(Material type) {
		return type == Material.SKULL_ITEM ? new CraftMetaSkull() : new CraftMetaItem();
	}
}
