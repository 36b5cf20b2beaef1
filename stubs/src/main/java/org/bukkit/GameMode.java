// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit;

/** The game modes, with the number the /gamemode command takes. */
public enum GameMode {
	SURVIVAL(0),
	CREATIVE(1),
	ADVENTURE(2),
	SPECTATOR(3);

	private final int value;

	GameMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** The mode with this number, or null if there is none. */
	public static GameMode getByValue(int value) {
		for (GameMode mode : values()) {
			if (mode.value == value) {
				return mode;
			}
		}
		return null;
	}
}
