/*
 * Plays whole games on the test server. begin() builds the arena, runs any lobby lines, puts the
 * four players in teams and starts the game; game() then waits for the countdown to end. The lobby
 * scripts ANONYMOUS, KITS, SCENARIOS and ERIN_DEFENDS set up a game through menu clicks and
 * commands, and they must run before the start click in begin(). Assertions read chat lines
 * (sawIn, last), player state, blocks of "world", the sidebar recorded by the test server, and the
 * plugin's public fields.
 */
package fr.zalnotro.pluginskydef;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.entity.Item;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The rules, spectators and commands of a running game. */
class GameRulesTest extends ServerTest {
	/**
	 * Clicking menu slot 2 from hotbar slot 0 turns on the anonymous mode that
	 * anonymousModeHidesNamesInChatDeathsAndJoins checks.
	 */
	static final String[] ANONYMOUS = {"alice hold 0", "alice use", "alice click 2", "alice close"};
	/**
	 * /invmort sets a death kit of two apples and /inv sets a starting kit of one iron sword, each
	 * closed with /finish; the death test expects both kits to drop.
	 */
	static final String[] KITS = {"alice chat /invmort", "alice click 46", "alice give APPLE 2", "alice chat /finish",
			"alice chat /inv", "alice click 46", "alice give IRON_SWORD", "alice chat /finish"};
	/** Fireless, Backpack, Unbreakable, No Fall, Rodless; strength potions down to +60 %. */
	static final String[] SCENARIOS = {"alice hold 0", "alice use", "alice click 20", "alice click 4", "alice click 9",
			"alice click 10", "alice click 12", "alice click 13", "alice click 31", "alice click 0", "alice click 31 right",
			"alice click 31 right", "alice click 31 right", "alice click 31 right", "alice click 31 right",
			"alice click 31 right", "alice click 31 right", "alice close"};

	/** A second defender, who leaves once the game has started. */
	static final String[] ERIN_DEFENDS = {"join erin", "erin hold 2", "erin use", "erin click 4"};

	/** Arena, then the given lobby lines; bob defends, carol then dave (GREEN) then alice (op) take teams; the op starts. */
	private void begin(String... lobby) {
		// The stone plate at (20, 70, 20) becomes the upper plate and the gold plate at (30, 65,
		// 30) the lower one, since /sdsetplate takes them in that order.
		run("setblock world 10 65 10 STANDING_BANNER", "setblock world 20 70 20 STONE_PLATE", "setblock world 30 65 30 GOLD_PLATE",
				"join alice op", "join bob", "join carol", "join dave",
				"alice chat /sdsetbanner 10 65 10", "alice chat /sdsetplate 20 70 20 30 65 30");
		run(lobby);
		// carol and alice both click slot 9, so they share a team; the team-chat, coords, backpack
		// and friendly-fire tests rely on this.
		run("bob hold 2", "bob use", "bob click 4", "carol hold 2", "carol use", "carol click 9", "dave hold 2", "dave use",
				"dave click 11", "alice hold 2", "alice use", "alice click 9", "alice hold 0", "alice use", "alice click 31");
	}

	/** The game started, its teams placed and the countdown over. */
	private void game(String... lobby) {
		begin(lobby);
		// At wait 3 players are still frozen, and by 22 they can move (see
		// playersAreFrozenBeforeLaunch...).
		run("wait 22");
	}

	/**
	 * The sidebar the test server recorded for the player, compared as a string.
	 */
	private String sidebar(String name) {
		return server.sidebar(player(name)).toString();
	}

	private Inventory open(String name) {
		return player(name).getOpenInventory().getTopInventory();
	}

	private Material block(int x, int y, int z) {
		return server.getWorld("world").getBlockAt(x, y, z).getType();
	}

	@Test
	void teleporterTakesDefendersFromPlateToPlateAndRefusesOthers() {
		game();
		// Stepping on the upper plate puts bob at x 32, y 65, which is 2 blocks in x from the
		// lower plate at x 30; going back lands him at x 22, y 70.
		run("bob step 20 70 20");
		assertEquals("§aVous avez emprunté le téléporteur", last("bob"));
		assertEquals("32.0 65.0", player("bob").getLocation().getX() + " " + player("bob").getLocation().getY());
		run("bob step 30 65 30");
		assertEquals("22.0 70.0", player("bob").getLocation().getX() + " " + player("bob").getLocation().getY());
		// carol is not a defender, so she stays at the plate's centre, x 30.5.
		run("carol step 30 65 30");
		assertEquals("§cVous n'êtes pas défenseur, vous ne pouvez pas emprunter le téléporteur.", last("carol"));
		assertEquals(30.5, player("carol").getLocation().getX());
	}

	@Test
	void bannerFallsOnlyWithPvpAndNoDefenderWhilePlatesAndExplosionsNever() {
		game();
		// Breaking the banner, the gravel under it, the upper plate, or the block under the lower
		// plate is cancelled, and neither explosion removes a block. The banner refusal is carol's
		// fourth-to-last line.
		run("setblock world 10 64 10 GRAVEL", "carol break 10 65 10", "carol break 10 64 10", "carol break 20 70 20", "carol break 30 64 30",
				"explode world 12 64 12 2 entity", "explode world 29 64 29 1 block");
		assertEquals("§cVous ne pouvez pas casser la bannière.", seen("carol").get(seen("carol").size() - 4));
		assertEquals("STANDING_BANNER GRAVEL STONE_PLATE GOLD_PLATE GRASS GRASS", block(10, 65, 10) + " " + block(10, 64, 10) + " "
				+ block(20, 70, 20) + " " + block(30, 65, 30) + " " + block(30, 64, 30) + " " + block(12, 64, 12));
		// PvP is on, but bob, the only defender, is alive, so the banner still cannot be broken.
		run("alice chat /force pvp", "wait 61", "carol break 10 65 10");
		assertEquals(Material.STANDING_BANNER, block(10, 65, 10));
		// Once bob is dead, the break goes through, and carol is recorded as the one who broke it.
		run("bob kill", "carol break 10 65 10");
		assertEquals(Material.AIR, block(10, 65, 10));
		assertTrue(plugin().bannerCassee);
		assertEquals("carol", plugin().casseurBanner);
	}

	@Test
	void chatGoesToTheTeamGlobalWithBangAndAmongTheDead() {
		game(ERIN_DEFENDS);
		// erin quits, leaving bob as the only defender. carol's plain chat goes to her team (alice
		// but not dave), while a "!" prefix makes it global and the "!" is dropped.
		run("erin quit", "carol chat salut", "carol chat !bonjour", "bob chat rempart");
		assertTrue(sawIn("alice", "§l[Equipe] §r§ccarol :§r salut"));
		assertFalse(sawIn("dave", "salut"));
		assertEquals("§l[Global] §r§ccarol :§r bonjour", last("dave"));
		// bob's team chat comes back to himself, and alice, an attacker, does not see it.
		assertEquals("§l[Equipe] §r§8§l§o§nbob :§r rempart", last("bob"));
		assertFalse(sawIn("alice", "rempart"));
		// A dead player's chat is marked [Spec]: dave, also dead, sees it, but carol, who is
		// alive, does not.
		run("bob kill", "dave kill", "bob chat perdu");
		assertEquals("§8§o§l[Spec] §7§obob : perdu", last("dave"));
		assertFalse(sawIn("carol", "perdu"));
	}

	@Test
	void anonymousModeHidesNamesInChatDeathsAndJoins() {
		game(ANONYMOUS);
		// In anonymous mode carol's global chat has no team colour before her name.
		run("carol chat !salut");
		assertEquals("§l[Global] §rcarol :§r salut", last("dave"));
		run("bob kill");
		// Death messages name only the side: "Un défenseur" for bob, "Un joueur" for dave.
		assertTrue(sawIn("carol", "§1Un défenseur§r§f§l a été tué"));
		run("dave kill");
		assertTrue(sawIn("carol", "§4Un joueur§r§f§l a été tué"));
		run("bob chat perdu");
		// In anonymous mode a dead player's chat goes to [Global] instead of [Spec], so carol sees
		// it.
		assertEquals("§l[Global] §r§8§l§o§nbob :§r perdu", last("carol"));
		run("join erin");
		// A player who joins during the game is shown with the §k code instead of the name,
		// counted as 5 of 20, and joins as a spectator; carol's tab-list name is empty.
		assertTrue(sawIn("carol", "§8[§a+§8] §k???????? §7(§e5§7/§e20§7)"));
		assertEquals("", player("carol").getPlayerListName());
		assertEquals(GameMode.SPECTATOR, player("erin").getGameMode());
	}

	@Test
	void deathKeepsReviveDataDropsTheDeathKitAndMakesASpectator() {
		game(KITS);
		// After PvP is forced and the minute has passed, dave's 25-point hit kills carol, who had
		// 20 health.
		run("alice chat /force pvp", "wait 61", "carol hitby dave 25");
		assertTrue(sawIn("alice", "§ccarol§r§f§l a été tué(e)"));
		assertEquals(GameMode.SPECTATOR, player("carol").getGameMode());
		// Only the kit items drop: the starting sword and the two apples of the death kit.
		List<String> drops = server.getEntities().stream().filter(e -> e instanceof Item)
				.map(e -> ((Item) e).getItemStack().getType() + "x" + ((Item) e).getItemStack().getAmount()).collect(Collectors.toList());
		assertEquals("[IRON_SWORDx1, APPLEx2]", drops.toString());
		assertEquals(Material.IRON_SWORD, plugin().reviveInv.get(player("carol").getUniqueId()).get(0).getType());
		assertFalse(plugin().playersleft.contains("carol") || plugin().attaquantsTotal.contains("carol"));
		// On respawn the spectator has the teleport menu item in slot 0.
		run("carol respawn");
		assertEquals("§9Menu de téléportation", player("carol").getInventory().getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	void deathTakesThePlayerOutOfTheListsWhateverTheirOrder() {
		game();
		// bob (a defender) and alice die in that order. After one wait, only carol and dave remain
		// among the attackers, and the sidebar shows 2 against 0.
		run("bob kill", "alice kill", "wait 1");
		assertEquals("[carol, dave]", plugin().attaquantsTotal.toString());
		assertTrue(sidebar("carol").contains("§r§5Attaquants : §r§9§l2§r, §5Défenseurs : §9§l0"));
	}

	@Test
	void lobbyDeathKeepsTheInventory() {
		// A death in the lobby drops nothing: the lobby hotbar stays, and no entity is left in the
		// world.
		run("join alice op", "join bob", "bob kill");
		assertEquals(Material.DIODE, player("bob").getInventory().getItem(0).getType());
		assertTrue(server.getEntities().isEmpty());
	}

	@Test
	void spectatorCompassTeleportsToAHeadAndRightClickShowsThePlayer() {
		game();
		// In dead carol's compass menu, dave is in slot 2, and clicking it puts her at dave's x.
		run("carol kill", "carol respawn", "carol hold 0", "carol use");
		assertEquals("§8Menu de téléportation", open("carol").getTitle());
		assertEquals("§2dave", open("carol").getItem(2).getItemMeta().getDisplayName());
		run("carol click 2");
		assertEquals(player("dave").getLocation().getX(), player("carol").getLocation().getX());
		// Right-clicking a player opens that player's inventory only for a spectator; alice is
		// alive and keeps her own crafting view.
		run("carol rightclick dave", "alice rightclick dave");
		assertEquals("§8Inventaire de §8§ldave", open("carol").getTitle());
		String lore = open("carol").getItem(8).getItemMeta().getLore().toString();
		assertTrue(lore.contains("§f§lKills : §80, §f§lDégâts : §80") && lore.contains("DAMAGE_RESISTANCE x5"));
		assertEquals("container.crafting", open("alice").getTitle());
	}

	@Test
	void joiningAndQuittingDuringTheGame() {
		game();
		// dave quits while carol's menu is open, and his entry in slot 2 is gone.
		run("carol kill", "carol respawn", "carol hold 0", "carol use", "dave quit");
		assertNull(open("carol").getItem(2));
		// Both rejoin: carol, who died, is a spectator again with a compass; dave, who was alive
		// when he quit, is back in survival. The sidebar counts 3 players: alice, bob and dave.
		run("carol quit", "join carol", "join dave", "wait 1");
		assertEquals(GameMode.SPECTATOR, player("carol").getGameMode());
		assertEquals(Material.COMPASS, player("carol").getInventory().getItem(0).getType());
		assertEquals(GameMode.SURVIVAL, player("dave").getGameMode());
		assertTrue(sidebar("carol").contains("§6Joueurs : §e§l3") && sidebar("dave").contains("§6Joueurs : §e§l3"));
	}

	@Test
	void reviveBringsADeadPlayerBackWhereTheyDied() {
		game(KITS);
		double x = player("carol").getLocation().getX();
		// bob is alive and zoe is unknown, so each /revive is refused with its own message.
		run("carol kill", "carol respawn", "alice chat /revive bob", "alice chat /revive zoe");
		assertTrue(sawIn("alice", "§cVous ne pouvez pas ressusciter un joueur en vie ou un spectateur n'ayant pas participé."));
		assertTrue(sawIn("alice", "§cCe joueur n'existe pas ou n'est pas dans la partie."));
		// carol comes back in survival at the x where she died, with her sword and resistance, and
		// is back in both lists.
		run("alice chat /revive carol");
		assertTrue(sawIn("dave", "§ccarol§f§l a été ressuscité d'entre les morts !"));
		assertEquals(GameMode.SURVIVAL, player("carol").getGameMode());
		assertEquals(x, player("carol").getLocation().getX());
		assertEquals(Material.IRON_SWORD, player("carol").getInventory().getItem(0).getType());
		assertTrue(player("carol").hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE));
		assertTrue(plugin().playersleft.contains("carol") && plugin().attaquantsTotal.contains("carol"));
	}

	@Test
	void sdkillEliminatesADisconnectedPlayerWhoCanBeRevivedLater() {
		game();
		// bob dies and alice quits. /sdkill refuses carol, who is connected, and eliminates alice,
		// who is not.
		run("bob kill", "alice quit", "carol chat /sdkill carol", "carol chat /sdkill alice");
		assertTrue(sawIn("carol", "§cVous ne pouvez pas éliminer par déconnexion un joueur connecté."));
		assertTrue(sawIn("dave", "§calice§r§f§l a été tué(e)"));
		// alice leaves both lists, which now hold carol and dave.
		assertEquals("[carol, dave] [carol, dave]", plugin().playersleft + " " + plugin().attaquantsTotal);
		run("carol chat /sdkill alice");
		assertTrue(sawIn("carol", "§cCe joueur est déjà mort ou n'existe pas."));
		// alice rejoins and is revived without an internal error; her first slot is empty because
		// no kit was set in this game.
		run("join alice", "carol chat /revive alice");
		assertFalse(sawIn("carol", "internal error"));
		assertEquals(GameMode.SURVIVAL, player("alice").getGameMode());
		assertNull(player("alice").getInventory().getItem(0));
	}

	@Test
	void forceBringsPvpAndBorderToTheNextMinute() {
		game();
		// An unknown argument gets the usage line. /force pvp announces that PvP will start within
		// the next minute.
		run("alice chat /force nope", "alice chat /force pvp");
		assertTrue(sawIn("alice", "§cUsage: /force <pvp/border>"));
		assertTrue(sawIn("dave", "§3§l[Sky Defender] §7Le PvP a été forcé, il s'activera dans la prochaine minute !"));
		// After 61, a second /force pvp answers that PvP is already on, and /force border sets
		// bordertime to 2.
		run("wait 61", "alice chat /force pvp", "alice chat /force border");
		assertTrue(plugin().pvpenabled);
		assertTrue(sawIn("alice", "§cLe PvP est déjà activé"));
		assertTrue(sawIn("dave", "§3§l[Sky Defender] §7La Bordure a été forcée, elle s'activera dans la prochaine minute !"));
		assertEquals(2, plugin().bordertime);
	}

	@Test
	void healAndFeedOnlyTheLiving() {
		game();
		// carol is alive and hurt, dave is dead and hurt, and carol's food level is set to 4
		// directly.
		run("carol hurt LAVA 5", "dave kill", "dave respawn", "dave hurt LAVA 5");
		player("carol").setFoodLevel(4);
		// /heal and /feed bring carol back to 20 health and 20 food and skip dead dave; an
		// argument to /heal gets the usage line.
		run("alice chat /heal", "alice chat /feed", "alice chat /heal x");
		assertEquals("20.0 20", player("carol").getHealth() + " " + player("carol").getFoodLevel());
		assertTrue(sawIn("carol", "§3Vous avez été soigné.") && sawIn("carol", "§3Vous avez été nourri."));
		assertFalse(sawIn("dave", "§3Vous avez été soigné."));
		assertTrue(sawIn("alice", "§cUsage: /heal"));
	}

	@Test
	void backpacksAreSharedByTeamAndDefendersAndRefusedToTheDead() {
		game(SCENARIOS);
		// alice moves her 3 apples from her own slot 0 into her team's backpack, and carol, on the
		// same team, then sees them in slot 0.
		run("alice give APPLE 3", "alice chat /bp", "alice clickown 0", "carol chat /bp");
		assertEquals(Material.APPLE, open("carol").getItem(0).getType());
		run("dave chat /bp", "bob chat /bp");
		// dave (GREEN) and bob (a defender) each get their own 18-slot backpack, with slot 0
		// empty.
		assertEquals("§8Sac à dos 18 null null", open("dave").getTitle() + " " + open("bob").getSize() + " " + open("dave").getItem(0) + " " + open("bob").getItem(0));
		run("bob kill", "bob chat /bp");
		assertTrue(sawIn("bob", "§cVous n'avez pas le droit d'utiliser le sac à dos après être mort."));
	}

	@Test
	void coordsGoToTheTeamOrTheDefenders() {
		game(ERIN_DEFENDS);
		run("erin quit", "carol tp 12 64 -7", "carol chat /coords", "bob chat /coord", "carol chat /coords x");
		assertTrue(sawIn("alice", "§8§l[Coords] §r§ccarol :§r §4§l12§8§o / §4§l64§8§o / §4§l-7"));
		assertFalse(sawIn("dave", "[Coords]") || sawIn("alice", "§nbob"));
		assertTrue(sawIn("bob", "§8§l[Coords] §r§8§l§o§nbob :§r §4§l22"));
		assertTrue(sawIn("carol", "§cUsage: /coords"));
		run("carol kill", "carol chat /coords");
		assertTrue(sawIn("carol", "§cVous ne pouvez pas utiliser cette commande après être mort."));
	}

	@Test
	void gameCommandsAreRefusedInTheLobby() {
		run("join alice op", "alice chat /revive", "alice chat /sdkill bob", "alice chat /force pvp", "alice chat /heal",
				"alice chat /feed", "alice chat /coords", "alice chat /bp");
		assertEquals(6, seen("alice").stream().filter("§cCette commande n'est disponible que pendant une partie en cours."::equals).count());
		assertTrue(sawIn("alice", "§cLe scénario \"Backpack\" est désactivé."));
	}

	@Test
	void combatRulesOfTheScenarios() {
		plugin().boots = new ItemStack(Material.CHAINMAIL_BOOTS, 1, (short) 30); // the console can't wear armour
		game(SCENARIOS);
		// Before PvP, sword hits, an arrow, fall and lava all leave carol at 20 health. The sword
		// was given with durability 40 and the boots with 30, and both read 0 afterwards.
		run("dave give IRON_SWORD:40", "dave hold 0", "carol hitby dave 3", "carol hitby dave 3 ARROW", "carol hurt FALL 5", "carol hurt LAVA 5");
		assertEquals(20.0, player("carol").getHealth());
		assertEquals("0 0", player("dave").getItemInHand().getDurability() + " " + player("carol").getInventory().getBoots().getDurability());
		// Even with PvP on, snowball, egg and fishing-hook hits do no damage.
		run("alice chat /force pvp", "wait 61", "carol hitby dave 3 SNOWBALL", "carol hitby dave 3 EGG", "carol hitby dave 3 FISHING_HOOK");
		assertEquals(20.0, player("carol").getHealth());
		// The arrow and the 4.6 hit with Strength amplifier 0 together take 6.2 health: 20 to
		// 13.8.
		run("carol hitby dave 3 ARROW", "dave effect INCREASE_DAMAGE 1 0", "carol hitby dave 4.6");
		assertEquals(13.8, player("carol").getHealth(), 1e-9);
		run("wait 2", "spawn world ZOMBIE 0 65 0", "mob 0 hurtby dave 4");
		assertEquals(62, player("dave").getStatistic(Statistic.DAMAGE_DEALT));
	}

	@ParameterizedTest
	@ValueSource(booleans = {false, true})
	void teamMatesHurtEachOtherOnlyWithFriendlyFire(boolean friendlyFire) {
		// With these clicks friendly fire is on. carol and alice share a team, so carol loses 2 +
		// 2 = 4 (20 to 16) only in that case.
		game(friendlyFire ? new String[] {"alice hold 0", "alice use", "alice click 4", "alice click 13", "alice close"} : new String[0]);
		run("alice chat /force pvp", "wait 61", "carol hitby alice 2", "carol hitby alice 2 ARROW");
		assertEquals(friendlyFire ? 16.0 : 20.0, player("carol").getHealth());
	}

	@Test
	void playersAreFrozenBeforeLaunchThenTheSidebarPointsToCastleOrPortal() {
		begin();
		// At wait 3 the countdown still holds carol in place, so the move to (5, 80, 5) is undone.
		run("wait 3", "carol move 5 80 5");
		assertTrue(player("carol").getLocation().getX() != 5);
		// By 22 she can move freely, and the sidebar shows the castle line with 100 in brackets.
		run("wait 19", "carol move 100 65 0", "wait 1");
		assertEquals(100, player("carol").getLocation().getX());
		assertTrue(sidebar("carol").matches(".*§3Château : §e. §b\\(100\\).*"));
		// After the portal, the location recorded for carol is (12, 65, 0) in world_nether, and
		// the sidebar switches to a portal line with 4 in brackets.
		run("carol portal", "carol move 10 65 3", "wait 1");
		assertEquals("world_nether(12,65,0)", plugin().portail.get(player("carol").getUniqueId()).toString().replaceAll(".*@", ""));
		assertTrue(sidebar("carol").matches(".*§3Portail : §e. §b\\(4\\).*"));
	}

	@Test
	void netherPortalsAreRefusedWhenTheNetherIsOff() {
		// These lobby clicks turn the Nether off, so carol's portal is refused and she stays in
		// "world".
		game("alice hold 0", "alice use", "alice click 0", "alice click 4", "alice close");
		run("carol portal");
		assertEquals("portal refused", last("carol"));
		assertTrue(sawIn("carol", "§cLe nether est désactivé, vous ne pouvez pas vous y rendre."));
		assertEquals("world", player("carol").getWorld().getName());
	}
}
