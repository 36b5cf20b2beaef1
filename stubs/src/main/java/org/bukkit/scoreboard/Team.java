// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.scoreboard;

import java.util.Set;

import org.bukkit.OfflinePlayer;

/** A team of a scoreboard: its entries, prefix, friendly fire, invisible team-mates and name tags. */
public interface Team {
	void setDisplayName(String displayName);
	String getPrefix();
	void setPrefix(String prefix);
	boolean allowFriendlyFire();
	void setAllowFriendlyFire(boolean enabled);
	void setCanSeeFriendlyInvisibles(boolean enabled);
	NameTagVisibility getNameTagVisibility();
	void setNameTagVisibility(NameTagVisibility visibility);
	void addPlayer(OfflinePlayer player);
	boolean removePlayer(OfflinePlayer player);
	Set<String> getEntries();
	void unregister();
}
