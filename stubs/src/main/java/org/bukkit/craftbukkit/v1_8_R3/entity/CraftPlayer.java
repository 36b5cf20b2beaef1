// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A connected (or once connected) player. What the player's client shows is kept in
 * {@link #getReceived()} and printed on the server's console with the player's name in front.
 */
public class CraftPlayer extends CraftLivingEntity implements Player {
	private final CraftServer server;
	private final String name;
	private final EntityPlayer handle;
	private final List<String> received = new ArrayList<String>();
	private final PlayerInventory inventory;
	private final Inventory crafting;
	private final Map<Statistic, Integer> statistics = new EnumMap<Statistic, Integer>(Statistic.class);
	private boolean op;
	private boolean online;
	private GameMode gameMode = GameMode.SURVIVAL;
	private Inventory openTop;
	private int foodLevel = 20;
	private float saturation = 5;
	private int level;
	private double healthScale = 20;
	private Location bedSpawnLocation;
	private Scoreboard scoreboard;
	private String playerListName;
	private String displayName;

	public CraftPlayer(CraftServer server, String name, Location location) {
		// Every player gets the id derived from "OfflinePlayer:" and the name, also when the
		// server would be in online mode, where CraftBukkit takes the id from the player's game
		// profile.
		super(location, EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
		this.server = server;
		this.name = name;
		this.playerListName = name;
		this.displayName = name;
		this.inventory = new CraftInventoryPlayer("container.inventory");
		this.crafting = new CraftInventory(InventoryType.CRAFTING, 5, "container.crafting");
		this.handle = new EntityPlayer(this);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	/** Something this player's client shows: kept, and printed on the console. */
	public void receive(String line) {
		received.add(line);
		server.print("[" + name + "] " + line);
	}

	public List<String> getReceived() {
		return received;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		receive(message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	/** Brings a dead player back to life (the respawn screen's button). */
	public void revive(Location at) {
		setDead(false);
		setHealth(getMaxHealth());
		foodLevel = 20;
		super.teleport(at);
	}

	@Override
	public boolean teleport(Location to) {
		return teleport(to, PlayerTeleportEvent.TeleportCause.PLUGIN);
	}

	/** Fires the teleport event, then moves the player unless it was cancelled. */
	public boolean teleport(Location to, PlayerTeleportEvent.TeleportCause cause) {
		PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to, cause);
		server.callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		super.teleport(event.getTo());
		return true;
	}

	/** A move that is not a teleport (walking), after the move event allowed it. */
	public void moveTo(Location to) {
		super.teleport(to);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public InventoryView getOpenInventory() {
		return new InventoryView(this, openTop != null ? openTop : crafting);
	}

	/**
	 * No InventoryOpenEvent is fired here, unlike CraftBukkit, where cancelling that event leaves
	 * the inventory unopened.
	 */
	public InventoryView openInventory(Inventory top) {
		openTop = top;
		receive("opens " + server.describe(top));
		return getOpenInventory();
	}

	/**
	 * No InventoryCloseEvent is fired here, unlike CraftBukkit, which fires it when the player's
	 * open inventory is closed.
	 */
	public void closeInventory() {
		if (openTop != null) {
			receive("closes " + openTop.getTitle());
			openTop = null;
		}
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	/** Fires the game mode change event; the mode changes unless it was cancelled. */
	public void setGameMode(GameMode mode) {
		if (mode == gameMode) {
			return;
		}
		PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this, mode);
		server.callEvent(event);
		if (!event.isCancelled()) {
			gameMode = mode;
			receive("game mode: " + mode);
		}
	}

	/**
	 * Location, volume and pitch are ignored; only the sound's name is recorded, while CraftBukkit
	 * sends the sound at that place to the client.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		receive("sound: " + sound);
	}

	/** Sends the inventory's contents to the client again (noted on the server's console). */
	public void updateInventory() {
		// Only prints a note; nothing is resent, unlike CraftBukkit, which sends the inventory to
		// the client again.
		server.print("  " + name + "'s inventory is sent to the client again");
	}

	public int getLevel() {
		return level;
	}

	public void giveExpLevels(int levels) {
		level = Math.max(0, level + levels);
	}

	/** Experience needed to go from this level to the next. */
	public int getExpToLevel() {
		if (level >= 30) {
			return 9 * level - 158;
		}
		if (level >= 15) {
			return 5 * level - 38;
		}
		return 2 * level + 7;
	}

	public int getStatistic(Statistic statistic) {
		Integer value = statistics.get(statistic);
		return value != null ? value : 0;
	}

	public void setStatistic(Statistic statistic, int value) {
		statistics.put(statistic, value);
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int food) {
		foodLevel = food;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String name) {
		playerListName = name == null ? this.name : name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name == null ? this.name : name;
	}

	public void sendTitle(String title, String subtitle) {
		if (title != null) {
			receive("title: " + title);
		}
		if (subtitle != null) {
			receive("subtitle: " + subtitle);
		}
	}

	public void kickPlayer(String message) {
		server.kick(this, message);
	}

	public double getHealthScale() {
		return healthScale;
	}

	public Location getBedSpawnLocation() {
		return bedSpawnLocation;
	}

	public Spigot spigot() {
		return new Spigot(this);
	}

	@Override
	public String toString() {
		return "CraftPlayer{name=" + name + "}";
	}
}
