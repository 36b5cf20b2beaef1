// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Team;

/**
 * A team of a scoreboard: its entries (player names), display name, the prefix put before its
 * members' names, whether members can hurt each other and see each other when invisible, and
 * whether their name tags show. Once unregistered, a team can no longer be used.
 */
public class CraftTeam implements Team {
	private CraftScoreboard scoreboard;
	private final String name;
	private String displayName;
	private String prefix = "";
	private boolean allowFriendlyFire = true;
	private boolean canSeeFriendlyInvisibles = true;
	private NameTagVisibility nameTagVisibility = NameTagVisibility.ALWAYS;
	private final Set<String> entries = new LinkedHashSet<String>();

	CraftTeam(CraftScoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.name = name;
		this.displayName = name;
	}

	private void checkState() {
		if (scoreboard == null) {
			throw new IllegalStateException("Unregistered scoreboard component");
		}
	}

	public void setDisplayName(String displayName) {
		checkState();
		this.displayName = displayName;
	}

	public String getPrefix() {
		checkState();
		return prefix;
	}

	public void setPrefix(String prefix) {
		checkState();
		this.prefix = prefix;
	}

	public boolean allowFriendlyFire() {
		checkState();
		return allowFriendlyFire;
	}

	public void setAllowFriendlyFire(boolean enabled) {
		checkState();
		this.allowFriendlyFire = enabled;
	}

	public void setCanSeeFriendlyInvisibles(boolean enabled) {
		checkState();
		this.canSeeFriendlyInvisibles = enabled;
	}

	public NameTagVisibility getNameTagVisibility() {
		checkState();
		return nameTagVisibility;
	}

	public void setNameTagVisibility(NameTagVisibility visibility) {
		checkState();
		this.nameTagVisibility = visibility;
	}

	/** Puts the player's name in this team, taking it out of any other team of the scoreboard. */
	public void addPlayer(OfflinePlayer player) {
		addEntry(player.getName());
	}

	public void addEntry(String entry) {
		// A null entry is taken here; CraftBukkit throws IllegalArgumentException for it.
		checkState();
		for (CraftTeam team : scoreboard.teams.values()) {
			if (team != this) {
				team.entries.remove(entry);
			}
		}
		entries.add(entry);
	}

	/** Takes the player's name out of this team; returns whether it was in it. */
	public boolean removePlayer(OfflinePlayer player) {
		return removeEntry(player.getName());
	}

	public boolean removeEntry(String entry) {
		checkState();
		return entries.remove(entry);
	}

	public boolean hasEntry(String entry) {
		checkState();
		return entries.contains(entry);
	}

	public Set<String> getEntries() {
		checkState();
		return new LinkedHashSet<String>(entries);
	}

	/** Removes this team from its scoreboard. */
	public void unregister() {
		checkState();
		scoreboard.teams.remove(name);
		scoreboard = null;
	}
}
