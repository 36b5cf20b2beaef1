// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

/**
 * What an objective counts. Only the dummy criteria is used: its scores are set by hand.
 */
public class IScoreboardCriteria {

	public static final IScoreboardCriteria b = new IScoreboardCriteria();
}
