// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.OfflinePlayer;

/**
 * Teams and objectives, kept by name, and the objective shown in each display slot. An entry (a
 * player name or any text) belongs to at most one team of a scoreboard.
 */
public class Scoreboard {
	final Map<String, Team> teams = new LinkedHashMap<String, Team>();
	private final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();
	final Map<DisplaySlot, Objective> slots = new EnumMap<DisplaySlot, Objective>(DisplaySlot.class);

	/** Creates a team; a name already used on this scoreboard is refused. */
	public Team registerNewTeam(String name) {
		if (name == null || teams.containsKey(name)) {
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		}
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}

	/** The team with this name, or null. */
	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Set<Team> getTeams() {
		return new LinkedHashSet<Team>(teams.values());
	}

	/** The team the entry belongs to, or null. */
	public Team getEntryTeam(String entry) {
		for (Team team : teams.values()) {
			if (team.hasEntry(entry)) {
				return team;
			}
		}
		return null;
	}

	public Team getPlayerTeam(OfflinePlayer player) {
		return getEntryTeam(player.getName());
	}

	/** Creates an objective with a criteria name such as "dummy"; a name already used is refused. */
	public Objective registerNewObjective(String name, String criteria) {
		if (name == null || objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		Objective objective = new Objective(this, name, criteria);
		objectives.put(name, objective);
		return objective;
	}

	/** The objective with this name, or null. */
	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	/** The objective shown in this slot, or null. */
	public Objective getObjective(DisplaySlot slot) {
		return slots.get(slot);
	}

	public Set<Objective> getObjectives() {
		return new LinkedHashSet<Objective>(objectives.values());
	}

	/** Every entry that has a score in some objective, in the order they were first scored. */
	public Set<String> getEntries() {
		Set<String> entries = new LinkedHashSet<String>();
		for (Objective objective : objectives.values()) {
			entries.addAll(objective.scores.keySet());
		}
		return entries;
	}
}
