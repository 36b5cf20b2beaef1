// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

/** A named score list of a scoreboard, with the title it shows and the slot it is shown in. */
public class CraftObjective implements Objective {
	private final CraftScoreboard scoreboard;
	private String displayName;
	final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

	CraftObjective(CraftScoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/** Shows this objective in the slot (taking it from any other objective), or nowhere for null. */
	public void setDisplaySlot(DisplaySlot slot) {
		DisplaySlot current = getDisplaySlot();
		if (current != null) {
			scoreboard.slots.remove(current);
		}
		if (slot != null) {
			scoreboard.slots.put(slot, this);
		}
	}

	/** The slot this objective is shown in, or null. */
	public DisplaySlot getDisplaySlot() {
		for (Map.Entry<DisplaySlot, Objective> slot : scoreboard.slots.entrySet()) {
			if (slot.getValue() == this) {
				return slot.getKey();
			}
		}
		return null;
	}

	/** The score of this entry in this objective (it appears once a score is set). */
	public Score getScore(String entry) {
		// Entries of any length are accepted here; CraftBukkit refuses ones longer than 40
		// characters.
		if (entry == null) {
			throw new IllegalArgumentException("entry cannot be null");
		}
		return new CraftScore(this, entry);
	}
}
