// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * One player's connection. Packets sent on it are applied to what that player's client knows:
 * the objectives (name to display name), the objective shown in each display slot, the scores
 * (objective to entry to score) and the players taken off the tab list. What the player sees as
 * text (chat, titles) goes to the player through CraftPlayer.receive.
 */
public class PlayerConnection {

	/** Display slot of the sidebar. */
	private static final int SIDEBAR = 1;

	public final EntityPlayer player;
	private final Map<String, String> objectives = new HashMap<String, String>();
	private final Map<Integer, String> displayed = new HashMap<Integer, String>();
	private final Map<String, Map<String, Integer>> scores = new HashMap<String, Map<String, Integer>>();
	private final Set<UUID> hiddenFromTab = new LinkedHashSet<UUID>();

	public PlayerConnection(EntityPlayer player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		// Applied at once on the calling thread; Minecraft's sendPacket instead queues the packet
		// on the network connection.
		packet.apply(this);
	}

	/** Shows text to the player, one received line per line of the text. */
	public void show(String text) {
		for (String line : text.split("\n")) {
			player.getBukkitEntity().receive(line);
		}
	}

	public void addObjective(String name, String displayName) {
		objectives.put(name, displayName);
		scores.put(name, new LinkedHashMap<String, Integer>());
	}

	public void removeObjective(String name) {
		objectives.remove(name);
		scores.remove(name);
		displayed.values().removeAll(Collections.singleton(name));
	}

	public void setDisplayName(String name, String displayName) {
		if (objectives.containsKey(name)) {
			objectives.put(name, displayName);
		}
	}

	public void display(int slot, String name) {
		if (objectives.containsKey(name)) {
			displayed.put(slot, name);
		} else {
			displayed.remove(slot);
		}
	}

	public void setScore(String objective, String entry, int score) {
		if (scores.containsKey(objective)) {
			scores.get(objective).put(entry, score);
		}
	}

	public void removeScore(String objective, String entry) {
		if (scores.containsKey(objective)) {
			scores.get(objective).remove(entry);
		}
	}

	public void hideFromTab(UUID uuid) {
		hiddenFromTab.add(uuid);
	}

	public void showInTab(UUID uuid) {
		hiddenFromTab.remove(uuid);
	}

	/**
	 * The sidebar as the client draws it: the shown objective's display name, then its entries by
	 * score, highest first (entries of equal score by name). Empty when no objective is shown.
	 */
	public List<String> sidebarLines() {
		List<String> lines = new ArrayList<String>();
		String name = displayed.get(SIDEBAR);
		if (name == null) {
			return lines;
		}
		lines.add(objectives.get(name));
		final Map<String, Integer> entries = scores.get(name);
		List<String> sorted = new ArrayList<String>(entries.keySet());
		Collections.sort(sorted, new Comparator<String>() {
			public int compare(String a, String b) {
				int byScore = Integer.compare(entries.get(b), entries.get(a));
				return byScore != 0 ? byScore : a.compareTo(b);
			}
		});
		for (String entry : sorted) {
			lines.add(entry);
		}
		return lines;
	}

	/** The players this client has taken off its tab list. */
	public Set<UUID> hiddenFromTab() {
		return Collections.unmodifiableSet(hiddenFromTab);
	}
}
