/*
 * Checks the plugin right after it is enabled, with no script run (its teams and the game world
 * saved in the config), and checks the lobby join: gamemode, health, hotbar, the join broadcast,
 * and a defender who keeps his team when he rejoins.
 */
package fr.zalnotro.pluginskydef;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.scoreboard.NameTagVisibility;
import org.junit.jupiter.api.Test;

/** Enabling the plug-in, and joining and quitting the lobby. */
class EnableAndJoinTest extends ServerTest {

	@Test
	void enableCreatesTheTeamsAndSavesTheGameWorld() throws Exception {
		// Nothing has run yet, so these are the values from enabling alone.
		mainClass main = plugin();
		assertEquals("world", main.world0.getName());
		assertTrue(config().contains(main.world0.getUID().toString()));
		assertNotNull(main.board.getTeam("RED"));
		assertNotNull(main.board.getTeam("ORANGE"));
		assertNotNull(main.board.getTeam("Défenseurs"));
		assertEquals(NameTagVisibility.NEVER, main.board.getTeam("Invi").getNameTagVisibility());
	}

	@Test
	void lobbyJoinGivesTheHotbarAndRejoinKeepsTheTeam() {
		run("join alice op", "join bob");
		assertEquals(GameMode.ADVENTURE, player("bob").getGameMode());
		// Players in the lobby are held at 1.0 health.
		assertEquals(1.0, player("bob").getHealth());
		assertEquals(Material.DIODE, player("bob").getInventory().getItem(0).getType());
		assertEquals("§8[§a+§8] bob §7(§e2§7/§e20§7)", seen("alice").get(seen("alice").size() - 1));
		// joinDef is called directly to make bob a defender; after he quits and rejoins, he must
		// still be in the team and appear only once in players.
		plugin().joinDef(player("bob"), true);
		run("bob quit", "join bob");
		assertTrue(last("alice").contains("bob"));
		assertEquals(1, plugin().players.stream().filter("bob"::equals).count());
		assertTrue(plugin().board.getTeam("Défenseurs").getEntries().contains("bob"));
	}
}
