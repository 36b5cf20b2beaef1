// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * The base of a plug-in's main class. The server sets what a plug-in knows (server, data folder,
 * commands) before the main class is built, so its field initialisers can already read the config.
 */
public abstract class JavaPlugin implements Plugin {
	private static Server loadingServer;
	private static File loadingDataFolder;
	private static Map<String, PluginCommand> loadingCommands;

	private final Server server;
	private final File dataFolder;
	private final Map<String, PluginCommand> commands;
	private FileConfiguration config;

	/** Called by the server just before it builds a plug-in's main class. */
	public static void prepare(Server server, File dataFolder, Map<String, PluginCommand> commands) {
		loadingServer = server;
		loadingDataFolder = dataFolder;
		loadingCommands = commands;
	}

	protected JavaPlugin() {
		this.server = loadingServer;
		this.dataFolder = loadingDataFolder;
		this.commands = loadingCommands;
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	private File configFile() {
		return new File(dataFolder, "config.yml");
	}

	/** The data folder's config.yml, or the one in the plug-in's jar while none was saved. */
	public FileConfiguration getConfig() {
		if (config == null) {
			if (configFile().exists()) {
				// Unlike Bukkit, whose getConfig also sets the jar's config.yml as defaults, this
				// stub reads a saved file alone, so keys missing from it stay unset.
				config = YamlConfiguration.loadConfiguration(configFile());
			} else {
				InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml");
				config = in == null ? new YamlConfiguration()
						: YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			dataFolder.mkdirs();
			getConfig().save(configFile());
		} catch (IOException e) {
			System.out.println("Could not save config to " + configFile() + ": " + e);
		}
	}

	/** Copies the jar's config.yml into the data folder if it is not there yet. */
	public void saveDefaultConfig() {
		if (configFile().exists()) {
			return;
		}
		InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml");
		if (in == null) {
			return;
		}
		try {
			dataFolder.mkdirs();
			Files.copy(in, configFile().toPath());
		} catch (IOException e) {
			System.out.println("Could not save config.yml to " + configFile() + ": " + e);
		}
	}
}
