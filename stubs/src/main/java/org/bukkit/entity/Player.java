// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
	void playSound(Location location, Sound sound, float volume, float pitch);
	void updateInventory();
	void giveExpLevels(int levels);
	int getExpToLevel();
	int getStatistic(Statistic statistic);
	void setStatistic(Statistic statistic, int value);
	void setScoreboard(Scoreboard scoreboard);
	void setSaturation(float saturation);
	void setFoodLevel(int food);
	void setPlayerListName(String name);
	String getDisplayName();
	void setDisplayName(String name);
	void sendTitle(String title, String subtitle);
	void kickPlayer(String message);
	double getHealthScale();
	Spigot spigot();

	/** The server-specific part of a player. */
	class Spigot {
		private final Player player;

		public Spigot(Player player) {
			this.player = player;
		}

		/** Respawns a dead player at once, as if the respawn button was pressed. */
		public void respawn() {
			((org.bukkit.craftbukkit.v1_8_R3.CraftServer) org.bukkit.Bukkit.getServer()).respawn(player);
		}
	}
}
