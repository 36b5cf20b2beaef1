/*
 * Drives the plugin's admin and chat commands through script lines passed to run(), then checks
 * the lines each player received, the saved config text and the plugin's public fields. In the
 * scripts, "join alice op" makes alice an operator, "chat" lines starting with a slash are sent as
 * commands, and a bare slash line is run by the console. Order matters in several tests: a banner
 * or pressure plate must be placed with setblock before /sdsetbanner or /sdsetplate accepts it,
 * and once the game is started from the menu the arena commands are refused. The helpers count
 * matching lines, compare block positions and cast worlds to CraftWorld so that chunk counts can
 * be read.
 */
package fr.zalnotro.pluginskydef;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.junit.jupiter.api.Test;

/** Server commands, messages and arena setup, played on the console. */
class AdminCommandsTest extends ServerTest {

	/**
	 * The refusal /sdsetbanner sends for a block that is not a banner; the two clickable lines
	 * come right after it.
	 */
	private static final String NOT_BANNER = "§cLe bloc sélectionné n'est pas une bannière.";

	/**
	 * Counts the lines that contain the text anywhere, so a fragment such as "pas dans la bonne
	 * dimension" matches the whole message; a line is counted once even if the text appears in it
	 * twice.
	 */
	private long count(String name, String text) {
		return seen(name).stream().filter(line -> line.contains(text)).count();
	}

	/**
	 * Compares block coordinates only: a player at 14.5, 66.0, 10.5 has block coordinates 14, 66,
	 * 10 and counts as being at (14, 66, 10).
	 */
	private boolean at(String name, int x, int y, int z) {
		Location l = player(name).getLocation();
		return l.getBlockX() == x && l.getBlockY() == y && l.getBlockZ() == z;
	}

	/**
	 * The cast gives access to getLoadedChunkCount() and isChunkLoaded(), which the pre-generation
	 * tests read.
	 */
	private CraftWorld world(String name) {
		return (CraftWorld) server.getWorld(name);
	}

	@Test
	void sdreloadKicksEveryoneAndReloadsKeepingTheConfig() throws Exception {
		// The banner is set before the reload so that the test can later check that its
		// coordinates come back from the saved config.
		run("join alice op", "join bob", "setblock world 10 65 10 STANDING_BANNER:0", "alice chat /sdsetbanner 10 65 10");
		mainClass before = plugin();
		// An argument to /sdreload only gets the usage line; nobody is kicked, so alice is still
		// online.
		run("bob chat /sdreload now");
		assertEquals("§cUsage: /sdreload", last("bob"));
		assertTrue(player("alice").isOnline());
		run("bob chat /sdreload");
		// alice's kick line is checked as her second-to-last line, not her last.
		assertEquals("kicked: Serveur rechargé, vous pouvez vous connecter", seen("alice").get(seen("alice").size() - 2));
		assertTrue(count("bob", "kicked: Serveur rechargé, vous pouvez vous connecter") == 1);
		assertFalse(player("alice").isOnline() || player("bob").isOnline());
		// A different plugin instance shows that the plugin was really reloaded, not reset in
		// place.
		assertNotSame(before, plugin());
		assertTrue(output().contains("§aReload complete."));
		assertEquals(10, plugin().xBanner);
		assertEquals(65, plugin().yBanner);
		// After rejoining, /info shows the banner coordinates read back from the config by the new
		// instance.
		run("join alice op", "alice chat /info");
		assertEquals(1, count("alice", "§5Bannière : §b(§9§l10§b;§9§l65§b;§9§l10§b)"));
	}

	@Test
	void sdForwardsToTheSubCommandWithItsArguments() throws Exception {
		// /sd passes "setplate" and the six numbers on as /sdsetplate: (5, 65, 5) becomes the
		// upper plate and (7, 65, 5) the lower one, saved under "bas".
		run("join alice op", "setblock world 5 65 5 STONE_PLATE:0", "setblock world 7 65 5 IRON_PLATE:0",
				"alice chat /sd setplate 5 65 5 7 65 5");
		// The message for the lower plate is the last line, so it comes after the message for the
		// upper plate.
		assertEquals("§3§lVous avez déplacé les coordonnées de la plaque du bas en §b§l7§3 ; §b§l65§3 ; §b§l5§3.", last("alice"));
		assertTrue(config().contains("bas:\n      x: 7"));
		// /sd with no sub-command, or with an unknown one, gets the server's generic
		// unknown-command text.
		run("alice chat /sd");
		assertEquals("Unknown command. Type \"/help\" for help.", last("alice"));
		run("alice chat /sd nothing 1 2");
		assertEquals("Unknown command. Type \"/help\" for help.", last("alice"));
	}

	@Test
	void bypassShowsSetsAndRefusesWrongUse() {
		// Seven commands: show the value, set true, set true again (refused), "True" and two
		// arguments (each gets the usage line, hence a count of 2), then false twice (the second
		// is refused).
		run("join alice op", "alice chat /bypass", "alice chat /bypass true", "alice chat /bypass true",
				"alice chat /bypass True", "alice chat /bypass true false", "alice chat /bypass false", "alice chat /bypass false");
		List<String> lines = seen("alice");
		assertTrue(lines.contains("§aBypass equals false"));
		// indexOf gives the first matching line, so this checks that the refusal comes after the
		// successful set.
		assertTrue(lines.indexOf("Bypass set to true") < lines.indexOf("§cBypass already equals true"));
		assertEquals(2, count("alice", "§cUsage: /bypass <false/true>"));
		assertTrue(lines.indexOf("Bypass set to false") < lines.indexOf("§cBypass already equals false"));
		assertFalse(plugin().bypass);
		// A bare slash line runs as the console, which can also change bypass.
		run("/bypass true");
		assertTrue(plugin().bypass);
	}

	@Test
	void tabteamsPrintsTheColumnsAndEachPlayersTeam() {
		// bob and carol each click slot 9 of the menu opened from hotbar slot 2, which puts them
		// in RED; alice clicks slot 4, which makes her a defender, and closes the menu before
		// /tabteams.
		run("join alice op", "join bob", "join carol", "bob hold 2", "bob use", "bob click 9", "carol hold 2", "carol use",
				"carol click 9", "alice hold 2", "alice use", "alice click 4", "alice close", "alice chat /tabteams");
		List<String> lines = seen("alice");
		// Each colour row lists up to three names separated by " --- ". RED, which has players, is
		// marked with §a; the empty rows are marked with §c.
		int first = lines.indexOf("§a§lRED --- bob --- carol --- ");
		assertTrue(first > 0);
		assertEquals("§c§lGREEN ---  ---  --- ", lines.get(first + 1));
		// There are 14 colour rows, first to first + 13, ending with ORANGE; then comes one line
		// per player: alice at first + 14, bob at first + 15, and carol's line is the last one
		// sent.
		assertEquals("§c§lORANGE ---  ---  --- ", lines.get(first + 13));
		assertEquals("§balice --- Défenseurs", lines.get(first + 14));
		assertEquals("§ebob --- RED", lines.get(first + 15));
		assertEquals("§bcarol --- RED", last("alice"));
	}

	@Test
	void infoPrintsTheSettingsAndActiveScenarios() {
		// The default settings: PvP at 20 minutes, border at 1 hour, no scenarios and the Nether
		// on.
		run("join alice op", "join bob", "bob chat /info");
		assertEquals(1, count("bob", "§5PvP : §920mn§r\n§5Bordure : §91h0mn§r\n§5Equipes : §90 Défenseurs §e§lVS §9TO2 d'attaquants"));
		assertEquals(1, count("bob", "§b§lScénarios§r\n§8(Aucun)"));
		assertEquals(1, count("bob", "§5Nether : §aActivé\n"));
		// Through the menu alice opens the scenarios (slot 20) and turns on two of them, then the
		// console turns the Nether off; the second /info then lists those two scenarios with their
		// descriptions.
		run("alice use", "alice click 20", "alice click 1", "alice click 9", "alice close", "nether off", "bob chat /info");
		assertEquals(1, count("bob", "§5Cut Clean : §9Les minerais s'obtiennent directement cuits en minant.§r\n"
				+ "§5Backpack : §9Un sac à dos commun à l'équipe est disponible avec la commande /bp.§r\n"));
		assertEquals(1, count("bob", "§5Nether : §cDésactivé\n"));
		// The strength line is unchanged, so it is found once in each of bob's two /info outputs.
		assertEquals(2, count("bob", "§5Force : §a+130%"));
		// /info takes no arguments.
		run("bob chat /info more");
		assertEquals(1, count("bob", "§cUsage: /info"));
	}

	@Test
	void sdsayBroadcastsAndMeAndSayAreForOpsOnly() {
		// /sdsay joins its arguments, each followed by a space, so "hello all" arrives as "hello
		// all " to every player, the sender included.
		run("join alice op", "join bob", "bob chat /sdsay hello all");
		assertEquals("§3§l[Sky Defender] §6§obob : §e§lhello all ", last("alice"));
		assertEquals("§3§l[Sky Defender] §6§obob : §e§lhello all ", last("bob"));
		run("bob chat /sdsay");
		assertEquals("§cUsage: /sdsay <message>", last("bob"));
		String refused = "§cI'm sorry, but you do not have permission to perfom this command. Please contact the server administrators if you believe that this is in error.";
		// Each form of /me and /say, with or without the minecraft: prefix, is refused to bob, who
		// is not an op.
		for (String command : new String[] {"/me waves", "/say hi", "/minecraft:say hi", "/minecraft:me waves"}) {
			run("bob chat " + command);
			assertEquals(refused, last("bob"));
		}
		// None of the refused commands sent anything to alice, so her last line is still the
		// broadcast.
		assertEquals("§3§l[Sky Defender] §6§obob : §e§lhello all ", last("alice"));
		run("alice chat /say hi", "alice chat /me waves");
		// /say reaches bob before /me, so the /say line is his second-to-last.
		assertEquals("[alice] hi", seen("bob").get(seen("bob").size() - 2));
		assertEquals("* alice waves", last("bob"));
	}

	@Test
	void privateMessagesAndRepliesBetweenPlayers() {
		// As with /sdsay, the private message keeps a trailing space; the sender sees "Vous" on
		// the left and the receiver sees it on the right.
		run("join alice op", "join bob", "join carol", "bob chat /mp carol salut toi");
		assertEquals("§4§l[Vous §8--> §4§lcarol] §f : §asalut toi ", last("bob"));
		assertEquals("§4§l[§4§lbob §8--> §4§lVous] §f : §asalut toi ", last("carol"));
		// /r answers whoever last wrote to that player: carol's reply goes to bob, then bob's goes
		// back to carol.
		run("carol chat /r merci", "bob chat /r encore");
		assertEquals("§4§l[§4§lcarol §8--> §4§lVous] §f : §amerci ", seen("bob").get(seen("bob").size() - 2));
		assertEquals("§4§l[§4§lbob §8--> §4§lVous] §f : §aencore ", last("carol"));
		// /msg finds "Bob" as bob, and bob's next /r goes to alice, who wrote to him last.
		run("alice chat /msg Bob hey", "bob chat /r re");
		assertEquals("§4§l[Vous §8--> §4§lbob] §f : §ahey ", seen("alice").get(seen("alice").size() - 2));
		assertEquals("§4§l[§4§lbob §8--> §4§lVous] §f : §are ", last("alice"));
		run("alice chat /tell alice moi");
		assertEquals("§cVous ne pouvez pas envoyer un message privé à vous-même.", last("alice"));
		run("alice chat /msg dave yo");
		assertEquals("§cCe joueur n'existe pas dans la partie.", last("alice"));
		// /tell, /mp and /r without a message each get their own usage line. The /mp line is
		// counted instead of being read as the last line, because carol's /r comes after it.
		run("alice chat /tell bob", "carol chat /mp bob", "carol chat /r");
		assertEquals("§cUsage: /tell <pseudo> <message>", last("alice"));
		assertEquals("§cUsage: /r <message>", last("carol"));
		assertEquals(1, count("carol", "§cUsage: /mp <pseudo> <message>"));
		// alice was the last to write to bob; after she quits, bob has nobody to reply to.
		run("alice quit", "bob chat /r encore");
		assertEquals("§cVous n'avez personne à qui répondre.", last("bob"));
	}

	@Test
	void sdsetbannerAcceptsBannersSavesAndRefreshesOpenMenus() throws Exception {
		// A standing banner at (10, 65, 10) and a wall banner at (12, 65, 10). alice opens her
		// menu before bob moves the banner, so the test can check that the open menu is updated.
		run("join alice op", "join bob op", "setblock world 10 65 10 STANDING_BANNER:0", "setblock world 12 65 10 WALL_BANNER:2",
				"alice use", "bob chat /sdsetbanner 10 65 10");
		assertEquals("§3§lVous avez déplacé les coordonnées de la bannière en §b§l10§3 ; §b§l65§3 ; §b§l10§3.", last("bob"));
		assertTrue(config().contains("banner:\n    x: 10\n    y: 65\n    z: 10"));
		// Slot 6 of alice's open menu lists the banner coordinates in its lore, and they change
		// without her opening the menu again.
		assertTrue(player("alice").getOpenInventory().getTopInventory().getItem(6).getItemMeta().getLore().contains("§3X : §b§l10"));
		run("bob chat /sdsetbanner 10 65 10");
		assertEquals("§cLe bloc sélectionné est déjà la bannière actuelle.", last("bob"));
		// With no arguments, after bob teleports to (12, 65, 10), the wall banner there becomes
		// the banner, and the config and alice's menu change to x 12.
		run("bob tp 12 65 10", "bob chat /sdsetbanner");
		assertEquals(12, plugin().xBanner);
		assertTrue(config().contains("x: 12"));
		assertTrue(player("alice").getOpenInventory().getTopInventory().getItem(6).getItemMeta().getLore().contains("§3X : §b§l12"));
	}

	@Test
	void sdsetbannerOnAnotherBlockSendsClickableFixUps() {
		run("join bob op", "setblock world 10 65 10 STANDING_BANNER:0", "bob chat /sdsetbanner 10 65 10",
				"setblock world 14 66 10 STONE", "bob chat /sdsetbanner 14 66 10");
		List<String> lines = seen("bob");
		// After the refusal come two clickable lines, which the script shows as "[text] [click:
		// command]".
		String toBlock = lines.get(lines.size() - 2);
		String toBanner = last("bob");
		assertEquals(NOT_BANNER, lines.get(lines.size() - 3));
		assertEquals("[Cliquez ici pour vous téléporter au bloc sélectionné] [click: /tpblockselected 14 66 10]", toBlock);
		assertEquals("[Cliquez ici pour vous téléporter à la bannière actuelle] [click: /tpbanner]", toBanner);
		// The command is cut from the first slash to just before the closing bracket and run as
		// bob, as a click would run it.
		run("bob chat " + toBlock.substring(toBlock.indexOf("/"), toBlock.length() - 1));
		assertTrue(at("bob", 14, 66, 10));
		run("bob chat " + toBanner.substring(toBanner.indexOf("/"), toBanner.length() - 1));
		// /tpbanner takes bob to the banner that stayed in place, since the stone block did not
		// replace it.
		assertTrue(at("bob", 10, 65, 10));
		assertEquals(10, plugin().xBanner);
	}

	@Test
	void sdsetbannerRefusesWrongInputAndOtherWorlds() {
		// The error message repeats every argument given, joined with commas.
		run("join bob op", "bob chat /sdsetbanner 1 a 3");
		assertEquals("§cErreur dans la commande. 1, a, 3 : Un des paramètres n'est pas un entier.", last("bob"));
		run("bob chat /sdsetbanner 1 2");
		assertEquals("§cUsage: /sdsetbanner <x> <y> <z> §8OU §c/sdsetbanner", last("bob"));
		// The banner must be in the game world. From world_nether the command is refused and
		// xBanner keeps its starting value of 0.
		run("setblock world_nether 3 65 3 STANDING_BANNER:0", "bob tp 3 65 3 world_nether", "bob chat /sdsetbanner 3 65 3");
		assertEquals("§cVous n'êtes pas dans la bonne dimension, essayez d'en changer ou de faire la commande /sdsetworld.", last("bob"));
		assertEquals(0, plugin().xBanner);
		// /tpblockselected moves bob within his current world, so he stays in world_nether.
		run("bob chat /tpblockselected 20 70 20");
		assertTrue(at("bob", 20, 70, 20));
		assertEquals("world_nether", player("bob").getWorld().getName());
	}

	@Test
	void sdsetplateTakesTwoPressurePlatesUpperThenLower() throws Exception {
		// Dirt in the second position makes the whole pair refused, even though the first block is
		// a plate.
		run("join alice op", "setblock world 5 65 5 STONE_PLATE:0", "setblock world 7 65 5 GOLD_PLATE:0", "setblock world 9 65 5 DIRT",
				"alice chat /sdsetplate 5 65 5 9 65 5");
		assertEquals("§cL'un des blocs sélectionnés n'est pas une plaque de pression.", last("alice"));
		run("alice chat /sdsetplate 5 65 5 7 65 5");
		// The upper plate is handled first: its message is second to last, and the config lists
		// haut before bas.
		assertEquals("§3§lVous avez déplacé les coordonnées de la plaque du haut en §b§l5§3 ; §b§l65§3 ; §b§l5§3.", seen("alice").get(seen("alice").size() - 2));
		assertEquals(7, plugin().xPlaqueBas);
		assertTrue(config().contains("haut:\n      x: 5\n      y: 65\n      z: 5\n    bas:\n      x: 7"));
		// A pair is refused if its first block is already the upper plate or its second block is
		// already the lower plate, whatever the other block is.
		run("alice chat /sdsetplate 5 65 5 1 1 1");
		assertEquals("§cLe bloc sélectionné est déjà la plaque du haut actuelle.", last("alice"));
		run("alice chat /sdsetplate 1 1 1 7 65 5");
		assertEquals("§cLe bloc sélectionné est déjà la plaque du bas actuelle.", last("alice"));
		run("alice chat /sdsetplate 5 x 5 7 65 5");
		assertEquals("§cErreur dans la commande. 5, x, 5, 7, 65, 5 : Un des paramètres n'est pas un entier.", last("alice"));
		run("alice chat /sdsetplate 5 65");
		assertEquals("§cUsage: /sdsetplate <x1> <y1> <z1> <x2> <y2> <z2>", last("alice"));
		// From world_nether the swap is refused because of the dimension, so the upper plate keeps
		// x 5.
		run("alice tp 0 65 0 world_nether", "alice chat /sdsetplate 7 65 5 5 65 5");
		assertTrue(count("alice", "pas dans la bonne dimension") == 1);
		assertEquals(5, plugin().xPlaqueHaut);
	}

	@Test
	void sdsetworldMakesThePlayersWorldTheGameWorld() throws Exception {
		// The game world is already "world", so /sdsetworld there is refused.
		run("join alice op", "alice chat /sdsetworld");
		assertEquals(1, count("alice", "§cCe monde est déjà sélectionné comme monde par défaut."));
		// An extra argument gets the usage line, even after moving to the nether.
		run("alice tp 0 65 0 world_nether", "alice chat /sdsetworld x");
		assertEquals(1, count("alice", "§cUsage: /sdsetworld"));
		run("alice chat /sdsetworld");
		assertEquals(1, count("alice", "§3§lVous avez changé le monde par défaut par le monde : §b§lworld_nether§3§l."));
		assertEquals(world("world_nether"), plugin().world0);
		// The config stores both the world's name and its UID.
		assertTrue(config().contains("name: world_nether"));
		assertTrue(config().contains(world("world_nether").getUID().toString()));
		// After /rl the nether world and a banner placed in it are read back from the config.
		run("setblock world_nether 3 65 3 WALL_BANNER:2", "alice chat /sdsetbanner 3 65 3", "/rl");
		assertEquals(world("world_nether"), plugin().world0);
		assertEquals(3, plugin().xBanner);
	}

	@Test
	void arenaCommandsAreRefusedOnceTheGameStarted() {
		// The menu click on slot 31 starts the game, and etat becomes 1; the three arena commands
		// after it are each refused once.
		run("join alice op", "join bob", "setblock world 10 65 10 STANDING_BANNER:0", "setblock world 5 65 5 STONE_PLATE:0",
				"setblock world 7 65 5 WOOD_PLATE:0", "alice chat /sdsetbanner 10 65 10", "alice chat /sdsetplate 5 65 5 7 65 5",
				"alice use", "alice click 31");
		assertEquals(1, plugin().etat);
		run("alice chat /sdsetbanner 12 65 10", "alice chat /sdsetplate 7 65 5 5 65 5", "alice chat /sdsetworld");
		assertEquals(1, count("alice", "§cVous ne pouvez pas modifier la bannière pendant une partie."));
		assertEquals(1, count("alice", "§cVous ne pouvez pas modifier les plaques de pression pendant une partie."));
		assertEquals(1, count("alice", "§cVous ne pouvez pas changer le monde par défaut pendant une partie."));
		// Teleport commands are refused during a game too: alice stays at (0, 65, 0), and the
		// banner keeps x 10.
		run("alice chat /tpbanner", "alice chat /tpblockselected 1 80 1");
		assertTrue(at("alice", 0, 65, 0));
		assertEquals(10, plugin().xBanner);
	}

	@Test
	void seedsItemPregeneratesRingByRingWithProgress() {
		// Slot 24 of the menu starts pre-generation and announces it to every player; a second
		// click while it runs is refused.
		run("join alice op", "join bob", "alice use", "alice click 24");
		assertEquals("§3§l[Sky Defender] §7Prégénération de la map en cours.", seen("bob").get(seen("bob").size() - 1));
		run("alice use", "alice click 24");
		assertEquals("§cLa prégénération est déjà en cours.", last("alice"));
		// After 9 ticks, 9 chunks are loaded: the centre chunk and the 8 chunks of ring 1, so x
		// and z run from -1 to 1; (2, 0) belongs to ring 2 and is not loaded yet.
		run("wait 9t");
		// rings 0 and 1 around the centre: the centre chunk then its 8 neighbours
		assertEquals(9, world("world").getLoadedChunkCount());
		assertTrue(world("world").isChunkLoaded(1, 1) && world("world").isChunkLoaded(-1, 0) && !world("world").isChunkLoaded(2, 0));
		run("wait 200");
		// Progress is broadcast once at each 10% step from 10 to 90; at the end the finished
		// message is sent instead of 100%.
		for (int p = 10; p <= 90; p += 10) {
			assertEquals(1, count("bob", "§3§l[Sky Defender] §7Prégénération de la map : " + p + "%."));
		}
		assertEquals(0, count("bob", ": 100%."));
		assertEquals("§3§l[Sky Defender] §7Prégénération de la map terminée.", last("bob"));
		// rings 0 to 31 (borderInit 1000: up to 496 blocks), then the first chunk past 500
		assertEquals(1 + 8 * 496 + 1, world("world").getLoadedChunkCount());
		assertEquals(0, world("world_nether").getLoadedChunkCount());
		assertFalse(plugin().pregen);
		// Once pregen is false again, a new click starts another run instead of being refused.
		run("alice use", "alice click 24");
		assertEquals("§3§l[Sky Defender] §7Prégénération de la map en cours.", last("bob"));
	}

	@Test
	void pregenChoosesTheWorldsAroundTheConfiguredCentre() throws Exception {
		// The centre is moved to (160, -32) by rewriting the saved config text and then reloading
		// with /rl.
		File file = new File(folder, "plugins/pluginskydef/config.yml");
		String text = config().replace("center:\n    x: 0\n    z: 0", "center:\n    x: 160\n    z: -32");
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// With no argument, /pregen reports the current target: the world of the player who
		// clicks.
		run("/rl", "join alice op", "alice chat /pregen");
		assertEquals(1, count("alice", "§bLa prégénération se fera sur le monde du joueur qui cliquera"));
		// Setting "all" twice gets a refusal the second time; an unknown word, or two arguments,
		// gets the usage line.
		run("alice chat /pregen all", "alice chat /pregen all", "alice chat /pregen somewhere", "alice chat /pregen end nether");
		assertEquals(1, count("alice", "§aLa prégénération se fera sur tous les mondes"));
		assertEquals(1, count("alice", "§cLa prégénération est déjà sur tous les mondes"));
		assertEquals(2, count("alice", "§cUsage: /pregen <overworld/nether/end/all/joueur>"));
		// The last choice is nether, which the bare /pregen then reports, and pregenset is 1.
		run("alice chat /pregen end", "alice chat /pregen overworld", "alice chat /pregen joueur", "alice chat /pregen nether", "alice chat /pregen");
		assertEquals(1, count("alice", "§bLa prégénération se fera sur le nether"));
		assertEquals(1, plugin().pregenset);
		// The block centre (160, -32) lies in chunk (160 / 16, -32 / 16) = (10, -2); after 3
		// ticks, that chunk and (9, -3) from ring 1 are loaded in the nether only.
		run("alice use", "alice click 24", "wait 3t");
		assertTrue(world("world_nether").isChunkLoaded(10, -2) && world("world_nether").isChunkLoaded(9, -3));
		run("wait 200");
		// ring 22 (x from -192) passes x 500 at its 89th chunk, before z does: rings 0 to 21, then 89
		assertEquals(1 + 8 * 231 + 89, world("world_nether").getLoadedChunkCount());
		assertEquals(0, world("world").getLoadedChunkCount() + world("world_the_end").getLoadedChunkCount());
		run("alice chat /pregen end", "alice use", "alice click 24", "wait 3t");
		// With end chosen, 3 ticks load 3 chunks in world_the_end.
		assertEquals(3, world("world_the_end").getLoadedChunkCount());
	}
}
