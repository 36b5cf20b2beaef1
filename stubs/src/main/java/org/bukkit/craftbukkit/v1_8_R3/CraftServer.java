// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftTask;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboardManager;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * The stand-in server: three worlds, the players, the scheduler, the plug-in it loads from a jar
 * (or a classes folder) and the console it prints to. It is driven by {@link Console}.
 */
public class CraftServer implements Server {
	private final File pluginSource;
	private final File pluginsFolder;
	private final PrintStream out;
	private final List<World> worlds = new ArrayList<World>();
	private final Map<String, CraftPlayer> known = new LinkedHashMap<String, CraftPlayer>();
	private final List<CraftPlayer> online = new ArrayList<CraftPlayer>();
	private final List<CraftTask> tasks = new ArrayList<CraftTask>();
	private final SimplePluginManager pluginManager = new SimplePluginManager();
	private final ScoreboardManager scoreboardManager = new CraftScoreboardManager();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final Map<String, String> aliases = new LinkedHashMap<String, String>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			print("[console] " + message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean isOp() {
			return true;
		}
	};
	private boolean allowNether = true;
	private int maxPlayers = 20;
	private long currentTick;
	private JavaPlugin plugin;
	private File dataFolder;
	private URLClassLoader loader;

	/**
	 * @param pluginSource the plug-in's jar, or a folder holding plugin.yml and its classes
	 * @param serverFolder where plugins/&lt;name&gt;/ is kept
	 */
	public CraftServer(File pluginSource, File serverFolder, PrintStream out) {
		this.pluginSource = pluginSource;
		this.pluginsFolder = new File(serverFolder, "plugins");
		this.out = out;
		worlds.add(new CraftWorld("world", World.Environment.NORMAL));
		worlds.add(new CraftWorld("world_nether", World.Environment.NETHER));
		worlds.add(new CraftWorld("world_the_end", World.Environment.THE_END));
		Bukkit.setServer(this);
	}

	public void print(String line) {
		out.println(line);
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	// ---------------------------------------------------------------- loading

	/** Reads plugin.yml, builds the main class (its config already readable) and enables it. */
	@SuppressWarnings("unchecked")
	public void loadPlugin() {
		try {
			loader = new URLClassLoader(new URL[] {pluginSource.toURI().toURL()}, getClass().getClassLoader());
			InputStream in = loader.findResource("plugin.yml").openStream();
			Map<String, Object> description = (Map<String, Object>) new Yaml().load(in);
			in.close();
			String name = (String) description.get("name");
			commands.clear();
			aliases.clear();
			Map<String, Object> declared = (Map<String, Object>) description.get("commands");
			if (declared != null) {
				for (Map.Entry<String, Object> entry : declared.entrySet()) {
					Map<String, Object> info = entry.getValue() instanceof Map ? (Map<String, Object>) entry.getValue() : new LinkedHashMap<String, Object>();
					String usage = info.get("usage") != null ? info.get("usage").toString() : "/" + entry.getKey();
					commands.put(entry.getKey().toLowerCase(), new PluginCommand(entry.getKey(), usage));
				}
			}
			dataFolder = new File(pluginsFolder, name);
			JavaPlugin.prepare(this, dataFolder, commands);
			Class<?> main = Class.forName((String) description.get("main"), true, loader);
			plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
			print("[" + name + "] Enabling " + name + " v" + description.get("version"));
			plugin.onEnable();
		} catch (Exception e) {
			print("Error occurred while enabling the plug-in from " + pluginSource + ": " + e);
			e.printStackTrace(out);
		}
	}

	public void disablePlugin() {
		if (plugin == null) {
			return;
		}
		try {
			plugin.onDisable();
		} catch (RuntimeException e) {
			print("Error occurred while disabling the plug-in: " + e);
			e.printStackTrace(out);
		}
		for (CraftTask task : tasks) {
			task.cancel();
		}
		tasks.clear();
		pluginManager.clear();
		plugin = null;
		try {
			loader.close();
		} catch (IOException e) {
			print("Could not close the plug-in's jar: " + e);
		}
	}

	/** The rl / reload command: the plug-in is disabled, then loaded and enabled again. */
	public void reload() {
		disablePlugin();
		loadPlugin();
		broadcastMessage(ChatColor.GREEN + "Reload complete.");
	}

	// ---------------------------------------------------------------- time

	public long getCurrentTick() {
		return currentTick;
	}

	public void schedule(CraftTask task) {
		tasks.add(task);
	}

	/**
	 * Lets the given number of ticks pass: tasks run, borders move, potion effects wear off. A task
	 * that throws is reported with its exception and stays scheduled; the other tasks still run.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (CraftTask task : new ArrayList<CraftTask>(tasks)) {
				try {
					if (!task.tick(currentTick)) {
						tasks.remove(task);
					}
				} catch (Throwable e) {
					print("Task " + task.getTaskClass().getName() + " generated an exception: " + e);
					e.printStackTrace(out);
				}
			}
			for (World world : worlds) {
				((CraftWorldBorder) world.getWorldBorder()).tick();
				world.setFullTime(world.getFullTime() + 1);
			}
			for (CraftPlayer player : online) {
				player.tickEffects(1);
			}
		}
	}

	// ---------------------------------------------------------------- players

	public CraftPlayer getKnownPlayer(String name) {
		return known.get(name.toLowerCase());
	}

	/** A player connects: fires the join event and shows its message to everyone. */
	public CraftPlayer join(String name, boolean op) {
		CraftPlayer player = known.get(name.toLowerCase());
		if (player == null) {
			player = new CraftPlayer(this, name, worlds.get(0).getSpawnLocation());
			known.put(name.toLowerCase(), player);
		}
		player.setOp(op);
		player.setOnline(true);
		online.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
		callEvent(event);
		if (event.getJoinMessage() != null) {
			broadcastMessage(event.getJoinMessage());
		}
		return player;
	}

	/** A player leaves: fires the quit event and shows its message to those still here. */
	public void quit(CraftPlayer player) {
		if (!online.contains(player)) {
			return;
		}
		PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
		callEvent(event);
		player.closeInventory();
		online.remove(player);
		player.setOnline(false);
		if (event.getQuitMessage() != null) {
			broadcastMessage(event.getQuitMessage());
		}
	}

	public void kick(CraftPlayer player, String message) {
		// No PlayerKickEvent is fired here, unlike a Bukkit kick; only the quit event runs.
		player.receive("kicked: " + message);
		quit(player);
	}

	/** A dead player presses respawn: the respawn event may move where they come back. */
	public void respawn(Player who) {
		CraftPlayer player = (CraftPlayer) who;
		if (!player.isDead()) {
			return;
		}
		Location spawn = player.getBedSpawnLocation() != null ? player.getBedSpawnLocation() : worlds.get(0).getSpawnLocation();
		PlayerRespawnEvent event = new PlayerRespawnEvent(player, spawn);
		callEvent(event);
		player.revive(event.getRespawnLocation());
		player.receive("respawns at " + describe(player.getLocation()));
	}

	/** A player types a line: a /command or a chat message. */
	public void chat(CraftPlayer player, String message) {
		if (message.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
			callEvent(event);
			if (!event.isCancelled()) {
				dispatchCommand(player, event.getMessage().substring(1));
			}
			return;
		}
		// Only the synchronous PlayerChatEvent is fired here, and the line goes to everyone online
		// in a fixed form; Bukkit also fires AsyncPlayerChatEvent and sends the line in the
		// event's format to the event's recipients.
		PlayerChatEvent event = new PlayerChatEvent(player, message);
		callEvent(event);
		if (!event.isCancelled()) {
			broadcastMessage("<" + player.getName() + "> " + event.getMessage());
		}
	}

	// ---------------------------------------------------------------- commands

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		// Only the plug-in's own commands and the few built-ins below are known here; any other
		// label gets the unknown-command reply, whereas a real server also has the full vanilla
		// command set.
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		PluginCommand command = commands.get(label);
		if (command != null) {
			try {
				if (!command.execute(sender, label, args)) {
					for (String line : command.getUsage().replace("<command>", label).split("\n")) {
						sender.sendMessage(line);
					}
				}
			} catch (RuntimeException e) {
				// Here an exception from a command is reported to the sender and the console and
				// then swallowed, while Bukkit's dispatchCommand wraps it in a CommandException
				// that reaches the caller.
				sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
				print("Command /" + commandLine + " failed: " + e);
				e.printStackTrace(out);
			}
			return true;
		}
		if ((label.equals("rl") || label.equals("reload")) && sender.isOp()) {
			reload();
			return true;
		}
		if (label.equals("op") && sender.isOp() && args.length == 1 && getKnownPlayer(args[0]) != null) {
			getKnownPlayer(args[0]).setOp(true);
			sender.sendMessage("Opped " + args[0]);
			return true;
		}
		if ((label.equals("say") || label.equals("minecraft:say")) && sender.isOp() && args.length > 0) {
			broadcastMessage("[" + sender.getName() + "] " + String.join(" ", args));
			return true;
		}
		if ((label.equals("me") || label.equals("minecraft:me")) && args.length > 0) {
			broadcastMessage("* " + sender.getName() + " " + String.join(" ", args));
			return true;
		}
		if (label.equals("gamemode") && sender.isOp() && args.length >= 1) {
			GameMode mode = parseGameMode(args[0]);
			Player target = args.length > 1 ? getPlayer(args[1]) : sender instanceof Player ? (Player) sender : null;
			if (mode != null && target != null) {
				target.setGameMode(mode);
				return true;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	private static GameMode parseGameMode(String word) {
		for (GameMode mode : GameMode.values()) {
			// Only full mode names and ordinal numbers match here; the vanilla gamemode command
			// also takes short forms such as s, c, a and sp.
			if (mode.name().equalsIgnoreCase(word) || String.valueOf(mode.ordinal()).equals(word)) {
				return mode;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- events

	public void callEvent(Event event) {
		pluginManager.callEvent(event);
	}

	// ---------------------------------------------------------------- Server

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<CraftPlayer>(online);
	}

	public Player getPlayer(String name) {
		// Only an exact, case-insensitive name matches here; Bukkit's getPlayer falls back to the
		// online player whose name starts with the given text, preferring the closest length.
		for (CraftPlayer player : online) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		CraftPlayer player = known.get(name.toLowerCase());
		if (player == null) {
			player = new CraftPlayer(this, name, worlds.get(0).getSpawnLocation());
			known.put(name.toLowerCase(), player);
		}
		return player;
	}

	public OfflinePlayer[] getOfflinePlayers() {
		// Lists every name that ever joined or was looked up through getOfflinePlayer, whereas
		// Bukkit lists the players whose data the server has saved.
		return known.values().toArray(new OfflinePlayer[0]);
	}

	public World getWorld(UUID uid) {
		for (World world : worlds) {
			if (world.getUID().equals(uid)) {
				return world;
			}
		}
		return null;
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equalsIgnoreCase(name)) {
				return world;
			}
		}
		return null;
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds);
	}

	public int broadcastMessage(String message) {
		for (CraftPlayer player : online) {
			player.sendMessage(message);
		}
		print("[broadcast] " + message);
		return online.size();
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public int getMaxPlayers() {
		// Always 20 here; on Bukkit it comes from the server's settings.
		return maxPlayers;
	}

	public boolean getAllowNether() {
		return allowNether;
	}

	public void setAllowNether(boolean allowNether) {
		this.allowNether = allowNether;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is not passed on here, unlike Bukkit, where the new inventory's holder is this
		// owner.
		return new CraftInventory(InventoryType.CHEST, size, title);
	}

	// ---------------------------------------------------------------- showing

	public String describe(Location location) {
		if (location == null) {
			return "nowhere";
		}
		return (location.getWorld() == null ? "?" : location.getWorld().getName())
				+ String.format(" %.1f %.1f %.1f", location.getX(), location.getY(), location.getZ());
	}

	public static String describe(ItemStack item) {
		if (item == null) {
			return "empty";
		}
		StringBuilder text = new StringBuilder(item.getType() + ":" + item.getDurability() + " x" + item.getAmount());
		if (item.hasItemMeta()) {
			if (item.getItemMeta().hasDisplayName()) {
				text.append(" \"").append(item.getItemMeta().getDisplayName()).append('"');
			}
			if (item.getItemMeta().hasLore()) {
				text.append(" ").append(item.getItemMeta().getLore());
			}
			if (item.getItemMeta().hasEnchants()) {
				text.append(" (glow)");
			}
		}
		if (!item.getEnchantments().isEmpty()) {
			text.append(" ").append(item.getEnchantments());
		}
		return text.toString();
	}

	/** An inventory's title and each filled slot. */
	public String describe(Inventory inventory) {
		StringBuilder text = new StringBuilder("\"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				text.append("\n    ").append(i).append(": ").append(describe(inventory.getItem(i)));
			}
		}
		return text.toString();
	}

	/** What the player's sidebar shows: the plug-in's own sidebar, else the Bukkit scoreboard's. */
	public List<String> sidebar(CraftPlayer player) {
		List<String> lines = player.getHandle().playerConnection.sidebarLines();
		Scoreboard board = player.getScoreboard();
		if (lines.isEmpty() && board != null && board.getObjective(DisplaySlot.SIDEBAR) != null) {
			final Objective objective = board.getObjective(DisplaySlot.SIDEBAR);
			List<String> entries = new ArrayList<String>(board.getEntries());
			Collections.sort(entries, new Comparator<String>() {
				public int compare(String a, String b) {
					return objective.getScore(b).getScore() - objective.getScore(a).getScore();
				}
			});
			lines.add(objective.getDisplayName());
			for (String entry : entries) {
				lines.add(entry + " " + objective.getScore(entry).getScore());
			}
		}
		return lines;
	}

	/** The names in the player's tab list: those online that were not taken off it. */
	public List<String> tabList(CraftPlayer player) {
		List<String> names = new ArrayList<String>();
		for (CraftPlayer other : online) {
			if (!player.getHandle().playerConnection.hiddenFromTab().contains(other.getUniqueId())) {
				names.add(other.getPlayerListName());
			}
		}
		return names;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public List<Entity> getEntities() {
		List<Entity> all = new ArrayList<Entity>();
		for (World world : worlds) {
			all.addAll(world.getEntities());
		}
		return all;
	}
}
