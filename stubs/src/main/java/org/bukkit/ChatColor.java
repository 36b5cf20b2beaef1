// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit;

/**
 * Chat colours and formats. Each one is written into a chat line as the section sign followed by its
 * code character, which is what toString gives, so it can be concatenated into strings.
 */
public enum ChatColor {
	/**
	 * Bukkit has more values than these.
	 */
	DARK_GREEN('2'),
	DARK_AQUA('3'),
	DARK_RED('4'),
	GOLD('6'),
	GRAY('7'),
	DARK_GRAY('8'),
	BLUE('9'),
	GREEN('a'),
	RED('c'),
	YELLOW('e'),
	WHITE('f'),
	BOLD('l'),
	UNDERLINE('n'),
	ITALIC('o');

	public static final char COLOR_CHAR = '\u00A7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return new String(new char[] { COLOR_CHAR, code });
	}
}
