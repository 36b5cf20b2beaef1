/*
 * Drives the lobby through the ServerTest harness: each test sends scripted command strings with
 * run, then checks player state, menu titles and lore, chat lines from last and seen, and fields
 * of plugin() directly. The private helpers only wrap run and the open-inventory chain, so lore
 * and title need the named player to have a menu open first. Step order matters in every test,
 * because a click acts on whatever view the previous command left open and because size,
 * anonymous-mode and scenario changes empty teams chosen earlier.
 */
package fr.zalnotro.pluginskydef;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Hotbar items, team and configuration menus, kits and lobby protections. */
class LobbyTest extends ServerTest {

	/** The player clicks the same slot of the open menu n times. */
	private void clicks(String name, int slot, String button, int n) {
		// Each pass sends one scripted line such as "alice click 45 left", with the button word
		// passed as it stands; an n of zero or less sends nothing.
		for (int i = 0; i < n; i++) {
			run(name + " click " + slot + " " + button);
		}
	}

	/** Lore of a slot of the menu the player has open. */
	private List<String> lore(String name, int slot) {
		// Goes through the view's top inventory, so it reads the open menu and not the player's
		// own inventory; an empty slot gives null from getItem and the chain then throws
		// NullPointerException.
		return player(name).getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getLore();
	}

	private String title(String name) {
		// With no menu open this is the player's own crafting view, which the configuration test
		// checks as container.crafting.
		return player(name).getOpenInventory().getTitle();
	}

	/** alice (op) with the configuration menu open, then the sub-menu in the given slot. */
	private void configMenu(int slot) {
		// Joins alice as op on every call, holds hotbar slot 0 and uses it, which opens the
		// Configuration menu, then clicks the sub-menu slot.
		run("join alice op", "alice hold 0", "alice use", "alice click " + slot);
	}

	/**
	 * bob, without op, is refused by the configuration item in hotbar slot 0 and the creative item
	 * in own slot 8, while own slot 2 opens the team menu and the item in slot 4 moves him from x
	 * 40 to x 0.5. For alice the creative item puts a barrier in slot 8 and empties slot 0;
	 * clicking the barrier restores adventure mode and the repeater in slot 0.
	 */
	@Test
	void hotbarItemsWorkInHandAndInTheOwnInventory() {
		run("join alice op", "join bob", "bob hold 0", "bob use");
		assertEquals("§cVous n'avez pas la permission de changer la configuration.", last("bob"));
		run("bob clickown 8");
		assertEquals("§cVous n'avez pas la permission de passer en mode créatif.", last("bob"));
		run("bob clickown 2");
		assertEquals("§8Choix des équipes", title("bob"));
		run("bob tp 40 65 40", "bob hold 4", "bob use");
		assertEquals(0.5, player("bob").getLocation().getX());
		run("alice clickown 0");
		assertEquals("§8Configuration", title("alice"));
		run("alice close", "alice hold 8", "alice use");
		assertEquals(GameMode.CREATIVE, player("alice").getGameMode());
		assertEquals(Material.BARRIER, player("alice").getInventory().getItem(8).getType());
		assertNull(player("alice").getInventory().getItem(0));
		run("alice clickown 8");
		assertEquals(GameMode.ADVENTURE, player("alice").getGameMode());
		assertEquals(Material.DIODE, player("alice").getInventory().getItem(0).getType());
		// A gamemode command does not take her out of adventure; the leave-creative message is
		// second-last in her chat, so one further line follows it.
		run("alice use", "/gamemode survival alice");
		assertEquals(GameMode.ADVENTURE, player("alice").getGameMode());
		assertEquals(Material.DIODE, player("alice").getInventory().getItem(0).getType());
		assertEquals("§bVous avez quitté le mode créatif. Vous pouvez à tout moment y revenir.", seen("alice").get(seen("alice").size() - 2));
	}

	/**
	 * Slot 9 is the team shown as RED on the board and slot 4 the defenders; two players fit in
	 * slot 9, so dave is refused and its lore lists bob then carol, and clicking slot 9 takes
	 * carol out of the defenders.
	 */
	@Test
	void teamMenuJoinsTeamsAndRefusesRepeatsAndFullTeams() {
		run("join bob", "join carol", "join dave", "bob hold 2", "bob use", "bob click 9", "bob click 9");
		assertTrue(seen("bob").contains("§cVous êtes déjà dans cette équipe."));
		run("carol hold 2", "carol use", "carol click 4", "carol click 4");
		assertTrue(seen("carol").contains("§cVous êtes déjà défenseur."));
		run("carol click 9", "dave hold 2", "dave use", "dave click 9");
		assertTrue(seen("dave").contains("§cCette équipe est déjà complète."));
		assertEquals(Arrays.asList("§ebob", "§ecarol"), lore("dave", 9));
		assertFalse(plugin().isDefender(player("carol")));
		assertTrue(plugin().board.getTeam("RED").getEntries().contains("carol"));
		run("dave click 49");
		assertTrue(seen("dave").contains("§cVous êtes déjà dans aucune équipe."));
		// Leaving through slot 49 frees bob's place without moving carol up: the lore keeps [Vide]
		// first and carol second.
		run("bob click 49");
		assertEquals("", plugin().getTeam(player("bob")));
		assertFalse(plugin().board.getTeam("RED").getEntries().contains("bob"));
		assertEquals(Arrays.asList("§8[Vide]", "§ecarol"), lore("dave", 9));
	}

	/**
	 * Slot 45 changes the team size and only an op may use it; each change empties the teams and
	 * tells their members why.
	 */
	@Test
	void woolChangesTheTeamSizeWithinOneToTenAndEmptiesTheTeams() {
		run("join alice op", "join bob", "bob hold 2", "bob use", "bob click 11", "bob click 45 left");
		assertEquals("§cVous n'avez pas la permission de changer la taille des teams.", last("bob"));
		run("alice hold 2", "alice use", "alice click 45 left");
		assertTrue(seen("bob").contains("§2Les équipes ont été vidées car leur taille a été changée."));
		assertEquals("", plugin().getTeam(player("bob")));
		// tabteams has 4 entries after the first change and 2 at size 1, so its length depends on
		// the size.
		assertEquals(4, plugin().tabteams.length);
		// Nine more left clicks would pass ten, so this checks the upper bound; twelve right
		// clicks from ten would pass one, which checks the lower bound.
		clicks("alice", 45, "left", 9);
		assertEquals(10, plugin().attaqTeamsSize);
		clicks("alice", 45, "right", 12);
		assertEquals(1, plugin().attaqTeamsSize);
		assertEquals(2, plugin().tabteams.length);
		// At size 1 the team slots refuse a choice, but slot 4 still makes bob a defender.
		run("bob click 11");
		assertEquals("§cVous ne pouvez pas choisir d'équipe quand leur taille est de 1 ou quand le scénario Mystery Teams est activé.", last("bob"));
		run("bob click 4");
		assertTrue(plugin().isDefender(player("bob")));
	}

	@Test
	void configurationMenuTeleportsOpensSubMenusAndCloses() {
		run("setblock world 10 65 10 STANDING_BANNER:0", "join alice op", "alice chat /sdsetbanner 10 65 10",
				"setblock world 20 80 20 STONE_PLATE", "setblock world 30 65 30 GOLD_PLATE", "alice chat /sdsetplate 20 80 20 30 65 30");
		// Each row is a menu slot and the x and y it teleports to: one block above the banner at
		// 10 65 10 and above each plate, at 20 80 20 and 30 65 30; every teleport also closes the
		// menu.
		int[][] targets = { { 6, 10, 66 }, { 8, 20, 81 }, { 26, 30, 66 } };
		for (int[] t : targets) {
			run("alice hold 0", "alice use", "alice click " + t[0]);
			assertEquals(t[1], player("alice").getLocation().getX());
			assertEquals(t[2], player("alice").getLocation().getY());
			assertEquals("closes §8Configuration", last("alice"));
		}
		// Each entry is the slot that opens a sub-menu, its title and the slot that goes back; for
		// "0 §8Options du Nether 49" the test clicks 0, expects that title, then clicks 49.
		String[] menus = { "0 §8Options du Nether 49", "18 §8Options de la bordure 31", "4 §8Options de la partie 31",
				"20 §8Menu des scénarios 31", "36 §8Inventaire de départ 51", "37 §8Inventaire de mort 51" };
		// One use opens the menu for the whole loop, since every back button returns to
		// Configuration.
		run("alice use");
		for (String menu : menus) {
			// Splitting once at the first space, then cutting at the last space, keeps titles that
			// contain spaces whole.
			String[] m = menu.split(" ", 2);
			run("alice click " + m[0]);
			assertEquals(m[1].substring(0, m[1].lastIndexOf(' ')), title("alice"));
			run("alice click " + m[1].substring(m[1].lastIndexOf(' ') + 1));
			assertEquals("§8Configuration", title("alice"));
		}
		// Slot 44 closes the menu, leaving the default crafting view.
		run("alice click 44");
		assertEquals("container.crafting", title("alice"));
	}

	@Test
	void netherMenuTogglesEachOptionAndStrengthStaysWithinZeroTo130() {
		configMenu(0);
		// bob opens the same menu so the test can check that alice's changes reach the lore in his
		// view too.
		run("join bob op", "bob hold 0", "bob use", "bob click 0");
		// Each slot is clicked once; the assertions give the state this leaves, not the starting
		// values.
		for (int slot : new int[] { 4, 13, 21, 22, 23, 9, 10, 18, 19, 16, 17, 25, 26 }) {
			run("alice click " + slot);
		}
		mainClass m = plugin();
		assertEquals(Arrays.asList(false, true, false, false, false, false, false, false, false, false, false, false),
				Arrays.asList(m.nether, m.lvl2, m.allonge, m.splash, m.regeneration, m.speed, m.fireresi, m.poison, m.instanthealth, m.nightvision, m.jumpboost, m.waterbreath));
		assertFalse(m.maudites);
		assertEquals("§cDésactivé", lore("bob", 4).get(0));
		// One left click on slot 31 reaches 130 and fourteen right clicks end at 0, so strength
		// stays within 0 to 130; at 0 the lore reads Désactivé, and two left clicks from 0 show
		// +20% in bob's view.
		run("alice click 31 left");
		assertEquals(130, m.nerfstrength);
		clicks("alice", 31, "right", 14);
		assertEquals(0, m.nerfstrength);
		assertEquals("§cDésactivé", lore("alice", 31).get(0));
		clicks("alice", 31, "left", 2);
		assertEquals("§a+20%", lore("bob", 31).get(0));
	}

	@Test
	void borderMenuKeepsSizesInBoundsAndSpeedWrapsAround() {
		configMenu(18);
		// Seven left clicks on slot 8 stop at 4000; the five clicks that follow bring the start
		// size from 4000 to 3350.
		clicks("alice", 8, "left", 7);
		assertEquals(4000, plugin().borderInit);
		run("alice click 7", "alice click 6", "alice click 0", "alice click 1", "alice click 2");
		assertEquals(3350, plugin().borderInit);
		clicks("alice", 20, "left", 6);
		run("alice click 19", "alice click 18");
		assertEquals(50, plugin().borderFin);
		run("alice click 24", "alice click 25", "alice click 26");
		assertEquals(700, plugin().borderFin);
		// Slot 22's lore shows the final size 700 and half of it, 350, as the corner coordinates.
		assertEquals("§b§l700§3x§b§l700  §1§o(§9§o350§1§o;§9§o-350§1§o)", lore("alice", 22).get(0));
		// Two right clicks on slot 13 end at 10.0 and a left click at 10.0 gives 0.5, so the speed
		// wraps instead of stopping.
		clicks("alice", 13, "right", 2);
		assertEquals(10.0, plugin().vitesseBorder);
		run("alice click 13 left");
		assertEquals(0.5, plugin().vitesseBorder);
	}

	@Test
	void gameOptionsKeepTimesInBoundsAndFriendlyFireReachesEveryTeam() {
		configMenu(4);
		// Eleven left clicks on slot 8 stop pvptime at 120, and five clicks on the other buttons
		// bring it to 104.
		clicks("alice", 8, "left", 11);
		assertEquals(120, plugin().pvptime);
		run("alice click 7", "alice click 6", "alice click 0", "alice click 1", "alice click 2");
		assertEquals(104, plugin().pvptime);
		// bordertime stops at 10 after six left clicks on slot 18, drops to 4 with slots 19 and
		// 20, and reaches 20 with slots 24 to 26.
		clicks("alice", 18, "left", 6);
		assertEquals(10, plugin().bordertime);
		run("alice click 19", "alice click 20");
		assertEquals(4, plugin().bordertime);
		run("alice click 24", "alice click 25", "alice click 26");
		assertEquals(20, plugin().bordertime);
		// Slot 13 sets friendly fire on the board teams, the defenders included; a second click
		// turns it off again.
		run("alice click 13");
		assertTrue(plugin().board.getTeam("ORANGE").allowFriendlyFire());
		assertTrue(plugin().board.getTeam("Défenseurs").allowFriendlyFire());
		assertEquals("§aActivé", lore("alice", 13).get(0));
		run("alice click 13");
		assertFalse(plugin().board.getTeam("RED").allowFriendlyFire());
	}

	@Test
	void anonymousModeEmptiesEveryTeamAndHidesNames() {
		run("join bob", "join carol", "join dave");
		// bob and carol become defenders through slot 4 and dave joins the team in slot 11 before
		// the mode is turned on.
		for (String[] choice : new String[][] { { "bob", "4" }, { "carol", "4" }, { "dave", "11" } }) {
			run(choice[0] + " hold 2", choice[0] + " use", choice[0] + " click " + choice[1], choice[0] + " close");
		}
		configMenu(2);
		assertTrue(plugin().modeAnonyme);
		assertTrue(plugin().defensTeam.isEmpty());
		assertTrue(plugin().board.getTeam("Défenseurs").getEntries().isEmpty());
		assertEquals("", plugin().getTeam(player("dave")));
		// GREEN's prefix drops to §f while the mode is on and returns to §2 once it is off.
		assertEquals("§f", plugin().board.getTeam("GREEN").getPrefix());
		assertTrue(seen("bob").contains("§2Les équipes ont été vidées car le Mode Anonyme a été ajouté."));
		assertEquals("§aActivé", lore("alice", 2).get(0));
		run("dave use", "dave click 11");
		assertEquals("§e§k????????", lore("dave", 11).get(0));
		run("alice click 2");
		assertFalse(plugin().modeAnonyme);
		assertEquals("§2", plugin().board.getTeam("GREEN").getPrefix());
		// Turning the mode off leaves attaquantsTotal empty as well.
		assertTrue(plugin().attaquantsTotal.isEmpty());
	}

	@Test
	void scenariosToggleAndMysteryTeamsRemakesTheTeams() {
		run("join bob", "join carol", "join dave", "bob hold 2", "bob use", "bob click 9", "bob close");
		for (String name : new String[] { "carol", "dave" }) {
			run(name + " hold 2", name + " use", name + " click 4", name + " close");
		}
		configMenu(20);
		// Slots 1 to 13 except 2 and 3 each switch one scenario on; slot 3 steps vanillaplus and
		// slot 2 changes fastsmelting, so neither is a plain flag.
		for (int slot = 1; slot <= 13; slot++) {
			if (slot != 2 && slot != 3) {
				run("alice click " + slot);
			}
		}
		mainClass m = plugin();
		assertTrue(m.cutClean && m.fireless && m.cateyes && m.hasteyboys && m.veinminer && m.timber && m.backpack
				&& m.unbreakable && m.fireenchantless && m.nofall && m.rodless);
		// Mystery Teams clears chosen teams and defenders, turns on friendly fire and whitens the
		// team prefixes, and the team menu then refuses choices.
		run("alice click 0");
		assertTrue(m.mysteryTeams);
		assertEquals("", m.getTeam(player("bob")));
		assertTrue(m.defensTeam.isEmpty());
		assertTrue(m.board.getTeam("RED").allowFriendlyFire());
		assertEquals("§f", m.board.getTeam("RED").getPrefix());
		run("bob hold 2", "bob use", "bob click 9");
		assertTrue(last("bob").startsWith("§cVous ne pouvez pas choisir d'équipe"));
		// Twenty clicks each way overshoot both ends, showing vanillaplus held within 0.5 to 10.0.
		clicks("alice", 3, "left", 20);
		assertEquals(10.0, m.vanillaplus);
		clicks("alice", 3, "right", 20);
		assertEquals(0.5, m.vanillaplus);
		// fastsmelting reads 10 here and another slot 2 click leaves it at 10; after slot 4, ten
		// left clicks on slot 2 stop at 1, which slot 4's lore shows as (1s).
		run("alice click 2", "alice click 6");
		assertEquals(10, m.fastsmelting);
		run("alice click 2");
		assertEquals(10, m.fastsmelting);
		run("alice click 4");
		clicks("alice", 2, "left", 10);
		assertEquals(1, m.fastsmelting);
		assertEquals(Arrays.asList("§aActivé", "§b(1s)"), lore("alice", 4));
		// Turning Mystery Teams off restores RED's §c prefix.
		run("alice click 13", "alice click 0");
		assertFalse(m.mysteryTeams);
		assertEquals("§c", m.board.getTeam("RED").getPrefix());
	}

	@Test
	void kitsAreShownEditedByOneOpAtATimeAndSaved() {
		run("join alice op", "join bob op", "join carol", "carol chat /inv");
		// A non-op gets no edit button in slot 46 of the kit view, and /finish outside an edit is
		// refused.
		assertNull(player("carol").getOpenInventory().getTopInventory().getItem(46));
		run("carol chat /finish");
		assertTrue(seen("carol").contains("§cVous ne pouvez utiliser cette commande que dans l'inventaire de départ ou de mort."));
		// Editing puts alice in creative with hotbar slot 8 cleared; while she edits, bob is
		// refused the same kit.
		run("alice chat /inv", "alice click 46");
		assertEquals(GameMode.CREATIVE, player("alice").getGameMode());
		assertNull(player("alice").getInventory().getItem(8));
		run("bob chat /inv", "bob click 46");
		assertEquals("§cQuelqu'un change déjà cet inventaire.", last("bob"));
		run("alice give IRON_SWORD", "alice chat /finish");
		assertEquals(GameMode.ADVENTURE, player("alice").getGameMode());
		// /finish saves her inventory into inv_depart, whose slot 0 appears at slot 36 of the kit
		// view that carol opens.
		assertEquals(Material.IRON_SWORD, plugin().inv_depart[0].getType());
		assertTrue(seen("alice").contains("§3Vous avez sauvegardé l'inventaire de départ."));
		run("carol chat /inv");
		assertEquals(Material.IRON_SWORD, player("carol").getOpenInventory().getTopInventory().getItem(36).getType());
		// bob's edit loads the saved kit into his own inventory.
		run("bob chat /inv", "bob click 46");
		assertEquals(Material.IRON_SWORD, player("bob").getInventory().getItem(0).getType());
		// Leaving creative through /gamemode also ends an edit: alice's five arrows go into
		// inv_mort, which holds 36 entries, she is back in the death-inventory menu and her
		// repeater is back in slot 0.
		run("/gamemode adventure bob", "alice hold 0", "alice use", "alice click 37", "alice click 46",
				"alice give ARROW 5", "/gamemode adventure alice");
		assertEquals(new ItemStack(Material.ARROW, 5), plugin().inv_mort.get(0));
		assertEquals(36, plugin().inv_mort.size());
		assertEquals("§8Inventaire de mort", title("alice"));
		assertEquals(Material.DIODE, player("alice").getInventory().getItem(0).getType());
		run("carol chat /invmort");
		assertEquals(5, player("carol").getOpenInventory().getTopInventory().getItem(0).getAmount());
	}

	@Test
	void lobbyProtectsPlayersAndMobs() {
		run("join alice op", "join bob", "bob hurt FALL 5", "bob hitby alice 3", "bob give ARROW 2", "bob hold 1", "bob drop");
		assertEquals(1.0, player("bob").getHealth());
		assertEquals("drop refused", last("bob"));
		// Food set low is raised back to 20 once bob moves.
		player("bob").setFoodLevel(5);
		run("bob move 3 65 3");
		assertEquals(20, player("bob").getFoodLevel());
		// alice in creative may drop the arrow, but bob may not pick it up.
		run("alice hold 8", "alice use", "alice give ARROW 1", "alice hold 0", "alice drop", "bob pickup");
		assertEquals("drops ARROW:0 x1", last("alice"));
		assertEquals("pick-up refused", last("bob"));
		// The spawner zombie is cancelled, so the cow takes id 1; the zombie targeting bob is
		// removed and the cow is not, bob's hit on the cow is cancelled while alice's lands for
		// 2.0, and bob's right-click on alice is cancelled while hers on bob is not.
		run("spawn world ZOMBIE 5 65 5", "spawn world ZOMBIE 5 65 5 SPAWNER", "spawn world COW 6 65 6", "mob 0 target bob", "mob 1 target bob",
				"mob 1 hurtby bob 2", "mob 1 hurtby alice 2", "bob rightclick alice", "alice rightclick bob");
		String out = output();
		assertTrue(out.contains("spawn cancelled: ZOMBIE"));
		assertTrue(out.contains("ZOMBIE #0 does not target bob (removed)"));
		assertFalse(out.contains("COW #1 does not target bob (removed)"));
		assertTrue(out.contains("damage cancelled: COW #1"));
		assertTrue(out.contains("COW #1 takes 2.0"));
		assertTrue(out.contains("right-click on alice cancelled"));
		assertFalse(out.contains("right-click on bob cancelled"));
	}

	@Test
	void rejoinKeepsTheTeamChosenInTheMenu() {
		// bob picks the team in slot 13, quits and joins again; he stays in BROWN, is named once
		// in the first pseudosteams list and is still on the board team, so rejoining adds no
		// duplicate.
		run("join alice op", "join bob", "bob hold 2", "bob use", "bob click 13", "bob quit", "join bob", "bob hold 2", "bob use");
		assertEquals("BROWN", plugin().getTeam(player("bob")));
		assertEquals("§ebob", lore("bob", 13).get(0));
		assertEquals(1, plugin().pseudosteams.get(0).stream().filter("bob"::equals).count());
		assertTrue(plugin().board.getTeam("BROWN").getEntries().contains("bob"));
	}
}
