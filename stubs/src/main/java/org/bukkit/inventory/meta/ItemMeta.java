// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/** The extra data of an item (display name, lore, enchantments, hidden tooltip parts); the work is done by CraftMetaItem. */
public interface ItemMeta extends Cloneable {
	boolean hasDisplayName();
	String getDisplayName();
	void setDisplayName(String name);
	boolean hasLore();
	List<String> getLore();
	void setLore(List<String> lore);
	boolean hasEnchants();
	boolean hasEnchant(Enchantment ench);
	int getEnchantLevel(Enchantment ench);
	Map<Enchantment, Integer> getEnchants();
	boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
	boolean removeEnchant(Enchantment ench);
	void addItemFlags(ItemFlag... itemFlags);
	ItemMeta clone();
}
