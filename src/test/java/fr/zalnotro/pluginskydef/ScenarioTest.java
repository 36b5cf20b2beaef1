/*
 * Checks game-time scenarios and rules by setting them through alice's menus, launching with
 * startGame, then scripting block breaks, mob deaths, crafts, brewing and spawns and reading back
 * dropped items, orbs, blocks and harness output. Each test that calls scenarios or startGame
 * first joins alice as op, because both open the configuration menu through her hotbar slot 0.
 * items expands stacks per unit and sorts them, so assertions compare contents whatever order
 * entities appear in.
 */
package fr.zalnotro.pluginskydef;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Mining and drop scenarios, Mystery Teams banners, brewing and spawn rules. */
class ScenarioTest extends ServerTest {

	/** alice (op) opens the scenarios menu and clicks the given slots. */
	private void scenarios(String... clicks) {
		// Slot 20 of the configuration menu opens the scenario menu; each argument is a slot with
		// an optional button, such as "3 right".
		run("alice hold 0", "alice use", "alice click 20");
		for (String click : clicks) {
			run("alice click " + click);
		}
	}

	/** Banner and plates set, back to the configuration menu, green clay, launch over. */
	private void startGame() {
		// The banner and both plates are registered before slot 31 launches the game; checking
		// that etat is 1 makes each caller fail at once if the launch did not happen.
		run("setblock world 0 65 0 STANDING_BANNER:0", "setblock world 5 65 5 STONE_PLATE", "setblock world 8 65 8 WOOD_PLATE",
				"alice chat /sdsetbanner 0 65 0", "alice chat /sdsetplate 5 65 5 8 65 8",
				"alice hold 0", "alice use", "alice click 31", "wait 30");
		assertEquals(1, plugin().etat);
	}

	/** The items lying in the worlds, as TYPE:DATA, sorted. */
	private List<String> items() {
		List<String> items = new ArrayList<String>();
		// A stack of 2 FLINT adds FLINT:0 twice, so the list counts units rather than stacks;
		// durability carries the data value.
		for (Entity entity : server.getEntities()) {
			if (entity instanceof Item) {
				ItemStack stack = ((Item) entity).getItemStack();
				for (int n = 0; n < stack.getAmount(); n++) {
					items.add(stack.getType() + ":" + stack.getDurability());
				}
			}
		}
		Collections.sort(items);
		return items;
	}

	private long orbs() {
		return server.getEntities().stream().filter(e -> e.getType() == EntityType.EXPERIENCE_ORB).count();
	}

	private Material block(int x, int y, int z) {
		return server.getWorld("world").getBlockAt(x, y, z).getType();
	}

	private String lastOutput() {
		// Takes the final line of the harness output; with no output the split gives one empty
		// string, so the result is empty.
		String[] lines = output().trim().split("\n");
		return lines[lines.length - 1].trim();
	}

	private ItemStack slot(String name, int slot) {
		return player(name).getInventory().getItem(slot);
	}

	@Test
	void cutCleanSmeltsOresAndPotatoesAndCooksMobFoodAfterTheDropTimer() {
		run("join alice op", "join bob");
		scenarios("1");
		startGame();
		run("setblock world 20 60 20 IRON_ORE", "setblock world 22 60 20 GOLD_ORE", "setblock world 24 60 20 POTATO:7",
				"alice break 20 60 20", "alice break 22 60 20", "alice break 24 60 20");
		// The gold ore block is gone and orbs appear at once, but no item exists for three ticks;
		// the smelted drops arrive on the fourth.
		assertEquals(Material.AIR, block(22, 60, 20));
		assertTrue(orbs() >= 1);
		run("wait 3t");
		assertEquals(Collections.emptyList(), items());
		run("wait 1t");
		// Iron and gold ores give ingots and a grown potato crop gives a baked potato.
		assertEquals(Arrays.asList("BAKED_POTATO:0", "GOLD_INGOT:0", "IRON_INGOT:0"), items());
		// Raw meat from mob deaths is cooked after the same four ticks, while the arrow stays as
		// it is.
		run("spawn world COW 30 65 30", "mob 0 die RAW_BEEF MUTTON ARROW", "spawn world PIG 31 65 30", "mob 1 die PORK RABBIT RAW_CHICKEN", "wait 4t");
		assertEquals(Arrays.asList("ARROW:0", "BAKED_POTATO:0", "COOKED_BEEF:0", "COOKED_CHICKEN:0", "COOKED_MUTTON:0", "COOKED_RABBIT:0",
				"GOLD_INGOT:0", "GRILLED_PORK:0", "IRON_INGOT:0"), items());
	}

	@Test
	void withoutCutCleanTheOreDropsItselfAtOnce() {
		run("join alice op");
		startGame();
		// Without the scenario the ore drops as itself at once and no orbs are made.
		run("setblock world 20 60 20 IRON_ORE", "alice break 20 60 20");
		assertEquals(Arrays.asList("IRON_ORE:0"), items());
		assertEquals(0, orbs());
	}

	@Test
	void timberAndVeinMinerBreakTheWholeTreeAndVeinOnly() {
		run("join alice op");
		scenarios("7", "8");
		startGame();
		// Logs at y 65 and 66 and a diagonal LOG_2 at y 67 are joined, but the log at y 70 is cut
		// off by the gap and remains.
		run("setblock world 30 65 30 LOG", "setblock world 30 66 30 LOG", "setblock world 31 67 31 LOG_2:1", "setblock world 30 70 30 LOG",
				"setblock world 40 60 40 COAL_ORE", "setblock world 41 61 40 DIAMOND_ORE", "setblock world 42 61 40 IRON_ORE",
				"setblock world 45 60 40 COAL_ORE", "alice break 30 65 30");
		assertEquals(Arrays.asList("LOG:0", "LOG:0", "LOG_2:1"), items());
		assertEquals(Material.LOG, block(30, 70, 30));
		// The vein steps diagonally from coal to diamond and on to the iron beside it, mixing ore
		// types, while the coal at x 45 is not connected and stays; iron drops as ore since cut
		// clean is off.
		run("alice break 40 60 40", "wait 4t");
		assertEquals(Material.AIR, block(41, 61, 40));
		assertEquals(Material.COAL_ORE, block(45, 60, 40));
		assertEquals(Arrays.asList("COAL:0", "DIAMOND:0", "IRON_ORE:0", "LOG:0", "LOG:0", "LOG_2:1"), items());
		assertTrue(orbs() >= 3 && orbs() <= 9);
	}

	@Test
	void vanillaPlusMultipliesLeafAndGravelDropsAndLeafDecay() {
		run("join alice op");
		// Two right clicks reach the 0.5 floor and twenty left clicks stop at 10.0.
		scenarios("3 right", "3 right");
		assertEquals(0.5, plugin().vanillaplus);
		for (int n = 0; n < 20; n++) {
			run("alice click 3");
		}
		assertEquals("§a10.0x", player("alice").getOpenInventory().getTopInventory().getItem(3).getItemMeta().getLore().get(0));
		startGame();
		run("setblock world 20 65 20 GRAVEL", "setblock world 21 65 20 GRAVEL", "alice break 20 65 20", "alice break 21 65 20", "wait 4t");
		// Each gravel block gives exactly one flint.
		assertEquals(Arrays.asList("FLINT:0", "FLINT:0"), items());
		run("alice give SHEARS 1 LOOT_BONUS_BLOCKS=10", "alice hold 0", "setblock world 22 65 20 LEAVES:3", "alice break 22 65 20",
				"setblock world 23 65 20 LEAVES_2:1", "alice break 23 65 20", "wait 4t");
		// Sheared jungle and dark-oak leaves with fortune 10 together drop both leaf blocks, their
		// two saplings and two apples.
		assertEquals(Arrays.asList("APPLE:0", "APPLE:0", "FLINT:0", "FLINT:0", "LEAVES:3", "LEAVES_2:1", "SAPLING:3", "SAPLING:5"), items());
		// Forty decaying oak leaves leave air behind and drop saplings but no leaf block.
		for (int x = 0; x < 40; x++) {
			run("setblock world " + x + " 80 50 LEAVES:0", "decay world " + x + " 80 50");
		}
		run("wait 4t");
		assertEquals(Material.AIR, block(7, 80, 50));
		assertTrue(items().contains("SAPLING:0"));
		assertFalse(items().contains("LEAVES:0"));
	}

	@Test
	void fastSmellingShortensTheFurnaceWithinItsBounds() {
		run("join alice op", "setblock world 0 64 3 FURNACE");
		run("smelt world 0 64 3 IRON_ORE IRON_INGOT");
		// Before the scenario the furnace reports cook time 0; at fastsmelting 9 it reports 20.
		assertEquals("furnace cook time 0, smelts IRON_INGOT:0 x1", lastOutput());
		scenarios("2", "4", "6", "2", "2", "6");
		assertEquals(9, plugin().fastsmelting);
		// The second lore line of slot 4 mirrors the setting, 9 giving (9s).
		assertEquals("§b(9s)", player("alice").getOpenInventory().getTopInventory().getItem(4).getItemMeta().getLore().get(1));
		run("smelt world 0 64 3 IRON_ORE IRON_INGOT");
		assertEquals("furnace cook time 20, smelts IRON_INGOT:0 x1", lastOutput());
	}

	@Test
	void hasteyBoysEnchantsCraftedToolsAndRodlessRefusesRodsEggsSnowballs() {
		run("join alice op", "alice craft FISHING_ROD", "alice craft WOOD_PICKAXE");
		// The rod line is second-last because the pickaxe craft follows it; before the scenarios
		// neither gets enchantments.
		assertEquals("crafts FISHING_ROD:0 x1", seen("alice").get(seen("alice").size() - 2));
		assertEquals("crafts WOOD_PICKAXE:0 x1", last("alice"));
		scenarios("6", "13");
		run("alice close", "alice craft STONE_AXE");
		// Once slots 6 and 13 are on, crafted tools glow with DIG_SPEED 2 and DURABILITY 1, sticks
		// stay plain, and rods, snowballs and eggs give no result.
		assertEquals("crafts STONE_AXE:0 x1 (glow) {DIG_SPEED=2, DURABILITY=1}", last("alice"));
		run("alice craft DIAMOND_SPADE");
		assertEquals("crafts DIAMOND_SPADE:0 x1 (glow) {DIG_SPEED=2, DURABILITY=1}", last("alice"));
		run("alice craft STICK 4");
		assertEquals("crafts STICK:0 x4", last("alice"));
		for (String refused : new String[] { "FISHING_ROD", "SNOW_BALL 4", "EGG" }) {
			run("alice craft " + refused);
			assertEquals("craft: no result", last("alice"));
		}
	}

	@Test
	void fireEnchantlessStripsFireAtTheTableTheAnvilAndOnPickUp() {
		run("join alice op", "join bob");
		scenarios("11");
		startGame();
		run("alice give IRON_SWORD", "alice give IRON_SWORD FIRE_ASPECT=1", "alice give IRON_PICKAXE FIRE_ASPECT=1 LOOT_BONUS_BLOCKS=2",
				"alice hold 0", "alice enchant FIRE_ASPECT=2 DURABILITY=3", "alice hold 1", "alice anvil", "alice hold 2", "alice drop", "bob tp 0 65 0", "bob pickup");
		// The table keeps DURABILITY 3 but not FIRE_ASPECT 2, the anvil strips fire aspect from
		// the second sword, and the dropped pickaxe keeps only its fortune once bob picks it up.
		assertEquals("{DURABILITY=3}", slot("alice", 0).getEnchantments().toString());
		assertTrue(slot("alice", 1).getEnchantments().isEmpty());
		assertEquals("{LOOT_BONUS_BLOCKS=2}", slot("bob", 0).getEnchantments().toString());
	}

	@Test
	void mysteryTeamsBannersTakeTheHolderColour() {
		run("join alice op", "join bob", "join carol", "bob hold 0", "bob use");
		assertEquals("§cVous n'avez pas la permission de changer la configuration.", last("bob"));
		scenarios("0");
		startGame();
		for (String name : new String[] { "alice", "bob", "carol" }) {
			// StringTeamToInt turns each player's team into a number above 0 that matches the
			// durability of the banner in slot 0.
			int colour = plugin().StringTeamToInt(plugin().getTeam(player(name)));
			assertTrue(colour > 0);
			assertEquals(Material.BANNER, slot(name, 0).getType());
			assertEquals(colour, slot(name, 0).getDurability());
		}
		short bob = slot("bob", 0).getDurability();
		run("bob hold 0", "bob drop");
		assertEquals("drop refused", last("bob"));
		assertEquals(1, slot("bob", 0).getAmount());
		assertEquals(bob, slot("bob", 0).getDurability());
		// Crafting three white banners is answered with Bien tenté, and the stack in slot 0 grows
		// from 1 to 4.
		run("bob craft BANNER:15 3");
		assertEquals("§cBien tenté !", seen("bob").get(seen("bob").size() - 2));
		assertEquals(4, slot("bob", 0).getAmount());
		// A white banner dropped by a mob is taken into the same stack, 5 in all, still in bob's
		// colour, with nothing left on the ground or in slot 1.
		run("spawn world ZOMBIE 101 65 100 SPAWNER", "mob 0 die BANNER:15", "bob tp 101 65 100", "bob pickup");
		assertEquals(Collections.emptyList(), items());
		assertEquals(5, slot("bob", 0).getAmount());
		assertEquals(bob, slot("bob", 0).getDurability());
		assertEquals(null, slot("bob", 1));
	}

	@Test
	void eachPotionOptionOffCancelsBrewingWithItsIngredient() {
		run("join alice op", "alice hold 0", "alice use", "alice click 0");
		// Each pair is a Nether-menu slot and an ingredient; brewing it works until that slot is
		// clicked, then is cancelled with a potion in the stand but still runs with only wool.
		String[][] options = { { "9", "GHAST_TEAR" }, { "10", "SUGAR" }, { "13", "FERMENTED_SPIDER_EYE" }, { "16", "SPECKLED_MELON" },
				{ "17", "GOLDEN_CARROT" }, { "18", "MAGMA_CREAM" }, { "19", "SPIDER_EYE" }, { "22", "SULPHUR" }, { "23", "REDSTONE" },
				{ "25", "RABBIT_FOOT" }, { "26", "RAW_FISH" } };
		for (String[] option : options) {
			run("brew world 1 64 1 " + option[1] + " POTION:0 POTION:16");
			assertEquals("brewing done with " + option[1], lastOutput());
			run("alice click " + option[0], "brew world 1 64 1 " + option[1] + " WOOL POTION:16");
			assertEquals("brewing cancelled", lastOutput());
			run("brew world 1 64 1 " + option[1] + " WOOL");
			assertEquals("brewing done with " + option[1], lastOutput());
		}
		// Glowstone brewing is cancelled until slot 21 is clicked.
		run("brew world 1 64 1 GLOWSTONE_DUST POTION:0");
		assertEquals("brewing cancelled", lastOutput());
		run("alice click 21", "brew world 1 64 1 GLOWSTONE_DUST POTION:0");
		assertEquals("brewing done with GLOWSTONE_DUST", lastOutput());
		// After twelve right clicks on the strength setting blaze powder still brews; one more
		// click cancels it.
		for (int n = 0; n < 12; n++) {
			run("alice click 31 right");
		}
		run("brew world 1 64 1 BLAZE_POWDER POTION:0");
		assertEquals("brewing done with BLAZE_POWDER", lastOutput());
		run("alice click 31 right", "brew world 1 64 1 BLAZE_POWDER POTION:0");
		assertEquals("brewing cancelled", lastOutput());
	}

	@Test
	void noSpawnsInTheSkyNorHostilesUnderHighGround() {
		run("join alice op");
		startGame();
		run("spawn world ZOMBIE 10 65 10", "spawn world PIG 10 129 10");
		// The pig at y 129 spawns, while spawns at y 130 and 150 in world are cancelled, from a
		// spawner or not; a ghast at y 140 in the nether is allowed.
		assertTrue(lastOutput().startsWith("PIG #1 spawned"));
		for (String sky : new String[] { "world PIG 10 130 10 SPAWNER", "world ZOMBIE 10 150 10" }) {
			run("spawn " + sky);
			assertTrue(lastOutput().startsWith("spawn cancelled"));
		}
		run("spawn world_nether GHAST 10 140 10");
		assertTrue(lastOutput().startsWith("GHAST #2 spawned"));
		// With stone placed at y 140 above it, a spawner skeleton at y 60 is cancelled.
		run("setblock world 20 140 20 STONE", "spawn world SKELETON 20 60 20 SPAWNER");
		assertEquals("spawn cancelled: SKELETON", lastOutput());
		run("spawn world SKELETON 20 50 20", "spawn world COW 20 60 20");
		// The zombie, pig, ghast, the y 50 skeleton and the cow make five entities that are
		// neither dropped items nor players.
		assertEquals(5, server.getEntities().stream().filter(e -> e.getType() != EntityType.DROPPED_ITEM && !(e instanceof org.bukkit.entity.Player)).count());
	}
}
