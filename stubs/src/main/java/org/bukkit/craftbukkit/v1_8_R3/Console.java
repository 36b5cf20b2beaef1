// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftProjectile;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryBrewer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * The stand-in server's console: one line, one action (see the README for the verbs). Each action
 * fires the event the server fires, then does what the server does unless it was cancelled.
 */
public class Console {
	private final CraftServer server;
	private final List<CraftEntity> mobs = new ArrayList<CraftEntity>();

	public Console(CraftServer server) {
		this.server = server;
	}

	/** java -jar stubs.jar plugin.jar [server folder]: loads the plug-in, then reads lines until stop. */
	public static void main(String[] args) throws IOException {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		CraftServer server = new CraftServer(new File(args[0]), new File(args.length > 1 ? args[1] : "."), out);
		server.loadPlugin();
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (!console.run(line)) {
				break;
			}
		}
		server.disablePlugin();
	}

	/** Runs one console line; false once the server is stopped. */
	public boolean run(String line) {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#")) {
			return true;
		}
		server.print("> " + line);
		String[] w = line.split(" +");
		try {
			if (w[0].equals("stop")) {
				return false;
			}
			perform(w, line);
		} catch (IOException e) {
			server.print("! " + e);
		} catch (RuntimeException e) {
			server.print("! " + e);
		}
		return true;
	}

	private void perform(String[] w, String line) throws IOException {
		String verb = w[0];
		if (verb.startsWith("/")) {
			server.dispatchCommand(server.getConsoleSender(), line.substring(1));
		} else if (verb.equals("join")) {
			server.join(w[1], w.length > 2 && w[2].equals("op"));
		} else if (verb.equals("wait")) {
			String amount = w[1];
			server.tick(amount.endsWith("t") ? Integer.parseInt(amount.substring(0, amount.length() - 1))
					: 20 * Integer.parseInt(amount.replace("s", "")));
		} else if (verb.equals("setblock")) {
			((CraftWorld) world(w[1])).setBlock(i(w[2]), i(w[3]), i(w[4]), material(w[5]), data(w[5]));
		} else if (verb.equals("nether")) {
			server.setAllowNether(w[1].equals("on"));
		} else if (verb.equals("spawn")) {
			spawn(w);
		} else if (verb.equals("decay")) {
			Block block = world(w[1]).getBlockAt(i(w[2]), i(w[3]), i(w[4]));
			LeavesDecayEvent event = new LeavesDecayEvent(block);
			server.callEvent(event);
			if (!event.isCancelled()) {
				block.breakNaturally(null);
			}
		} else if (verb.equals("explode")) {
			explode(w);
		} else if (verb.equals("brew")) {
			brew(w);
		} else if (verb.equals("smelt")) {
			smelt(w);
		} else if (verb.equals("mob")) {
			mob(w);
		} else if (verb.equals("entities")) {
			for (Entity entity : server.getEntities()) {
				server.print("  " + entity);
			}
		} else if (verb.equals("block")) {
			server.print("  " + world(w[1]).getBlockAt(i(w[2]), i(w[3]), i(w[4])));
		} else if (verb.equals("config")) {
			server.print(new String(java.nio.file.Files.readAllBytes(new File(server.getDataFolder(), "config.yml").toPath()), StandardCharsets.UTF_8));
		} else {
			player(w[0]).act(w, line);
		}
	}

	private Acting player(String name) {
		return new Acting(name);
	}

	/** The actions of one player: the second word is the verb. */
	private class Acting {
		private final String name;

		Acting(String name) {
			this.name = name;
		}

		void act(String[] w, String line) {
			String verb = w.length > 1 ? w[1] : "show";
			CraftPlayer p = Console.this.online(name);
			String rest = line.substring(line.indexOf(w[0]) + w[0].length()).trim();
			rest = rest.length() > verb.length() ? rest.substring(verb.length()).trim() : "";
			if (verb.equals("quit")) {
				server.quit(p);
			} else if (verb.equals("chat")) {
				server.chat(p, rest);
			} else if (verb.equals("hold")) {
				p.getInventory().setHeldItemSlot(i(w[2]));
			} else if (verb.equals("use")) {
				use(p, w.length > 2 && w[2].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR, null);
			} else if (verb.equals("useon")) {
				use(p, Action.RIGHT_CLICK_BLOCK, p.getWorld().getBlockAt(i(w[2]), i(w[3]), i(w[4])));
			} else if (verb.equals("step")) {
				Block plate = p.getWorld().getBlockAt(i(w[2]), i(w[3]), i(w[4]));
				p.moveTo(plate.getLocation().add(0.5, 0, 0.5));
				use(p, Action.PHYSICAL, plate);
			} else if (verb.equals("click") || verb.equals("clickown")) {
				click(p, verb.equals("click"), i(w[2]), w.length > 3 ? w[3] : "left");
			} else if (verb.equals("close")) {
				p.closeInventory();
			} else if (verb.equals("break")) {
				breakBlock(p, p.getWorld().getBlockAt(i(w[2]), i(w[3]), i(w[4])));
			} else if (verb.equals("move")) {
				Location to = new Location(w.length > 5 ? world(w[5]) : p.getWorld(), d(w[2]), d(w[3]), d(w[4]),
						w.length > 6 ? Float.parseFloat(w[6]) : p.getLocation().getYaw(), 0);
				PlayerMoveEvent event = new PlayerMoveEvent(p, p.getLocation(), to);
				server.callEvent(event);
				if (!event.isCancelled()) {
					p.moveTo(event.getTo());
				} else {
					p.receive("move refused, stays at " + server.describe(p.getLocation()));
				}
			} else if (verb.equals("tp")) {
				p.teleport(new Location(w.length > 5 ? world(w[5]) : p.getWorld(), d(w[2]), d(w[3]), d(w[4])));
			} else if (verb.equals("portal")) {
				portal(p);
			} else if (verb.equals("hurt")) {
				damage(new EntityDamageEvent(p, EntityDamageEvent.DamageCause.valueOf(w[2].toUpperCase()), d(w[3])));
			} else if (verb.equals("hitby")) {
				hit(p, w);
			} else if (verb.equals("die")) {
				damage(new EntityDamageEvent(p, EntityDamageEvent.DamageCause.valueOf(w.length > 2 ? w[2].toUpperCase() : "FALL"), 1000));
			} else if (verb.equals("kill")) {
				// health set to 0 by a command: the player dies with no damage event
				p.setHealth(0);
				die(p, null);
			} else if (verb.equals("respawn")) {
				server.respawn(p);
			} else if (verb.equals("rightclick")) {
				PlayerInteractAtEntityEvent event = new PlayerInteractAtEntityEvent(p, Console.this.online(w[2]));
				server.callEvent(event);
				if (event.isCancelled()) {
					server.print("  right-click on " + w[2] + " cancelled");
				}
			} else if (verb.equals("drop")) {
				drop(p);
			} else if (verb.equals("pickup")) {
				pickup(p);
			} else if (verb.equals("give")) {
				ItemStack item = new ItemStack(material(w[2]), w.length > 3 && !w[3].contains("=") ? i(w[3]) : 1, data(w[2]));
				for (Map.Entry<Enchantment, Integer> enchant : enchantments(w, 3).entrySet()) {
					item.addUnsafeEnchantment(enchant.getKey(), enchant.getValue());
				}
				p.getInventory().addItem(item);
			} else if (verb.equals("effect")) {
				p.addPotionEffect(new PotionEffect(effectType(w[2]), 20 * i(w[3]), w.length > 4 ? i(w[4]) : 0));
			} else if (verb.equals("craft")) {
				craft(p, w);
			} else if (verb.equals("enchant")) {
				enchant(p, enchantments(w, 2));
			} else if (verb.equals("anvil")) {
				anvil(p);
			} else if (verb.equals("show")) {
				show(p, w.length > 2 ? w[2] : "all");
			} else {
				throw new IllegalArgumentException("unknown verb " + verb);
			}
		}
	}

	// ---------------------------------------------------------------- players

	private CraftPlayer online(String name) {
		CraftPlayer player = (CraftPlayer) server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void use(CraftPlayer p, Action action, Block block) {
		PlayerInteractEvent event = new PlayerInteractEvent(p, action, p.getItemInHand(), block);
		server.callEvent(event);
	}

	/** A click on a slot of the open (top) inventory or of the player's own inventory. */
	private void click(CraftPlayer p, boolean top, int slot, String button) {
		InventoryView view = p.getOpenInventory();
		Inventory clicked = top ? view.getTopInventory() : p.getInventory();
		InventoryAction action = clicked.getItem(slot) == null ? InventoryAction.NOTHING
				: button.equals("right") ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL;
		InventoryClickEvent event = new InventoryClickEvent(view, clicked, slot, action);
		server.callEvent(event);
		ItemStack item = clicked.getItem(slot);
		if (event.isCancelled() || item == null || action == InventoryAction.NOTHING) {
			return;
		}
		Inventory other = top ? p.getInventory() : p.getOpenInventory().getTopInventory();
		if (other.getType() == InventoryType.CRAFTING) {
			return;
		}
		// A PICKUP_ALL or PICKUP_HALF click here moves the whole stack straight into the other
		// inventory. On the server, those actions put the stack, or half of it, on the cursor, and
		// only a shift-click (MOVE_TO_OTHER_INVENTORY) moves it across.
		clicked.setItem(slot, null);
		for (ItemStack left : other.addItem(item).values()) {
			clicked.setItem(slot, left);
		}
		p.receive("moves " + CraftServer.describe(item) + " to " + other.getTitle());
	}

	private void breakBlock(CraftPlayer p, Block block) {
		BlockBreakEvent event = new BlockBreakEvent(block, p);
		server.callEvent(event);
		if (event.isCancelled()) {
			p.receive("break refused: " + block);
		} else if (p.getGameMode() == GameMode.CREATIVE) {
			block.setType(Material.AIR);
		} else {
			block.breakNaturally(p.getItemInHand());
		}
	}

	private void portal(CraftPlayer p) {
		boolean toNether = p.getWorld().getEnvironment() != World.Environment.NETHER;
		World target = null;
		for (World world : server.getWorlds()) {
			if (world.getEnvironment() == (toNether ? World.Environment.NETHER : World.Environment.NORMAL)) {
				target = world;
				break;
			}
		}
		double scale = toNether ? 1 / 8.0 : 8;
		Location from = p.getLocation();
		int x = (int) Math.floor(from.getX() * scale);
		int z = (int) Math.floor(from.getZ() * scale);
		Location to = new Location(target, x, target.getHighestBlockYAt(x, z), z);
		PlayerPortalEvent event = new PlayerPortalEvent(p, from, to, PlayerTeleportEvent.TeleportCause.NETHER_PORTAL);
		server.callEvent(event);
		if (event.isCancelled()) {
			p.receive("portal refused");
		} else {
			p.moveTo(event.getTo());
			p.receive("goes through the portal to " + server.describe(p.getLocation()));
		}
	}

	private void drop(CraftPlayer p) {
		ItemStack hand = p.getItemInHand();
		if (hand.getType() == Material.AIR) {
			return;
		}
		CraftItem item = new CraftItem(p.getLocation(), hand);
		p.setItemInHand(null);
		PlayerDropItemEvent event = new PlayerDropItemEvent(p, item);
		server.callEvent(event);
		if (event.isCancelled()) {
			// the dropped stack goes back to the hand if it is still empty, else into the inventory
			if (p.getItemInHand().getType() == Material.AIR || p.getItemInHand().getAmount() == 0) {
				p.setItemInHand(item.getItemStack());
			} else {
				p.getInventory().addItem(item.getItemStack());
			}
			p.receive("drop refused");
			return;
		}
		((CraftWorld) p.getWorld()).addEntity(item);
		p.receive("drops " + CraftServer.describe(item.getItemStack()));
	}

	/** Picks up the nearest item lying in the player's world. */
	private void pickup(CraftPlayer p) {
		CraftItem nearest = null;
		for (Entity entity : p.getWorld().getEntities()) {
			if (entity instanceof CraftItem && (nearest == null
					|| distance(entity.getLocation(), p.getLocation()) < distance(nearest.getLocation(), p.getLocation()))) {
				nearest = (CraftItem) entity;
			}
		}
		if (nearest == null) {
			throw new IllegalArgumentException("no item to pick up");
		}
		PlayerPickupItemEvent event = new PlayerPickupItemEvent(p, nearest);
		server.callEvent(event);
		if (event.isCancelled()) {
			p.receive("pick-up refused");
			return;
		}
		nearest.remove();
		p.getInventory().addItem(nearest.getItemStack());
		p.receive("picks up " + CraftServer.describe(nearest.getItemStack()));
	}

	private static double distance(Location a, Location b) {
		return Math.sqrt(Math.pow(a.getX() - b.getX(), 2) + Math.pow(a.getY() - b.getY(), 2) + Math.pow(a.getZ() - b.getZ(), 2));
	}

	/** The crafting grid shows its result; what is left in the result slot goes to the player. */
	private void craft(CraftPlayer p, String[] w) {
		// The item is set directly as the result in slot 0, and the grid in slots 1 to 9 stays
		// empty. On the server, the result shown in PrepareItemCraftEvent comes from the recipe
		// that matches the grid.
		Inventory table = new CraftInventory(InventoryType.WORKBENCH, 10, "container.crafting");
		table.setItem(0, new ItemStack(material(w[2]), w.length > 3 ? i(w[3]) : 1, data(w[2])));
		PrepareItemCraftEvent event = new PrepareItemCraftEvent(new InventoryView(p, table));
		server.callEvent(event);
		ItemStack result = table.getItem(0);
		if (result == null) {
			p.receive("craft: no result");
			return;
		}
		p.getInventory().addItem(result);
		p.receive("crafts " + CraftServer.describe(result));
	}

	/** The ENCHANT=LEVEL words of a line, from the given one on. */
	private Map<Enchantment, Integer> enchantments(String[] w, int from) {
		Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
		for (int n = from; n < w.length; n++) {
			if (w[n].contains("=")) {
				enchants.put(Enchantment.getByName(w[n].split("=")[0]), i(w[n].split("=")[1]));
			}
		}
		return enchants;
	}

	/** Puts the item in hand on an enchanting table and takes the offer of these enchantments. */
	private void enchant(CraftPlayer p, Map<Enchantment, Integer> offer) {
		// Only the offered enchantments are added to the item in hand. No experience levels or
		// lapis are taken, as they would be at a 1.8 enchanting table.
		Inventory table = new CraftInventory(InventoryType.ENCHANTING, 2, "Enchant");
		table.setItem(0, p.getItemInHand());
		EnchantItemEvent event = new EnchantItemEvent(new InventoryView(p, table), offer);
		server.callEvent(event);
		for (Map.Entry<Enchantment, Integer> enchant : event.getEnchantsToAdd().entrySet()) {
			table.getItem(0).addUnsafeEnchantment(enchant.getKey(), enchant.getValue());
		}
		p.setItemInHand(table.getItem(0));
		p.receive("enchanting table holds " + CraftServer.describe(table.getItem(0)));
	}

	/** Puts the item in hand in an anvil and takes the result back. */
	private void anvil(CraftPlayer p) {
		Inventory anvil = new CraftInventory(InventoryType.ANVIL, 3, "Repair & Name");
		// The item in hand goes straight into the result slot, and slots 0 and 1 stay empty. On
		// the server, an anvil computes slot 2 from those two inputs and charges levels when the
		// result is taken.
		anvil.setItem(2, p.getItemInHand());
		InventoryClickEvent event = new InventoryClickEvent(new InventoryView(p, anvil), anvil, 2, InventoryAction.PICKUP_ALL);
		server.callEvent(event);
		if (event.isCancelled()) {
			p.receive("anvil refused");
			return;
		}
		p.setItemInHand(anvil.getItem(2));
		p.receive("takes from the anvil " + CraftServer.describe(anvil.getItem(2)));
	}

	private void hit(CraftPlayer victim, String[] w) {
		// hitby <attacker> <amount> [projectile]: the attacker is a player's name or a mob's number
		Entity attacker = server.getPlayer(w[2]) != null ? server.getPlayer(w[2]) : mobs.get(i(w[2]));
		Entity damager = attacker;
		EntityDamageEvent.DamageCause cause = EntityDamageEvent.DamageCause.ENTITY_ATTACK;
		if (w.length > 4) {
			damager = CraftProjectile.create(attacker.getLocation(), EntityType.valueOf(w[4].toUpperCase()), (CraftLivingEntity) attacker);
			cause = EntityDamageEvent.DamageCause.PROJECTILE;
		}
		if (teamMateSpared(attacker, victim)) {
			server.print("  " + victim.getName() + " is not hurt: same team as " + describe(attacker) + ", friendly fire off");
			return;
		}
		damage(new EntityDamageByEntityEvent(damager, victim, cause, d(w[3])));
	}

	/**
	 * As on the server, a player's hit (by hand or projectile) on a player of the same team, on the
	 * attacker's shown scoreboard, does no harm when that team has friendly fire off.
	 */
	private static boolean teamMateSpared(Entity attacker, CraftPlayer victim) {
		Scoreboard board = attacker instanceof CraftPlayer ? ((CraftPlayer) attacker).getScoreboard() : null;
		if (board == null) {
			return false;
		}
		Team team = board.getPlayerTeam((CraftPlayer) attacker);
		return team != null && team == board.getPlayerTeam(victim) && !team.allowFriendlyFire();
	}

	// ---------------------------------------------------------------- damage and death

	/** Fires the damage event; unless cancelled the health goes down, and to death at 0. */
	public void damage(EntityDamageEvent event) {
		server.callEvent(event);
		CraftLivingEntity victim = (CraftLivingEntity) event.getEntity();
		if (event.isCancelled()) {
			server.print("  damage cancelled: " + describe(victim));
			return;
		}
		Player attacker = null;
		if (event instanceof EntityDamageByEntityEvent) {
			Entity damager = ((EntityDamageByEntityEvent) event).getDamager();
			if (damager instanceof CraftProjectile) {
				damager = (Entity) ((CraftProjectile) damager).getShooter();
			}
			if (damager instanceof Player) {
				attacker = (Player) damager;
				attacker.setStatistic(org.bukkit.Statistic.DAMAGE_DEALT,
						attacker.getStatistic(org.bukkit.Statistic.DAMAGE_DEALT) + (int) Math.round(Math.min(event.getFinalDamage(), victim.getHealth()) * 10));
				victim.setKiller(attacker);
			}
		}
		double health = Math.max(0, victim.getHealth() - event.getFinalDamage());
		victim.setHealth(health);
		server.print("  " + describe(victim) + " takes " + event.getFinalDamage() + " (" + event.getCause() + "), health " + health);
		if (health == 0) {
			die(victim, attacker);
		}
	}

	private String describe(Entity entity) {
		return entity instanceof Player ? ((Player) entity).getName() : entity.getType() + " #" + mobs.indexOf(entity);
	}

	private void die(CraftLivingEntity victim, Player killer) {
		if (killer != null && victim instanceof Player) {
			killer.setStatistic(org.bukkit.Statistic.PLAYER_KILLS, killer.getStatistic(org.bukkit.Statistic.PLAYER_KILLS) + 1);
		}
		if (!(victim instanceof CraftPlayer)) {
			mobDeath(victim, new ArrayList<ItemStack>());
			return;
		}
		CraftPlayer p = (CraftPlayer) victim;
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack item : p.getInventory().getContents()) {
			if (item != null) {
				drops.add(item);
			}
		}
		String message = killer != null ? p.getName() + " was slain by " + killer.getName() : p.getName() + " died";
		PlayerDeathEvent event = new PlayerDeathEvent(p, drops, message);
		server.callEvent(event);
		if (!event.getKeepInventory()) {
			p.getInventory().clear();
			for (int slot = 36; slot < 40; slot++) {
				p.getInventory().setItem(slot, null);
			}
			for (ItemStack drop : event.getDrops()) {
				if (drop != null) {
					p.getWorld().dropItemNaturally(p.getLocation(), drop);
				}
			}
		}
		if (!event.getKeepLevel()) {
			p.giveExpLevels(-p.getLevel());
		}
		for (PotionEffect effect : p.getActivePotionEffects()) {
			p.removePotionEffect(effect.getType());
		}
		p.remove();
		if (event.getDeathMessage() != null) {
			server.broadcastMessage(event.getDeathMessage());
		}
	}

	private void mobDeath(CraftLivingEntity mob, List<ItemStack> drops) {
		EntityDeathEvent event = new EntityDeathEvent(mob, drops);
		server.callEvent(event);
		mob.remove();
		for (ItemStack drop : event.getDrops()) {
			mob.getWorld().dropItemNaturally(mob.getLocation(), drop);
		}
		server.print("  " + describe(mob) + " dies, drops " + describeAll(event.getDrops()));
	}

	private static String describeAll(List<ItemStack> items) {
		List<String> text = new ArrayList<String>();
		for (ItemStack item : items) {
			text.add(CraftServer.describe(item));
		}
		return text.toString();
	}

	// ---------------------------------------------------------------- mobs and world

	/** spawn <world> <type> <x> <y> <z> [reason]: a mob appears unless the spawn event is cancelled. */
	private void spawn(String[] w) {
		Location at = new Location(world(w[1]), d(w[3]), d(w[4]), d(w[5]));
		CraftLivingEntity mob = new CraftLivingEntity(at, EntityType.valueOf(w[2].toUpperCase()), java.util.UUID.randomUUID());
		CreatureSpawnEvent event = new CreatureSpawnEvent(mob, CreatureSpawnEvent.SpawnReason.valueOf(w.length > 6 ? w[6].toUpperCase() : "NATURAL"));
		server.callEvent(event);
		if (event.isCancelled()) {
			server.print("  spawn cancelled: " + mob.getType());
			return;
		}
		((CraftWorld) at.getWorld()).addEntity(mob);
		mobs.add(mob);
		server.print("  " + describe(mob) + " spawned at " + server.describe(at));
	}

	/** mob <n> target <player> | mob <n> hurtby <player> <amount> | mob <n> die <drop>... */
	private void mob(String[] w) {
		CraftLivingEntity mob = (CraftLivingEntity) mobs.get(i(w[1]));
		if (w[2].equals("target")) {
			EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(mob, online(w[3]));
			server.callEvent(event);
			server.print("  " + describe(mob) + (event.isCancelled() ? " does not target " : " targets ") + w[3]
					+ (mob.isDead() ? " (removed)" : ""));
		} else if (w[2].equals("hurtby")) {
			damage(new EntityDamageByEntityEvent(online(w[3]), mob, EntityDamageEvent.DamageCause.ENTITY_ATTACK, d(w[4])));
		} else if (w[2].equals("die")) {
			List<ItemStack> drops = new ArrayList<ItemStack>();
			for (String drop : Arrays.copyOfRange(w, 3, w.length)) {
				drops.add(new ItemStack(material(drop), 1, data(drop)));
			}
			mobDeath(mob, drops);
		}
	}

	/** explode <world> <x> <y> <z> <radius> [block|entity]: the blocks around are destroyed unless the event says otherwise. */
	private void explode(String[] w) {
		World world = world(w[1]);
		int x = i(w[2]), y = i(w[3]), z = i(w[4]), r = i(w[5]);
		List<Block> blocks = new ArrayList<Block>();
		// Every block that is neither air nor bedrock in the cube of side 2r+1 is listed, so r = 1
		// gives up to 27 blocks. A server explosion instead picks blocks by casting rays whose
		// strength falls off with block resistance, so its list is roughly round and smaller.
		for (int dx = -r; dx <= r; dx++) {
			for (int dy = -r; dy <= r; dy++) {
				for (int dz = -r; dz <= r; dz++) {
					Block block = world.getBlockAt(x + dx, y + dy, z + dz);
					if (block.getType() != Material.AIR && block.getType() != Material.BEDROCK) {
						blocks.add(block);
					}
				}
			}
		}
		List<Block> destroyed;
		boolean cancelled;
		if (w.length > 6 && w[6].equals("block")) {
			BlockExplodeEvent event = new BlockExplodeEvent(world.getBlockAt(x, y, z), blocks, 0.3f);
			server.callEvent(event);
			destroyed = event.blockList();
			cancelled = event.isCancelled();
		} else {
			CraftEntity tnt = new CraftEntity(new Location(world, x, y, z), EntityType.CREEPER);
			EntityExplodeEvent event = new EntityExplodeEvent(tnt, blocks, 0.3f);
			server.callEvent(event);
			destroyed = event.blockList();
			cancelled = event.isCancelled();
		}
		if (cancelled) {
			server.print("  explosion cancelled, nothing destroyed");
			return;
		}
		for (Block block : destroyed) {
			block.setType(Material.AIR);
		}
		server.print("  explosion destroys " + destroyed.size() + " blocks");
	}

	/** brew <world> <x> <y> <z> <ingredient> <bottle> [bottle] [bottle] */
	private void brew(String[] w) {
		BrewerInventory stand = new CraftInventoryBrewer();
		stand.setItem(3, new ItemStack(material(w[5]), 1, data(w[5])));
		for (int n = 6; n < w.length && n < 9; n++) {
			stand.setItem(n - 6, new ItemStack(material(w[n]), 1, data(w[n])));
		}
		BrewEvent event = new BrewEvent(world(w[1]).getBlockAt(i(w[2]), i(w[3]), i(w[4])), stand);
		server.callEvent(event);
		if (event.isCancelled()) {
			server.print("  brewing cancelled");
		} else {
			// Only the ingredient is used up, and the bottles in slots 0 to 2 stay as they were.
			// On the server, a finished brew turns those bottles into the resulting potions.
			stand.setItem(3, null);
			server.print("  brewing done with " + w[5]);
		}
	}

	/** smelt <world> <x> <y> <z> <source> <result> [fuel]: the furnace burns its fuel, then smelts. */
	private void smelt(String[] w) {
		Block furnace = world(w[1]).getBlockAt(i(w[2]), i(w[3]), i(w[4]));
		FurnaceBurnEvent burn = new FurnaceBurnEvent(furnace, new ItemStack(w.length > 7 ? material(w[7]) : Material.COAL));
		server.callEvent(burn);
		FurnaceSmeltEvent smelt = new FurnaceSmeltEvent(furnace, new ItemStack(material(w[5]), 1, data(w[5])), new ItemStack(material(w[6]), 1, data(w[6])));
		// The smelt event is fired even when the burn event was cancelled. On the server, a
		// cancelled burn leaves the furnace unlit, so no smelting follows. No fuel or source item
		// is used up here either.
		server.callEvent(smelt);
		server.print("  furnace cook time " + ((CraftWorld) world(w[1])).cookTimeAt(furnace) + ", smelts " + CraftServer.describe(smelt.getResult()));
	}

	// ---------------------------------------------------------------- showing

	/** show [all|inv|open|sidebar|tab|state|effects] */
	private void show(CraftPlayer p, String what) {
		boolean all = what.equals("all");
		if (all || what.equals("state")) {
			server.print("  " + p.getName() + (p.isOp() ? " (op)" : "") + ": " + p.getGameMode() + ", health " + p.getHealth() + "/" + p.getMaxHealth()
					+ ", food " + p.getFoodLevel() + ", level " + p.getLevel() + (p.isDead() ? ", dead" : "")
					+ ", at " + server.describe(p.getLocation()) + ", list name " + p.getPlayerListName());
		}
		if (all || what.equals("effects")) {
			for (PotionEffect effect : p.getActivePotionEffects()) {
				server.print("  effect " + effect.getType().getName() + " " + (effect.getAmplifier() + 1) + " for " + effect.getDuration() / 20 + "s");
			}
		}
		if (all || what.equals("inv")) {
			server.print("  inventory (hand " + p.getInventory().getHeldItemSlot() + "): " + server.describe(p.getInventory()));
		}
		if (all || what.equals("open")) {
			server.print("  open: " + server.describe(p.getOpenInventory().getTopInventory()));
		}
		if (all || what.equals("sidebar")) {
			server.print("  sidebar: " + server.sidebar(p));
		}
		if (all || what.equals("tab")) {
			server.print("  tab list: " + server.tabList(p));
		}
	}

	// ---------------------------------------------------------------- words

	private World world(String name) {
		World world = server.getWorld(name);
		if (world == null) {
			throw new IllegalArgumentException("no world " + name);
		}
		return world;
	}

	private static int i(String word) {
		return Integer.parseInt(word);
	}

	private static double d(String word) {
		return Double.parseDouble(word);
	}

	/** MATERIAL or MATERIAL:DATA */
	private static Material material(String word) {
		return Material.valueOf(word.split(":")[0].toUpperCase());
	}

	/** A potion effect type by its field name (INVISIBILITY, NIGHT_VISION, ...). */
	private static PotionEffectType effectType(String word) {
		try {
			return (PotionEffectType) PotionEffectType.class.getField(word.toUpperCase()).get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no effect " + word);
		}
	}

	private static byte data(String word) {
		return word.contains(":") ? Byte.parseByte(word.split(":")[1]) : 0;
	}
}
