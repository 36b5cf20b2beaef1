// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
	Collection<? extends Player> getOnlinePlayers();
	Player getPlayer(String name);
	OfflinePlayer getOfflinePlayer(String name);
	OfflinePlayer[] getOfflinePlayers();
	World getWorld(UUID uid);
	List<World> getWorlds();
	int broadcastMessage(String message);
	boolean dispatchCommand(CommandSender sender, String commandLine);
	ConsoleCommandSender getConsoleSender();
	ScoreboardManager getScoreboardManager();
	PluginManager getPluginManager();
	int getMaxPlayers();
	boolean getAllowNether();
	Inventory createInventory(InventoryHolder owner, int size, String title);
}
