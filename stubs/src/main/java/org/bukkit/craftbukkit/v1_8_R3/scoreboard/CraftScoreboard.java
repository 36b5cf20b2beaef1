// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Teams and objectives, kept by name, and the objective shown in each display slot. An entry (a
 * player name or any text) belongs to at most one team of a scoreboard.
 */
public class CraftScoreboard implements Scoreboard {
	final Map<String, CraftTeam> teams = new LinkedHashMap<String, CraftTeam>();
	private final Map<String, CraftObjective> objectives = new LinkedHashMap<String, CraftObjective>();
	final Map<DisplaySlot, Objective> slots = new EnumMap<DisplaySlot, Objective>(DisplaySlot.class);

	/** Creates a team; a name already used on this scoreboard is refused. */
	public Team registerNewTeam(String name) {
		// Any name length passes here; CraftBukkit refuses team names over 16 characters.
		if (name == null || teams.containsKey(name)) {
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		}
		CraftTeam team = new CraftTeam(this, name);
		teams.put(name, team);
		return team;
	}

	/** The team with this name, or null. */
	public Team getTeam(String name) {
		return teams.get(name);
	}

	/** The team the player's name belongs to, or null. */
	public Team getPlayerTeam(OfflinePlayer player) {
		for (CraftTeam team : teams.values()) {
			if (team.hasEntry(player.getName())) {
				return team;
			}
		}
		return null;
	}

	/** Creates an objective (its criteria, such as "dummy", is not kept); a name already used is refused. */
	public Objective registerNewObjective(String name, String criteria) {
		// CraftBukkit also refuses objective names over 16 characters; this stub does not.
		if (name == null || objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		CraftObjective objective = new CraftObjective(this, name);
		objectives.put(name, objective);
		return objective;
	}

	/** The objective shown in this slot, or null. */
	public Objective getObjective(DisplaySlot slot) {
		return slots.get(slot);
	}

	/** Every entry that has a score in some objective, in the order they were first scored. */
	public Set<String> getEntries() {
		Set<String> entries = new LinkedHashSet<String>();
		for (CraftObjective objective : objectives.values()) {
			entries.addAll(objective.scores.keySet());
		}
		return entries;
	}
}
