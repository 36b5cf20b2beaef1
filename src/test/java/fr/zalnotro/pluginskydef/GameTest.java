package fr.zalnotro.pluginskydef;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A whole game from the green clay of the configuration menu to its end. */
class GameTest extends ServerTest {

	@BeforeEach
	void arena() {
		// Every game test starts from a standing banner and both pressure plates registered, since
		// the green clay refuses to start without them.
		run("join alice op", "join bob", "join carol",
				"setblock world 10 70 10 STANDING_BANNER", "setblock world 20 80 20 STONE_PLATE", "setblock world 20 64 25 GOLD_PLATE",
				"alice chat /sdsetbanner 10 70 10", "alice chat /sdsetplate 20 80 20 20 64 25");
	}

	/** bob defends, carol picks the first colour team, alice picks none; then the op clicks the green clay. */
	private void teamsAndStart() {
		// Slot 4 of the team menu makes bob a defender and slot 9 puts carol in RED; alice joins
		// no team and is still given one at start.
		run("bob hold 2", "bob use", "bob click 4", "carol hold 2", "carol use", "carol click 9");
		// Slot 31 of the configuration menu is the green clay.
		run("alice hold 0", "alice use", "alice click 31");
	}

	private List<String> sidebar(String name) {
		return server.sidebar(player(name));
	}

	/**
	 * Horizontal distance from x = 0, z = 0 only; height is ignored because attackers are spread
	 * on a circle of radius 450 around that point.
	 */
	private double fromCentre(String name) {
		Location at = player(name).getLocation();
		return Math.sqrt(at.getX() * at.getX() + at.getZ() * at.getZ());
	}

	@Test
	void greenClaySetsEveryoneUpAndPlacesTheTeamsOnTheCircle() {
		teamsAndStart();
		// State 1 is the running game; the lobby is 0.
		assertEquals(1, plugin().etat);
		for (String name : new String[] {"alice", "bob", "carol"}) {
			assertEquals(GameMode.SURVIVAL, player(name).getGameMode());
			assertEquals(20.0, player(name).getHealth());
			assertTrue(player(name).hasPotionEffect(PotionEffectType.BLINDNESS));
		}
		// Start reports the offline-removal list even when nobody was removed, here as an empty
		// list.
		assertTrue(saw("alice", "§3Les joueurs suivants ont été enlevé de leur équipe : §6[]"));
		assertEquals("RED", plugin().getTeam(player("alice")));
		// The defender lands 2 blocks along x and 2 up from the top plate: 20 80 20 gives 22 82
		// 20.
		assertEquals(new Location(plugin().world0, 22, 82, 20), player("bob").getLocation());
		run("wait 15");
		assertTrue(saw("bob", "subtitle: [14/14]"));
		assertEquals(450, fromCentre("alice"), 1);
		// Members of one team share a single spawn point on the circle.
		assertEquals(player("carol").getLocation(), player("alice").getLocation());
		assertEquals(new Location(plugin().world0, 22, 82, 20), player("bob").getLocation());
		// Walking during the countdown must not move alice off her spot.
		run("alice move 0 75 0", "wait 3");
		assertEquals(450, fromCentre("alice"), 1);
		assertTrue(saw("carol", "title: §2§l5"));
		// The countdown shows 3 just before the last message, and the XP level follows the same
		// count.
		assertEquals("title: §6§l3", seen("carol").get(seen("carol").size() - 2));
		assertEquals(3, player("carol").getLevel());
	}

	@Test
	void greenClayRefusesWithoutBannerPlatesNetherOrDuringPregeneration() {
		// The checks run in a fixed order: bottom plate, top plate, banner, nether, pregeneration.
		// Each step fixes the previous failure to reach the next one.
		run("setblock world 20 64 25 AIR", "alice hold 0", "alice use", "alice click 31");
		assertEquals("§cLa plaque de pression du bas n'a pas été configurée, vous ne pouvez pas lancer la partie.", last("alice"));
		// Any of these plate kinds counts, and a wall banner with data 2 is accepted below.
		run("setblock world 20 64 25 WOOD_PLATE", "setblock world 20 80 20 STONE", "alice use", "alice click 31");
		assertEquals("§cLa plaque de pression du haut n'a pas été configurée, vous ne pouvez pas lancer la partie.", last("alice"));
		run("setblock world 20 80 20 IRON_PLATE", "setblock world 10 70 10 AIR", "alice use", "alice click 31");
		assertEquals("§cLa bannière n'a pas été configurée, vous ne pouvez pas lancer la partie.", last("alice"));
		run("setblock world 10 70 10 WALL_BANNER:2", "nether off", "alice use", "alice click 31");
		assertEquals("§cLe nether est actuellement désactivé sur le serveur. Il ne pourra pas se générer correctement.", last("alice"));
		// Slot 24 starts pregeneration, which blocks the start until it is over.
		run("nether on", "alice use", "alice click 24", "alice click 31");
		assertEquals("§cLa map est en cours de prégénération. Vous ne pouvez pas commencer la partie", last("alice"));
		// A refused start leaves the lobby untouched.
		assertEquals(0, plugin().etat);
		assertEquals(GameMode.ADVENTURE, player("bob").getGameMode());
	}

	@Test
	void soloAttackersAreSpreadOneByOneWithTheirOwnBackpack() {
		// A right click on the wool lowers the team size; the test relies on this giving solo
		// attackers.
		run("alice hold 2", "alice use", "alice click 45 right", "bob hold 2", "bob use", "bob click 4");
		// Slot 20 opens the scenario menu and slot 9 is toggled there. Then 31 returns and 31
		// starts; the backpack checks below rely on that toggle.
		run("alice hold 0", "alice use", "alice click 20", "alice click 9", "alice click 31", "alice click 31", "wait 3");
		assertTrue(saw("bob", "subtitle: [2/2]"));
		assertEquals(450, fromCentre("alice"), 1);
		// Two solo attackers sit on opposite sides of the circle, so their x values sum to about
		// 0.
		assertEquals(0, player("alice").getLocation().getX() + player("carol").getLocation().getX(), 1);
		// Solo attackers get a backpack under their own name, defenders one under the team name, 9
		// slots each.
		assertEquals(9, plugin().sacados.get("alice").getSize());
		assertEquals(9, plugin().sacados.get("Défenseurs").getSize());
		assertEquals(new Location(plugin().world0, 22, 82, 20), player("bob").getLocation());
	}

	@Test
	void gameClockCountsDownHandsTheKitAndKeepsEachSidebar() {
		// The starting kit gets an iron sword so that bob's slot 0 can be checked once the game
		// runs.
		run("join dave", "alice chat /inv", "alice click 46", "alice hold 3", "alice give IRON_SWORD", "alice chat /finish");
		teamsAndStart();
		// dave leaves after the start and is still counted: 4 players, 3 attackers.
		run("wait 5", "dave quit", "wait 17");
		assertTrue(saw("carol", "title: §c§l1"));
		assertTrue(saw("carol", "§aLancement de la partie en cours..."));
		assertTrue(saw("carol", "§3§l[Sky Defender] §7Début de l'épisode 1 !"));
		assertEquals(0, player("carol").getLevel());
		assertEquals(Material.IRON_SWORD, player("bob").getInventory().getItem(0).getType());
		List<String> lines = sidebar("carol");
		assertEquals("§e-- §3§lSky Defender §e--", lines.get(0));
		assertTrue(lines.contains("§3Episode §b§l1"));
		assertTrue(lines.contains("§6Joueurs : §e§l4"));
		assertTrue(lines.contains("§r§5Attaquants : §r§9§l3§r"));
		assertTrue(lines.contains("§5Défenseurs : §9§l1"));
		assertTrue(lines.contains("§5Equipe : §9§l0"));
		// The castle figure is the horizontal distance to the centre. For bob at 22, 20 it is
		// sqrt(484 + 400) ≈ 29.7, shown as (30).
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("§3Château : ") && l.endsWith("(450)")));
		assertTrue(sidebar("bob").stream().anyMatch(l -> l.startsWith("§3Château : ") && l.endsWith("(30)")));
		assertTrue(player("alice").hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE));
		assertFalse(saw("alice", "§aL'invulnérabilité est terminée."));
		run("wait 30");
		assertTrue(saw("alice", "§aL'invulnérabilité est terminée."));
		assertFalse(player("alice").hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE));
		assertTrue(sidebar("alice").contains(String.format("§6Durée : §e§l00§6:§e§l%02d", SkyDefTimer.timerSkyDef - 1)));
		// The game starts about 22 waits in, so 5 + 17 + 30 + 1170 = 1222 puts episode 2 at 1200
		// waits after the start.
		run("wait 1170");
		assertTrue(saw("bob", "§3§l[Sky Defender] §7Début de l'épisode 2 !"));
		assertTrue(sidebar("bob").contains("§3Episode §b§l2"));
		assertTrue(sidebar("bob").contains("§5Pvp : §a§lActivé"));
	}

	@Test
	void pvpAndBorderComeOnTimeAndNetherPlayersAreBroughtBack() {
		// These clicks drive the game options down to PvP at 1 and border at 2, then toggle
		// scenario slot 5. Both values are checked right after.
		run("alice hold 0", "alice use", "alice click 4", "alice click 0", "alice click 1");
		run("alice click 2", "alice click 2", "alice click 2", "alice click 2");
		run("alice click 18", "alice click 18", "alice click 18", "alice click 18", "alice click 18", "alice click 19");
		run("alice click 20", "alice click 20", "alice click 20", "alice click 31", "alice click 20", "alice click 5", "alice click 31");
		assertEquals(1, plugin().pvptime);
		assertEquals(2, plugin().bordertime);
		run("bob hold 2", "bob use", "bob click 4", "alice click 31", "wait 22");
		// The PvP warning comes one minute ahead, so with PvP at 1 it appears at the start.
		assertTrue(saw("alice", "§3§l[Sky Defender] §7Le PvP s'activera dans 1 minute !"));
		assertTrue(player("carol").hasPotionEffect(PotionEffectType.NIGHT_VISION));
		// Invisibility moves bob into the invi team until the effect ends, after which he returns
		// to the defenders.
		run("carol portal", "bob effect INVISIBILITY 10", "wait 2");
		assertTrue(plugin().invi.getEntries().contains("bob"));
		assertTrue(sidebar("carol").contains("§3Portail : §e➡ §b(0)"));
		run("wait 10");
		assertTrue(plugin().board.getTeam("Défenseurs").getEntries().contains("bob"));
		// 22 + 2 + 10 + 50 = 84 waits is past the start plus 60 for PvP. It is still short of
		// start plus 120 for the border, which arrives by 144.
		run("wait 50");
		assertTrue(saw("bob", "§3§l[Sky Defender] §7Le PvP est désormais activé !"));
		assertTrue(plugin().pvpenabled);
		assertFalse(saw("bob", "§3§l[Sky Defender] §7La Bordure se rapproche du centre !"));
		run("wait 60");
		assertTrue(saw("bob", "§3§l[Sky Defender] §7La Bordure se rapproche du centre !"));
		// When the border starts moving, players in the nether come back to the main world at y
		// 200 with resistance, which wears off later.
		assertEquals(plugin().world0, player("carol").getWorld());
		assertEquals(200, player("carol").getLocation().getY());
		assertTrue(player("carol").hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE));
		double size = plugin().wb.getSize();
		run("wait 100");
		assertTrue(plugin().wb.getSize() < size && plugin().wb.getSize() > 300);
		assertFalse(player("carol").hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE));
	}

	@Test
	void defendersWinWhenNoAttackerIsLeft() {
		teamsAndStart();
		// One attacker dying is no win while another attacker lives.
		run("wait 22", "carol die");
		assertFalse(saw("bob", "§6§lVictoire des §8§l§oDéfenseurs§6§l !"));
		run("alice die", "wait 2");
		assertTrue(saw("carol", "§6§lVictoire des §8§l§oDéfenseurs§6§l !"));
		assertTrue(saw("carol", "title: §6§lVictoire des "));
		assertTrue(sawIn("alice", "§calice§f§l est mort.§r\nalice died"));
		// A defender win skips the fallen-defence message.
		assertFalse(saw("alice", "§3§l[Sky Defender] §e§lLa Défense est tombée ! §r§eLa première personne à casser la bannière remportera la partie."));
		// The dead are respawned at a living defender's place rather than left dead.
		assertEquals(player("bob").getLocation(), player("alice").getLocation());
		assertFalse(player("alice").isDead());
		assertEquals(3, server.getEntities().stream().filter(e -> e.getType().name().equals("FIREWORK")).count());
		// After the end the sidebar switches to the kill board; both deaths count as PvE.
		assertEquals(Arrays.asList(" §0--- §1§l§oKills §0--- ", "§c§r§5§l§oPvE 2"), sidebar("bob"));
	}

	@Test
	void attackersWinByBreakingTheBannerOnceTheDefenceHasFallen() {
		teamsAndStart();
		run("wait 22", "alice break 10 70 10");
		// Before the defence falls the banner cannot be broken, even with PvP forced on.
		assertEquals("§cVous ne pouvez pas casser la bannière.", seen("alice").get(seen("alice").size() - 2));
		run("alice chat /force pvp", "wait 60", "alice break 10 70 10");
		assertEquals("§cVous ne pouvez pas casser la bannière.", seen("alice").get(seen("alice").size() - 2));
		// Killing the only defender makes the defence fall and opens the banner to attackers.
		run("bob hitby carol 30", "wait 1");
		assertTrue(saw("alice", "§3§l[Sky Defender] §e§lLa Défense est tombée ! §r§eLa première personne à casser la bannière remportera la partie."));
		run("alice break 10 70 10", "wait 2");
		assertTrue(saw("bob", "§6§lVictoire de l'équipe §cRED§6§l !"));
		assertTrue(sawIn("bob", "§8§l§o§nbob§f§l a été tué(e) par §r§ccarol§f§l.§r\nbob was slain by carol"));
		assertEquals(player("alice").getLocation(), player("bob").getLocation());
		assertEquals(Arrays.asList(" §0--- §1§l§oKills §0--- ", "§a§r§f§lcarol 1"), sidebar("alice"));
		assertEquals(Material.AIR, plugin().world0.getBlockAt(10, 70, 10).getType());
	}

	@Test
	void bypassKeepsTheGameGoingUntilADrawEndsIt() {
		teamsAndStart();
		// With bypass on, a game with everyone dead keeps running; turning it off lets the next
		// check declare a draw.
		run("wait 22", "alice chat /bypass true", "alice die", "carol die", "bob die", "wait 3");
		assertFalse(saw("bob", "§6§lEgalité ! §6§lPersonne ne gagne !"));
		assertFalse(plugin().partieterminee);
		run("alice chat /bypass false", "wait 2");
		assertTrue(saw("bob", "§6§lEgalité ! §6§lPersonne ne gagne !"));
		// At the end players become spectators at the banner with the teleport menu in slot 0.
		assertEquals(new Location(plugin().world0, 10, 70, 10), player("carol").getLocation());
		assertEquals(GameMode.SPECTATOR, player("carol").getGameMode());
		assertEquals("§9Menu de téléportation", player("carol").getInventory().getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	void teamLeaveOfflineTakesAbsentPlayersOutAndTellsTheOps() {
		run("join dave", "join erin", "dave hold 2", "dave use", "dave click 9", "erin hold 2", "erin use", "erin click 4");
		// Any argument is refused with the usage line.
		run("dave quit", "erin quit", "bob chat /teamleaveoffline now");
		assertEquals("§cUsage: /teamleaveoffline", last("bob"));
		run("bob chat /teamleaveoffline");
		String report = "§3Les joueurs suivants ont été enlevé de leur équipe : §6[dave, erin]";
		// The report goes to the ops and the sender, not to other players.
		assertTrue(saw("alice", report));
		assertTrue(saw("bob", report));
		assertFalse(saw("carol", report));
		assertFalse(plugin().defensTeam.contains("erin"));
		assertFalse(plugin().attaquantsTotal.contains("dave"));
		// dave's slot in the team table is emptied.
		assertEquals("", plugin().tabteams[1][0]);
		assertFalse(plugin().board.getTeam("RED").getEntries().contains("dave"));
	}

	@Test
	void anonymousGameHidesTheTabListUntilThePluginIsDisabled() {
		// Slot 2 of the configuration menu is anonymous mode; the tab list stays empty for
		// everyone until the plugin is reloaded.
		run("alice hold 0", "alice use", "alice click 2", "alice click 31", "wait 22");
		assertTrue(server.tabList(player("bob")).isEmpty());
		assertTrue(server.tabList(player("alice")).isEmpty());
		assertEquals("", player("carol").getPlayerListName());
		run("/rl");
		assertEquals(3, server.tabList(player("bob")).size());
		assertEquals(3, server.tabList(player("alice")).size());
	}
}
