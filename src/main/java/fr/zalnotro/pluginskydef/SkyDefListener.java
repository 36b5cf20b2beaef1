/*
 * Reacts to Bukkit events for a Sky Defender game, reading and changing the shared state held on
 * the mainClass instance given to the constructor. main.etat splits the behaviour in two. At 0,
 * players sit in adventure mode with a configuration hotbar, inventory menus edit the settings and
 * teams, and damage, drops and natural hostile spawns are held back. The start button in the
 * configuration menu moves it to 1 through main.changeGameState. From then on the block-break,
 * death, chat and damage handlers apply the toggled scenario fields, protect the banner and the
 * two pressure plates, and keep the player, team and revive lists up to date. Each handler reads
 * main's fields when its event fires, so a menu toggle takes effect on the next event.
 */
package fr.zalnotro.pluginskydef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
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
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Keeps no state of its own besides the main reference; every flag, list and coordinate it reads
 * or writes lives on mainClass, so other listeners or commands sharing that instance see the same
 * changes.
 */
public class SkyDefListener implements Listener
{
	/**
	 * Shared game state; the handlers assume it is non-null and that main.world0 and the banner
	 * and plate coordinates are set before events arrive.
	 */
	private mainClass main;
	
	public SkyDefListener(mainClass main) {
		this.main = main;
	}
	
	/**
	 * Stops players without operator status from using the vanilla /me and /say commands,
	 * including their minecraft: namespaced forms; operators pass through untouched.
	 */
	@EventHandler
	public void OnPreCommand(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		String msg = e.getMessage();
		// Matching is on the start of the raw message, so "/say hello" and "/me waves" are both
		// caught for a non-op, and the event is cancelled before the command runs.
		if (!player.isOp() && (msg.startsWith("/me") || msg.startsWith("/minecraft:me") || msg.startsWith("/say") || msg.startsWith("/minecraft:say "))) {
			e.setCancelled(true);
			player.sendMessage("§cI\'m sorry, but you do not have permission to perfom this command. Please contact the server administrators if you believe that this is in error.");
		}
	}
	
	/**
	 * Cancels a brew when the ingredient in the stand belongs to a potion kind that the nether
	 * options menu has switched off and at least one bottle slot holds a potion.
	 */
	@EventHandler
	public void onPlayerBrew(BrewEvent e) {
		final BrewerInventory brewingstand = e.getContents();
		// BrewerInventory slots 0 to 2 are the bottle slots and slot 3 is the ingredient; every
		// block below repeats this shape with a different flag and ingredient, and any one match
		// cancels the whole brew.
		if (!main.lvl2 && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.GLOWSTONE_DUST) && 
			((brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
		if (!main.splash && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.SULPHUR) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
		if (!main.allonge && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.REDSTONE) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
		// Unlike the boolean toggles, strength is governed by the numeric main.nerfstrength: only
		// the value 0 blocks blaze powder, while any positive percentage allows the brew and is
		// applied later in PlayerPvp.
		if (main.nerfstrength == 0 && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.BLAZE_POWDER) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
		if (!main.regeneration && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.GHAST_TEAR) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
		if (!main.fireresi && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.MAGMA_CREAM) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
		if (!main.waterbreath && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.RAW_FISH) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
		if (!main.jumpboost && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.RABBIT_FOOT) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
		if (!main.speed && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.SUGAR) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
		if (!main.instanthealth && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.SPECKLED_MELON) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
		if (!main.poison && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.SPIDER_EYE) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
		if (!main.nightvision && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.GOLDEN_CARROT) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
		// The fermented spider eye check covers every recipe that uses that ingredient, so turning
		// main.maudites off blocks all corrupted potions at once.
		if (!main.maudites && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.FERMENTED_SPIDER_EYE) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
	}
	
	/**
	 * Removing the two keys from the map the event exposes means the enchanting table applies the
	 * rest of the rolled enchantments but not these two; with main.fireenchantless off the map is
	 * left as rolled.
	 */
	@EventHandler
	public void OnEnchantItem(EnchantItemEvent e) {
		// Fire Aspect and Flame are taken out of the enchantments the table is about to add.
		if (main.fireenchantless) {
			e.getEnchantsToAdd().remove(Enchantment.FIRE_ASPECT);
			e.getEnchantsToAdd().remove(Enchantment.ARROW_FIRE);
		}
	}
	
	/**
	 * Guards the banner, the two pressure plates and the blocks beneath them from block-caused
	 * explosions by cancelling the whole blast if any of those six blocks is in its list.
	 */
	@EventHandler
	public void OnBlockExplode(BlockExplodeEvent e) {
		List<Block> listbl = e.blockList();
		Block banner = main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner);
		Block plhaut = main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut);
		Block plbas = main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas);
		// The support blocks come from main.getReposeBlock and main.getUnderPlate, so if those
		// helpers change how they find the block under the banner or a plate, the protected set
		// here changes with them.
		Block repose = main.getReposeBlock(main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner));
		Block rep_H = main.getUnderPlate(main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut));
		Block rep_B = main.getUnderPlate(main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas));
		// List.contains relies on Block equality, which compares world and coordinates, so the
		// freshly fetched Block objects match the ones in the blast list.
		if (listbl.contains(banner) || listbl.contains(plhaut) || listbl.contains(plbas) || listbl.contains(repose) || listbl.contains(rep_H) || listbl.contains(rep_B)) {
			e.setCancelled(true);
			// Clearing the list and setting the yield to 0 on top of cancelling makes sure no
			// block is removed or dropped even if another plugin later un-cancels the event.
			listbl.clear();
			e.setYield(0);
		}
	}
	
	/**
	 * Same protection as OnBlockExplode but for entity explosions such as creepers or TNT,
	 * checking the same six blocks and cancelling the whole explosion on any match.
	 */
	@EventHandler
	public void OnEntityExplode(EntityExplodeEvent e) {
		List<Block> listbl = e.blockList();
		Block banner = main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner);
		Block plhaut = main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut);
		Block plbas = main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas);
		Block repose = main.getReposeBlock(main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner));
		Block rep_H = main.getUnderPlate(main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut));
		Block rep_B = main.getUnderPlate(main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas));
		if (listbl.contains(banner) || listbl.contains(plhaut) || listbl.contains(plbas) || listbl.contains(repose) || listbl.contains(rep_H) || listbl.contains(rep_B)) {
			e.setCancelled(true);
			listbl.clear();
			e.setYield(0);
		}
	}
	
	/**
	 * Applies, in order, durability reset, banner and plate protection, then the scenario rules
	 * that replace vanilla drops; a cancelled protection check returns before any scenario can
	 * turn the block to air.
	 */
	@EventHandler
	@SuppressWarnings({ "deprecation" })
	public void OnBlockBreak(BlockBreakEvent e) {
		Player player = e.getPlayer();
		Block block = e.getBlock();
		
		// With main.unbreakable on, the tool in hand is reset to zero damage on every break during
		// the game, so tools never wear out; creative players are skipped.
		if (main.etat == 1 && main.unbreakable && !player.getGameMode().equals(GameMode.CREATIVE)) {		
			if (player.getInventory().getItemInHand() != null) {
				ItemStack it = player.getInventory().getItemInHand();
				it.setDurability((short) 0);
				player.getInventory().setItemInHand(it);
			}
		}
		if (main.etat == 1) {
			// Protection only applies while the game is running, has not ended, and the break
			// happens in main.world0; in other worlds or after the end the banner and plates can
			// be broken freely.
			if (!main.partieterminee && player.getWorld().equals(main.world0)) {
				Block repose = main.getReposeBlock(main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner));
				Block rep_H = main.getUnderPlate(main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut));
				Block rep_B = main.getUnderPlate(main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas));
				if (repose == null || rep_H == null || rep_B == null) {
					System.err.println("ERROR : NO BLOCK HERE");
				}
				// Covers both the banner block itself and the block it rests on, since removing
				// the support would also remove the banner.
				if (block.getX() == main.xBanner && block.getY() == main.yBanner && block.getZ() == main.zBanner || 
					block.getX() == repose.getX() && block.getY() == repose.getY() && block.getZ() == repose.getZ()) {
					// The banner may only be broken once PvP is enabled and no defender is left in
					// main.defensTeam; the breaker's name is stored for later use and
					// main.bannerCassee records the event.
					if (main.pvpenabled && main.defensTeam.size() <= 0) {
						main.bannerCassee = true;
						main.casseurBanner = player.getName();
					}else {
						player.sendMessage("§cVous ne pouvez pas casser la bannière.");
						e.setCancelled(true);
					}
				}
				// The top plate and its support block can never be broken during the game; unlike
				// the banner there is no condition that unlocks them.
				if (block.getX() == main.xPlaqueHaut && block.getY() == main.yPlaqueHaut && block.getZ() == main.zPlaqueHaut || 
					block.getX() == rep_H.getX() && block.getY() == rep_H.getY() && block.getZ() == rep_H.getZ()) {
					e.setCancelled(true);
				}
				if (block.getX() == main.xPlaqueBas && block.getY() == main.yPlaqueBas && block.getZ() == main.zPlaqueBas || 
					block.getX() == rep_B.getX() && block.getY() == rep_B.getY() && block.getZ() == rep_B.getZ()) {
					e.setCancelled(true);
				}
			}
		}
		// A refused break ends here: the scenario and drop rules below would set the block to air.
		if (e.isCancelled()) return;
		
		// Timber: a survival player breaking any log cancels the single break and hands the block,
		// the log materials and the held tool to main.destroyTimbVein.
		if (main.timber && player.getGameMode().equals(GameMode.SURVIVAL)) {
			if (block.getType().equals(Material.LOG) || block.getType().equals(Material.LOG_2)) {
				e.setCancelled(true);
				List<Material> listtimb = new ArrayList<Material>();
				listtimb.add(Material.LOG);
				listtimb.add(Material.LOG_2);
				main.destroyTimbVein(block, listtimb, player.getItemInHand());
			}
		}
		
		// Vein miner works the same way for ores; both lit and unlit redstone ore are listed so a
		// vein that was just touched and is glowing still counts.
		if (main.veinminer && player.getGameMode().equals(GameMode.SURVIVAL)) {
			if (block.getType().equals(Material.COAL_ORE) || block.getType().equals(Material.EMERALD_ORE) || block.getType().equals(Material.DIAMOND_ORE) || block.getType().equals(Material.GLOWING_REDSTONE_ORE) || block.getType().equals(Material.GOLD_ORE) || block.getType().equals(Material.IRON_ORE) || block.getType().equals(Material.LAPIS_ORE) || block.getType().equals(Material.QUARTZ_ORE) || block.getType().equals(Material.REDSTONE_ORE)) {
				e.setCancelled(true);
				List<Material> listvein = new ArrayList<Material>();
				listvein.add(Material.COAL_ORE);
				listvein.add(Material.DIAMOND_ORE);
				listvein.add(Material.EMERALD_ORE);
				listvein.add(Material.GLOWING_REDSTONE_ORE);
				listvein.add(Material.GOLD_ORE);
				listvein.add(Material.IRON_ORE);
				listvein.add(Material.LAPIS_ORE);
				listvein.add(Material.QUARTZ_ORE);
				listvein.add(Material.REDSTONE_ORE);
				main.destroyTimbVein(block, listvein, player.getItemInHand());
			}
		}
		
		// Cut clean replaces the block's drops with smelted forms and spawns experience by hand;
		// it runs after timber and vein miner only if the event was not cancelled by them, since
		// those ores are not logs and timber only covers logs.
		if (main.cutClean && player.getGameMode().equals(GameMode.SURVIVAL)) {
			if (block.getType().equals(Material.GOLD_ORE) || block.getType().equals(Material.IRON_ORE) || block.getType().equals(Material.POTATO)) {
				List<ItemStack> newdrops = new ArrayList<ItemStack>();
				double xp = 0;
				for (int i=0;i<=block.getDrops().toArray().length-1;i++) {
					ItemStack it = (ItemStack) block.getDrops().toArray()[i];
					// xp holds the value of the last converted drop rather than a sum, so a block
					// dropping several items still gives one block's worth of experience.
					switch(it.getType()) {
						case GOLD_ORE:
							it.setType(Material.GOLD_INGOT);
							xp = 1;
							break;
						case IRON_ORE:
							it.setType(Material.IRON_INGOT);
							xp = 0.7;
							break;
						// The case is POTATO_ITEM because getDrops returns item stacks, and a
						// potato crop block drops the potato item rather than the block material.
						case POTATO_ITEM:
							it.setType(Material.BAKED_POTATO);
							xp = 0.35;
							break;
						default:
							break;
					}
					newdrops.add(it);
				}
				
				// Cancelling and setting the block to air removes it without vanilla drops, so
				// only the converted stacks spawned below appear.
				e.setCancelled(true);
				e.getBlock().setType(Material.AIR);
				
				for (int j=0;j<=newdrops.size()-1;j++) {
					main.dropItem(block.getLocation().getWorld(), block.getLocation(), newdrops.get(j));
				}
				// Iron gives 0.7, so no orb is certain and one orb appears when the roll is under
				// 0.7; gold gives 1, which is one sure orb and no extra chance; each orb is worth
				// 1 point.
				if (xp > 0) {
					// whole part of the xp as orbs, fractional part as a chance of one more orb
					for (int i=main.partEnt(xp);i>=1;i--) {
						ExperienceOrb orb = e.getPlayer().getWorld().spawn(block.getLocation(), ExperienceOrb.class);
						orb.setExperience(1);
					}
					double rdm = new Random().nextDouble();
					if ( rdm < main.partDec(xp)) {
						ExperienceOrb orb = e.getPlayer().getWorld().spawn(block.getLocation(), ExperienceOrb.class);
						orb.setExperience(1);
					}
				}
			}
		}
		
		// Replaces vanilla leaf drops for survival players with rolls whose odds are 1 in a
		// denominator, lowered by Fortune and raised by main.vanillaplus.
		if ((block.getType().equals(Material.LEAVES) || block.getType().equals(Material.LEAVES_2)) && player.getGameMode().equals(GameMode.SURVIVAL)) {
			// Base denominators: 1 in 200 for an apple, 1 in 40 for a jungle sapling, 1 in 20 for
			// other saplings.
			double papple = 200;
			double pjungle = 40;
			double pleaves = 20;
			if (player.getItemInHand() != null && player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
				// Each Fortune level takes 20 off the apple denominator, so Fortune III gives 200
				// - 60 = 140, a 1 in 140 chance before the multiplier.
				papple = papple - (20*player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS));
			}
			if (player.getItemInHand() != null && player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
				pjungle = pjungle - (4*player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS));
			}
			if (player.getItemInHand() != null && player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
				pleaves = pleaves - (4*player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS));
			}
			double probaapple = 0;
			double probajungle = 0;
			double probaleaves = 0;
			// A negative denominator means certainty; a denominator of exactly 0 divides to
			// infinity, which the cap below turns into 1, so Fortune X on the apple also gives
			// certainty.
			if (papple < 0) probaapple = 1;
			else probaapple = 1/papple;
			if (pjungle < 0) probajungle = 1;
			else probajungle = 1/pjungle;
			if (pleaves < 0) probaleaves = 1;
			else probaleaves = 1/pleaves;			
			// With main.vanillaplus at 2, the Fortune III apple chance 1/140 becomes 1/70; the
			// caps keep every chance at most 1.
			probaapple *= main.vanillaplus;
			probajungle *= main.vanillaplus;
			probaleaves *= main.vanillaplus;
			if (probaapple > 1) probaapple = 1;
			if (probajungle > 1) probajungle = 1;
			if (probaleaves > 1) probaleaves = 1;
			// One roll is shared by all checks, so a low roll can drop both an apple and a sapling
			// from the same leaf block.
			double rdm = new Random().nextDouble();
			if (rdm < probaapple) {
				main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.APPLE));
			}
			// The lower two bits of the data value give the leaf species; 3 marks jungle leaves,
			// which get their own sapling with data 3.
			if (rdm < probajungle && (block.getData()%4) == 3) {
				main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.SAPLING, 1, (short) 3));
			}
			// Other LEAVES species drop the sapling whose data matches the species bits, for
			// example data 5 gives 5 % 4 = 1.
			if (rdm < probaleaves && block.getType().equals(Material.LEAVES) && (block.getData()%4) != 3) {
				main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.SAPLING, 1, (short) (block.getData()%4)));
			}
			// LEAVES_2 species map to sapling data 4 and 5, so the low bit is added to 4.
			if (rdm < probaleaves && block.getType().equals(Material.LEAVES_2)) {
				main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.SAPLING, 1, (short) (4+(block.getData()%2))));
			}
			// Shears also return the leaf block itself, with the species bits kept so the same
			// species is dropped.
			if (player.getInventory().getItemInHand().getType().equals(Material.SHEARS)) {
				if (block.getType().equals(Material.LEAVES)){
					main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.LEAVES, 1, (short) (block.getData()%4)));
				}else{
					main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.LEAVES_2, 1, (short) (block.getData()%2)));
				}
			}
			// The block is removed by hand so vanilla drops are skipped; the rolls above are the
			// only source of items.
			e.setCancelled(true);
			e.getBlock().setType(Material.AIR);
		}
		
		// Gravel drops either flint or gravel, never both, with the flint chance set by Fortune
		// and main.vanillaplus.
		if (block.getType().equals(Material.GRAVEL) && player.getGameMode().equals(GameMode.SURVIVAL)) {
			double probaflint = 0.1;
			if (player.getItemInHand() != null && player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
				if (player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) == 1) {
					probaflint = 0.14;
				}else if (player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) == 2) {
					probaflint = 0.25;
				}else{
					probaflint = 1;
				}
			}
			probaflint *= main.vanillaplus;
			if (probaflint > 1) probaflint = 1;
			double rdm = new Random().nextDouble();
			if (rdm < probaflint) {
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.FLINT));
			}else{
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.GRAVEL));
			}
			
			e.setCancelled(true);
			e.getBlock().setType(Material.AIR);
		}
	}
	
	
	/**
	 * Natural leaf decay uses the same drop odds as breaking leaves by hand, without Fortune,
	 * scaled by main.vanillaplus.
	 */
	@EventHandler
	public void OnLeavesDecay(LeavesDecayEvent e){
		Block block = e.getBlock();
		if(block.getType().equals(Material.LEAVES) || block.getType().equals(Material.LEAVES_2)){
			// The denominators are fixed here, so the negative branches below are never taken and
			// the chances are 1/200, 1/40 and 1/20 before the multiplier.
			double papple = 200.0D; 
			double pjungle = 40.0D;
			double pleaves = 20.0D;
			double probaapple = 0D;
			double probajungle = 0D;
			double probaleaves = 0D;
			//Determination des probabilités
			if(papple < 0D) probaapple = 1D;
			else probaapple = 1D/papple;
			if(pjungle < 0D) probajungle = 1D;
			else probajungle = 1D/pjungle;
			if(pleaves < 0D) probaleaves = 1D;
			else probaleaves = 1D/pleaves;
			probaapple = probaapple * main.vanillaplus;
			probajungle = probajungle * main.vanillaplus;
			probaleaves = probaleaves * main.vanillaplus;
			if(probaapple > 1D) probaapple = 1D;
			if(probajungle > 1D) probajungle = 1D;
			if(probaleaves > 1D) probaleaves = 1D;
			//Création du nombre aléatoire
			Random generator = new Random();
			double rdm = generator.nextDouble();
			//Traitement
			if(rdm < probaapple){
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.APPLE));
			}
			if(rdm < probajungle && block.getData() % 4 == 3){
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.SAPLING,1,(short) 3));
			}
			if(rdm < probaleaves && block.getType().equals(Material.LEAVES) && (block.getData() % 4) != 3){
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.SAPLING,1, (short) (block.getData()%4)));	
			}
			if(rdm < probaleaves && block.getType().equals(Material.LEAVES_2)){
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.SAPLING,1, (short) (4+block.getData()%2)));
			}
			// Removing the block and cancelling the decay leaves the rolls above as the only
			// drops.
			e.getBlock().setType(Material.AIR);
			e.setCancelled(true);
		}
	}
	/**
	 * With cut clean on, raw meat dropped by any non-player entity is replaced by its cooked form;
	 * other drops pass through unchanged.
	 */
	@EventHandler
	public void OnEntityDeath(EntityDeathEvent e){
		Entity entity = e.getEntity();
		if(!(entity instanceof Player)){
			if(main.cutClean){
				List<ItemStack> newdrops = new ArrayList<>();
				for(int i = 0;i <= e.getDrops().toArray().length-1;i++){
					ItemStack it = (ItemStack) e.getDrops().toArray()[i];
					switch(it.getType()){
					case PORK: 
						it.setType(Material.GRILLED_PORK);
						break;
					case RAW_BEEF: 
						it.setType(Material.COOKED_BEEF);
						break;
					case RAW_CHICKEN: 
						it.setType(Material.COOKED_CHICKEN);
						break;
					case RABBIT: 
						it.setType(Material.COOKED_RABBIT);
						break;
					case MUTTON: 
						it.setType(Material.COOKED_MUTTON);
						break;
					default: 
						break;
					}
					newdrops.add(it);
				}
				// The event's drop list is emptied and every stack, cooked or not, is spawned
				// through main.dropItem instead, so nothing is dropped twice.
				e.getDrops().clear();
				for(int j = 0;j <= newdrops.size()-1;j++){
					main.dropItem(entity.getWorld(), entity.getLocation(), newdrops.get(j));
				}
			}
		}
	}
	/**
	 * Blocks some creature spawns based on phase, height and the terrain below the spawn point.
	 */
	@EventHandler
	public void OnEntitySpawn(CreatureSpawnEvent e){
		// Because && binds tighter than ||, this cancels either a natural hostile spawn while
		// main.etat is 0, or any spawn at all in main.world0 at height 130 or above regardless of
		// phase or mob kind.
		if(main.etat == 0 && main.isHostile(e.getEntity()) && e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.NATURAL) || (e.getLocation().getWorld().equals(main.world0) && e.getLocation().getY() >= 130)){
			e.setCancelled(true);
		}
		else if(main.isHostile(e.getEntity()) && (e.getLocation().getWorld().getHighestBlockYAt(e.getLocation()) >= 130) && (e.getLocation().getY() > 50)){
			e.setCancelled(true);
		}
	}
	/**
	 * With fast smelting on, each finished smelt leaves the furnace with a head start on the next
	 * item.
	 */
	@EventHandler
	public void OnFurnaceSmelt(FurnaceSmeltEvent e){
		if(main.fastSmelting){
			Furnace furnace = (Furnace) e.getBlock().getState();
			// The cook time is 20 ticks times (10 - main.fastsmelting); with main.fastsmelting at
			// 3 that is 140 ticks already done on a 200-tick smelt, leaving 60.
			short cooktime = (short) (20*(10 - main.fastsmelting));
			furnace.setCookTime(cooktime);
			furnace.update();
		}
	}
	/**
	 * Gives the same head start when a fuel item starts burning.
	 */
	@EventHandler
	public void OnFurnaceBurn(FurnaceBurnEvent e){
		if(main.fastSmelting){
			Furnace furnace = (Furnace) e.getBlock().getState();
			short cooktime = (short) (20*(10 - main.fastsmelting));
			// The cook time is only raised, never lowered, so an item already past the head-start
			// point keeps its progress.
			if(furnace.getCookTime() < cooktime){
				furnace.setCookTime(cooktime);
				furnace.update();
			}
		}
	}
	/**
	 * Registers the player in main.players, announces the join, then sets up either the game view
	 * (scoreboard, spectator state) or the lobby view (adventure, config hotbar), and finally
	 * refreshes team membership.
	 */
	@EventHandler
	public void OnPlayerJoin(PlayerJoinEvent e){
		Player player = e.getPlayer();
		// keepInventory is forced off in the joining player's world on every join, so deaths
		// during the game drop items unless the death handler keeps them.
		player.getWorld().setGameRuleValue("keepInventory","false");
		if(player.isOp() && !Bukkit.getServer().getAllowNether() && main.nether){
			player.sendMessage("§cLe nether est actuellement désactivé sur le serveur.");
		}
		// main.players and main.answer are parallel lists; each join adds one entry to both, and
		// OnPlayerQuit removes them at the same index.
		main.players.add(player.getName());
		main.answer.add("");
		e.setJoinMessage(null);
		// In anonymous mode during the game, the join line shows a masked placeholder instead of
		// the name; the count shown is main.players.size() after adding this player.
		if(main.modeAnonyme && main.etat != 0){
			Bukkit.broadcastMessage("§8[§a+§8] §k???????? §7(§e" + Integer.toString(main.players.size()) + "§7/§e" + Bukkit.getMaxPlayers() + "§7)");
		}
		else{
			Bukkit.broadcastMessage("§8[§a+§8] " + player.getName() + " §7(§e" + Integer.toString(main.players.size()) + "§7/§e" + Bukkit.getMaxPlayers() + "§7)");
		}
		if(main.etat != 0){
			// An old scoreboard kept under the same Player key is destroyed before a new one is
			// created, so a rejoin does not leave two sidebars.
			if(main.scboard.containsKey(player)) main.scboard.get(player).destroy();
			// Dead spectators who have the teleport menu open get it rebuilt so the list of
			// targets stays current.
			for(int i = 0;i <= main.players.size()-1;i++){
				Player spec = Bukkit.getPlayer(main.players.get(i));
				if(!main.isAlive(spec) && spec.getGameMode().equals(GameMode.SPECTATOR) && spec.getOpenInventory() != null && spec.getOpenInventory().getTitle().equalsIgnoreCase("§8Menu de téléportation")){
					main.fillSpecTp(spec);
				}
			}
			// Creates the sidebar and stores it in main.scboard, where the quit handler finds it
			// to destroy it.
			ScoreboardSign scoreboard = new ScoreboardSign(player, "§e-- §3§lSky Defender §e--");
			scoreboard.create();
			main.scboard.put(player, scoreboard);
			main.displayTabBoard(player);
			if(main.partieterminee){
				main.fillTabKills(player);
			}
			// A player who is not alive for the current game rejoins as a spectator with a cleared
			// inventory and the spectator hotbar.
			if(!main.isAlive(player)){
				player.setMaxHealth(20D);
				player.setHealth(20D);
				player.setGameMode(GameMode.SPECTATOR);
				main.fullClear(player);
				main.fillHotbarSpec(player);
				main.displayTeams(player);
			}
			// In anonymous mode every listed player's tab name is blanked; mystery teams alone
			// leave the tab list alone.
			if(main.modeAnonyme || main.mysteryTeams){
				for(int i = 0;i <= main.players.size()-1;i++){
					Player all = Bukkit.getPlayer(main.players.get(i));
					if(main.modeAnonyme){
						all.setPlayerListName("");
					}
				}
			}
		}
		else{
			// In the lobby players are held at one heart in adventure mode; damage is cancelled at
			// that stage, so the low health has no effect.
			player.setMaxHealth(1D);
			player.setHealth(1D);
			player.setGameMode(GameMode.ADVENTURE);
			main.fullClear(player);
			main.fillHotbarConfig(player);
			// main.pseudosteams holds two parallel lists: names at index 0 and a matching entry at
			// index 1; a name is only added once.
			if(!main.pseudosteams.get(0).contains(player.getName())){
				main.pseudosteams.get(0).add(player.getName());
				main.pseudosteams.get(1).add("");
			}
			main.displayTeams(player);
		}
		// Players already in a team, a defender, or marked as a revived defender are removed and
		// re-added with false as the last argument, which refreshes their team display without
		// changing membership.
		if((main.isInSomeTeam(player) || main.isDefender(player)) || (main.reviveIsDef.containsKey(player.getUniqueId()) && main.reviveIsDef.get(player.getUniqueId()) == true)){
			if(main.isDefender(player)){
				main.leaveDef(player, false);
				main.joinDef(player, false);
			}
			else{
				String team = main.getTeam(player);
				main.leaveTeam(player, team, false);
				main.joinTeam(player, team, false);
			}
		}
		else{
			main.displayTeams(player);
		}		
	}
	@EventHandler
	public void OnPlayerQuit(PlayerQuitEvent e){
		Player player = e.getPlayer();
		// Removing an entry shifts the rest down, so i is stepped back to check the element that
		// moved into slot i; the same index is removed from main.answer to keep the lists aligned.
		for(int i = 0;i <= main.players.size()-1;i++){
			if(main.players.get(i).equalsIgnoreCase(player.getName())){
				main.players.remove(i);
				main.answer.remove(i);
				i--;
			}
		}
		e.setQuitMessage(null);
		if(main.modeAnonyme && main.etat != 0){
			Bukkit.broadcastMessage("§8[§c-§8] §k???????? §7(§e" + Integer.toString(main.players.size()) + "§7/§e" + Bukkit.getMaxPlayers() + "§7)");
		}
		else{
			Bukkit.broadcastMessage("§8[§c-§8] " + player.getName() + " §7(§e" + Integer.toString(main.players.size()) + "§7/§e" + Bukkit.getMaxPlayers() + "§7)");
		}
		// Scoreboard and spectator menu updates run only while main.etat is 1, whereas the join
		// handler runs them for any non-zero value.
		if(main.etat == 1){
			if(main.scboard.containsKey(player)) main.scboard.get(player).destroy();
			for(int i = 0;i <= main.players.size()-1;i++){
				Player spec = Bukkit.getPlayer(main.players.get(i));
				if(!main.isAlive(spec) && spec.getGameMode().equals(GameMode.SPECTATOR) && spec.getOpenInventory() != null && spec.getOpenInventory().getTitle().equalsIgnoreCase("§8Menu de téléportation")){
					main.fillSpecTp(spec);
				}
			}
		}
	}
	/**
	 * During the game, saves the dead player's armour, remaining items and death place for a later
	 * revive, adds the death kit to the drops, and for a first death writes the end-of-game recap
	 * and removes the player from the live lists.
	 */
	@EventHandler
	public void OnPlayerDeath(PlayerDeathEvent e){
		String deathmessage = e.getDeathMessage();
		Player player = e.getEntity();
		if(main.etat != 0){
			// A copy of the drops is made so the armour pieces can be taken out without changing
			// what the event actually drops.
			List<ItemStack> drops = new ArrayList<>();
			for(ItemStack it : e.getDrops()){
				drops.add(it);
			}
			// Each armour piece is stored under the player's UUID and removed from the copy, so
			// main.reviveInv ends up holding only non-armour items.
			main.reviveHelm.put(player.getUniqueId(), player.getInventory().getHelmet());
			drops.remove(main.reviveHelm.get(player.getUniqueId()));
			main.reviveChes.put(player.getUniqueId(), player.getInventory().getChestplate());
			drops.remove(main.reviveChes.get(player.getUniqueId()));
			main.reviveLegg.put(player.getUniqueId(), player.getInventory().getLeggings());
			drops.remove(main.reviveLegg.get(player.getUniqueId()));
			main.reviveBoot.put(player.getUniqueId(), player.getInventory().getBoots());
			drops.remove(main.reviveBoot.get(player.getUniqueId()));
			main.reviveInv.put(player.getUniqueId(), drops);
			main.reviveLoc.put(player.getUniqueId(), player.getLocation());
			// Every non-null stack of the configured death kit in main.inv_mort is added to the
			// real drops, on top of the player's own items.
			for(int i = 0;i <= main.inv_mort.size()-1;i++){
				if(main.inv_mort.get(i) != null){ 
					e.getDrops().add(main.inv_mort.get(i));
				}
			}
			// Only a death of a player still counted alive in an unfinished game updates the recap
			// and lists; later deaths of spectators are ignored here.
			if(main.isAlive(player) && !main.partieterminee){
				if(player.getKiller() instanceof Player){
					// A kill by a player records both names with their team prefixes; any other
					// death counts as PvE and increments main.nbmortspve.
					main.recapfin = main.recapfin + main.StringTeamToPrefix(main.getTeam(player)) + player.getName() + "§f§l a été tué(e) par §r" + main.StringTeamToPrefix(main.getTeam(player.getKiller())) + player.getKiller().getName() + "§f§l.§r" + "\n";
					main.recapfin = main.recapfin + deathmessage + "\n";
				}
				else{
					main.nbmortspve++;
					main.recapfin = main.recapfin + main.StringTeamToPrefix(main.getTeam(player)) + player.getName() + "§f§l est mort.§r" + "\n";
					main.recapfin = main.recapfin + deathmessage + "\n";
				}
				// The vanilla death message is replaced by the broadcast below, which in anonymous
				// mode only says whether a defender or a player died.
				e.setDeathMessage(null);
				if(!main.modeAnonyme){
					Bukkit.broadcastMessage(main.StringTeamToPrefix(main.getTeam(player)) + player.getName() + "§r§f§l a été tué(e)");
				}
				else{
					if(main.isDefender(player)) Bukkit.broadcastMessage("§1Un défenseur§r§f§l a été tué");
					else Bukkit.broadcastMessage("§4Un joueur§r§f§l a été tué");
				}
				for(int i = 0;i <= main.players.size()-1;i++){
					Player all = Bukkit.getPlayer(main.players.get(i));
					all.playSound(all.getLocation(),Sound.WITHER_SPAWN, 1f, 1f);
				}
				//Gestion playersleft et attaquantsTotal
				main.playersleft.remove(player.getName());
				// A defender leaves main.defensTeam; any other player leaves main.attaquantsTotal,
				// which the banner rule and the start logic read.
				if(main.isDefender(player)){
					main.defensTeam.remove(player.getName());
				}
				else{
					main.attaquantsTotal.remove(player.getName());
				}
				player.setGameMode(GameMode.SPECTATOR);
			}
		}
		else{
			// In the lobby deaths keep inventory and experience, so the configuration hotbar
			// survives.
			e.setKeepInventory(true);
			e.setKeepLevel(true);
		}
	}
	/**
	 * A player who is no longer in main.playersleft respawns with the spectator hotbar during the
	 * game.
	 */
	@EventHandler
	public void OnPlayerRespawn(PlayerRespawnEvent e){
		Player player = e.getPlayer();
		if(main.etat == 1 && !main.playersleft.contains(player.getName())){
			main.fillHotbarSpec(player);
		}		
	}
	/**
	 * Blocks item drops in three cases: the creative-exit barrier at any time, any drop by a
	 * non-creative player in the lobby, and banners in a mystery teams game.
	 */
	@EventHandler
	public void OnPlayerDrop(PlayerDropItemEvent e){
		Player player = e.getPlayer();
		Item item_n = e.getItemDrop();
		ItemStack item = item_n.getItemStack();
		// The barrier is matched by type and its colour-coded display name, so ordinary barriers
		// are not affected.
		if((item.getType().equals(Material.BARRIER) && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Quitter le mode créatif")) || (main.etat == 0 && !player.getGameMode().equals(GameMode.CREATIVE)))
			e.setCancelled(true);
		else if(main.etat == 1 && main.mysteryTeams && !player.getGameMode().equals(GameMode.CREATIVE) && item.getType().equals(Material.BANNER)){
			// Dropping a banner in mystery teams cancels the drop and empties every banner slot:
			// the first found is set to amount 0, the rest to null.
			boolean firstbanner = false;
			for(int i = 0;i <= (player.getInventory().getSize()-1);i++){
				if(player.getInventory().getItem(i) != null && player.getInventory().getItem(i).getType().equals(Material.BANNER)){
					if(!firstbanner){
						ItemStack it = player.getInventory().getItem(i);
						it.setAmount(0);
						player.getInventory().setItem(i, it);
						firstbanner = true;
					}
					else{
						player.getInventory().setItem(i, null);
					}
				}
			}
			e.setCancelled(true);
		}
	}	
	/**
	 * Blocks pickups by non-creative lobby players and, during the game, rewrites banners and
	 * strips fire enchantments from picked-up items.
	 */
	@EventHandler
	public void OnPlayerGetItem(PlayerPickupItemEvent e){
		Player player = e.getPlayer();
		ItemStack item = e.getItem().getItemStack();
		if(main.etat == 0 && !player.getGameMode().equals(GameMode.CREATIVE))
			e.setCancelled(true);
		else{
			if(main.etat == 1 && main.mysteryTeams && e.getItem().getItemStack().getType().equals(Material.BANNER)){
				// A picked-up banner in mystery teams is replaced by a banner whose data value is
				// the picker's team number, so players only ever carry their own team's colour.
				ItemStack it = new ItemStack(Material.BANNER,e.getItem().getItemStack().getAmount(),(short) main.StringTeamToInt(main.getTeam(player)));
				e.setCancelled(true);
				e.getItem().remove();
				player.getInventory().addItem(it);
				player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 1F, 1F);
			}
			//Remove des enchantements dégâts de feu et flèches de feu s'il y a de la place dans l'inventaire
			if(main.etat == 1 && main.fireenchantless && !player.getGameMode().equals(GameMode.CREATIVE) && item.getItemMeta().hasEnchants()){
				// firstEmpty returns -1 when the inventory is full; in that case the enchantments
				// are left on the item.
				if(player.getInventory().firstEmpty() != -1){
					item.removeEnchantment(Enchantment.ARROW_FIRE);
					item.removeEnchantment(Enchantment.FIRE_ASPECT);
				}
			}
		}	
	}
	/**
	 * Rewrites the crafting result slot, which is slot 0 of the crafting inventory, before the
	 * player can take it.
	 */
	@EventHandler
	public void OnItemCraft(PrepareItemCraftEvent e){
		Player player = (Player) e.getView().getPlayer();
		ItemStack item = e.getInventory().getItem(0);
		// Any crafted banner in mystery teams becomes the crafter's team colour and the player is
		// told the attempt was caught.
		if(main.mysteryTeams && item.getType().equals(Material.BANNER)){
			ItemStack it = new ItemStack(Material.BANNER,item.getAmount(),(short) main.StringTeamToInt(main.getTeam(player)));
			e.getInventory().setItem(0, it);
			player.sendMessage("§cBien tenté !");
		}
		// With hasteyboys on, every wooden, stone, gold, iron or diamond pickaxe, axe or shovel
		// result gets Efficiency II and Unbreaking I.
		if(main.hasteyboys){
			boolean isTool = false;
			if(item.getType().equals(Material.WOOD_PICKAXE) || item.getType().equals(Material.STONE_PICKAXE) || item.getType().equals(Material.GOLD_PICKAXE) || item.getType().equals(Material.IRON_PICKAXE) || item.getType().equals(Material.DIAMOND_PICKAXE))
				 isTool = true;
			else if(item.getType().equals(Material.WOOD_AXE) || item.getType().equals(Material.STONE_AXE) || item.getType().equals(Material.GOLD_AXE) || item.getType().equals(Material.IRON_AXE) || item.getType().equals(Material.DIAMOND_AXE))
				isTool = true;
			else if(item.getType().equals(Material.WOOD_SPADE) || item.getType().equals(Material.STONE_SPADE) || item.getType().equals(Material.GOLD_SPADE) || item.getType().equals(Material.IRON_SPADE) || item.getType().equals(Material.DIAMOND_SPADE))
				isTool = true;
			if(isTool){
				ItemMeta pickmeta = item.getItemMeta();
				// The third argument true lets the levels be set regardless of the item's normal
				// enchantment limits.
				pickmeta.addEnchant(Enchantment.DIG_SPEED, 2, true);
				pickmeta.addEnchant(Enchantment.DURABILITY, 1, true);
				item.setItemMeta(pickmeta);
				e.getInventory().setItem(0, item);
			}
		}
		// With rodless on, rods, snowballs and eggs cannot be crafted because the result slot is
		// emptied.
		if(main.rodless && (item.getType().equals(Material.FISHING_ROD) || item.getType().equals(Material.SNOW_BALL) || item.getType().equals(Material.EGG))){
			e.getInventory().setItem(0,null);
		}
	}
    /**
     * Replaces vanilla chat while the game is not finished: routes each message to spectators, a
     * team or everyone depending on role, alive state and mode, then cancels the original.
     */
    @EventHandler
    public void OnPlayerChatV2(final PlayerChatEvent e) {
        // Once main.partieterminee is true, the handler does nothing and vanilla chat takes over.
        if (!this.main.partieterminee) {
            final Player player = e.getPlayer();
            final String msg = e.getMessage();
            String newmsg = "";
            // Defenders, including dead ones marked in main.reviveIsDef, follow their own routing;
            // their team chat goes to main.defensTeam.
            if (this.main.isDefender(player) || (this.main.reviveIsDef.containsKey(player.getUniqueId()) && this.main.reviveIsDef.get(player.getUniqueId()))) {
                // Dead players outside anonymous mode only reach other dead players, sent one by
                // one through main.players.
                if (!this.main.isAlive(player) && this.main.etat != 0 && !this.main.modeAnonyme) {
                    for (int i = 0; i <= this.main.players.size() - 1; ++i) {
                        final Player all = Bukkit.getPlayer(this.main.players.get(i));
                        if (!this.main.isAlive(all)) {
                            all.sendMessage("\u00a78\u00a7o\u00a7l[Spec] \u00a77\u00a7o" + player.getName() + " : " + msg);
                        }
                    }
                }
                else if (this.main.modeAnonyme && !this.main.isAlive(player) && this.main.etat == 1) {
                    Bukkit.broadcastMessage("\u00a7l[Global] \u00a7r\u00a78\u00a7l\u00a7o\u00a7n" + player.getName() + " :\u00a7r " + msg);
                }
                else if (!msg.startsWith("!")) {
                    newmsg = "\u00a7l[Equipe] \u00a7r\u00a78\u00a7l\u00a7o\u00a7n" + player.getName() + " :\u00a7r " + msg;
                    for (int i = 0; i <= this.main.defensTeam.size() - 1; ++i) {
                        final Player xdef = Bukkit.getPlayer(this.main.defensTeam.get(i));
                        if (xdef != null) {
                            xdef.sendMessage(newmsg);
                        }
                    }
                }
                else {
                    // substring(1) drops the leading "!" before broadcasting.
                    Bukkit.broadcastMessage("\u00a7l[Global] \u00a7r\u00a78\u00a7l\u00a7o\u00a7n" + player.getName() + " :\u00a7r " + msg.substring(1));
                }
            }
            else if (!this.main.isAlive(player) && this.main.etat != 0 && !this.main.modeAnonyme) {
                for (int i = 0; i <= this.main.players.size() - 1; ++i) {
                    final Player all = Bukkit.getPlayer(this.main.players.get(i));
                    if (!this.main.isAlive(all)) {
                        all.sendMessage("\u00a78\u00a7o\u00a7l[Spec] \u00a77\u00a7o" + player.getName() + " : " + msg);
                    }
                }
            }
            else if (this.main.modeAnonyme && !this.main.isAlive(player) && this.main.etat == 1) {
                Bukkit.broadcastMessage("§l[Global] §r" + player.getName() + " :§r " + msg);
            }
            else if (this.main.attaqTeamsSize <= 1 || !this.main.isInSomeTeam(player) || this.main.mysteryTeams) {
                Bukkit.broadcastMessage("§l[Global] §r" + player.getName() + " :§r " + msg);
            }
            else if (!msg.startsWith("!")) {
	      newmsg =  "§l[Equipe] §r" + this.main.StringTeamToPrefix(this.main.getTeam(player)) + player.getName() + " :§r " + msg;
	      // main.tabteams is indexed [row][team]: row 0 holds the team names and rows 1 and up
	      // hold member names, so the team number minus 1 picks the column.
	      final int i = this.main.StringTeamToInt(this.main.getTeam(player)) - 1;
	      for (int j = 1; j <= this.main.tabteams.length - 1; ++j) {
	        if (!this.main.tabteams[j][i].equalsIgnoreCase("") && Bukkit.getPlayer(this.main.tabteams[j][i]) != null) {
	          Bukkit.getPlayer(this.main.tabteams[j][i]).sendMessage(newmsg);
	        }
	      }
            }
            else if (this.main.modeAnonyme) {
              Bukkit.broadcastMessage("§l[Global] §r" + player.getName() + " :§r " + msg.substring(1));
            }
            else {
              Bukkit.broadcastMessage("§l[Global] §r" + this.main.StringTeamToPrefix(this.main.getTeam(player)) + player.getName() + " :§r " + msg.substring(1));
            }
            // The original event is cancelled in every branch, so the vanilla message never
            // appears.
            e.setCancelled(true);
        }
    }



    
    /**
     * Keeps lobby players fed, freezes players between the game start and launch, and afterwards
     * updates each player's distance to the centre.
     */
    @EventHandler
    public void OnPlayerMove(final PlayerMoveEvent e) {
        final Player player = e.getPlayer();
        if (this.main.etat == 0) {
            player.setSaturation(20.0f);
            player.setFoodLevel(20);
        }
        else if (!this.main.lancement) {
            // Resetting the destination to the origin holds the player still until main.lancement
            // is set.
            e.setTo(e.getFrom());
        }
        else {
            final double x = player.getLocation().getX();
            final double z = player.getLocation().getZ();
            // Distance is measured from x 0, z 0 and rounded; a player at x 30, z 40 gets 50.
            final double distance = Math.sqrt(x * x + z * z);
            final long intdistance = Math.round(distance);
            this.main.updateCenterArrow(player, (int)intdistance);
        }
    }
    
    /**
     * Blocks nether portals when the nether option is off, and otherwise records the destination
     * block per player UUID in main.portail.
     */
    @EventHandler
    public void OnPlayerGetToNether(final PlayerPortalEvent e) {
        if (!this.main.nether && e.getCause().equals(PlayerTeleportEvent.TeleportCause.NETHER_PORTAL) && e.getTo().getWorld().getEnvironment().equals(World.Environment.NETHER)) {
            e.getPlayer().sendMessage("§cLe nether est désactivé, vous ne pouvez pas vous y rendre.");
            e.setCancelled(true);
        }
        else if (e.getCause().equals(PlayerTeleportEvent.TeleportCause.NETHER_PORTAL) && e.getTo().getWorld().getEnvironment().equals(World.Environment.NETHER)) {
            this.main.portail.put(e.getPlayer().getUniqueId(), e.getTo().getBlock());
        }
    }
    
    /**
     * Cancels all player damage before launch and applies no fall, fireless and unbreakable armour
     * rules afterwards.
     */
    @EventHandler
    public void OnEntityDamage(final EntityDamageEvent e) {
        if (e.getEntity() instanceof Player) {
            if (this.main.etat == 0 || !this.main.lancement) {
                e.setCancelled(true);
            }
            else {
                if (this.main.nofall && e.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
                    e.setCancelled(true);
                }
                if (this.main.fireless && (e.getCause().equals(EntityDamageEvent.DamageCause.LAVA) || e.getCause().equals(EntityDamageEvent.DamageCause.FIRE) || e.getCause().equals(EntityDamageEvent.DamageCause.FIRE_TICK))) {
                    e.setCancelled(true);
                }
                // Every damage event resets the durability of each worn armour piece, which keeps
                // armour from wearing out under unbreakable.
                if (this.main.unbreakable && !((Player)e.getEntity()).getGameMode().equals(GameMode.CREATIVE)) {
                    final Player player = (Player)e.getEntity();
                    if (player.getInventory().getHelmet() != null) {
                        player.getInventory().getHelmet().setDurability((short)0);
                    }
                    if (player.getInventory().getChestplate() != null) {
                        player.getInventory().getChestplate().setDurability((short)0);
                    }
                    if (player.getInventory().getLeggings() != null) {
                        player.getInventory().getLeggings().setDurability((short)0);
                    }
                    if (player.getInventory().getBoots() != null) {
                        player.getInventory().getBoots().setDurability((short)0);
                    }
                }
            }
        }
    }
    
    /**
     * In the lobby no mob may target a player; hostile mobs that try are removed from the world.
     */
    @EventHandler
    public void OnEntityTargetPlayer(final EntityTargetLivingEntityEvent e) {
        if (this.main.etat == 0 && e.getTarget() instanceof Player) {
            e.setCancelled(true);
            if (this.main.isHostile(e.getEntity())) {
                e.getEntity().remove();
            }
        }
    }
    
    /**
     * In the lobby cancels entity interactions for non-creative players; during the game lets a
     * dead spectator right-click a living player to open that player's inventory view.
     */
    @EventHandler
    public void OnPlayerClickOnOtherPlayer(final PlayerInteractAtEntityEvent e) {
        if (this.main.etat == 0) {
            if (!e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
                e.setCancelled(true);
            }
        }
        else if (e.getRightClicked() instanceof Player) {
            final Player spec = e.getPlayer();
            final Player clique = (Player)e.getRightClicked();
            if (!this.main.isAlive(spec) && spec.getGameMode().equals(GameMode.SPECTATOR) && this.main.isAlive(clique) && !clique.getGameMode().equals(GameMode.SPECTATOR)) {
                this.main.fillSpecInv(spec, clique);
                e.setCancelled(true);
            }
        }
    }
    
    /**
     * Rescales strength damage, protects lobby mobs and animals, keeps weapons intact under
     * unbreakable, applies the PvP and rodless rules, and removes damage to non-players from the
     * damage-dealt statistic.
     */
    @EventHandler
    public void PlayerPvp(final EntityDamageByEntityEvent e) {
        if (this.main.etat == 1 && e.getDamager() instanceof Player) {
            final Player damager = (Player)e.getDamager();
            if (damager.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)) {
                int amplifier = 0;
                final Collection<PotionEffect> activePots = damager.getActivePotionEffects();
                for (final PotionEffect pot : activePots) {
                    if (pot.getType().equals(PotionEffectType.INCREASE_DAMAGE)) {
                        // The potion amplifier is zero-based, so adding 1 gives the level:
                        // Strength II gives 2.
                        amplifier = pot.getAmplifier() + 1;
                    }
                }
                // Undo the vanilla strength bonus, then apply the configured percentage per level
                e.setDamage(e.getDamage() / (1.0 + 1.3 * amplifier));
                // With Strength II, 18 damage is first divided by 1 + 1.3 * 2 = 3.6 to get 5, then
                // multiplied by 1 + 2 * 0.3 = 1.6 when main.nerfstrength is 30, giving 8.
                final double force = this.main.nerfstrength;
                e.setDamage(e.getDamage() * (1.0 + amplifier * (force / 100.0)));
            }
        }
        // In the lobby, damage to the listed mobs and animals is cancelled unless a creative
        // player deals it.
        if (this.main.etat == 0 && (!(e.getDamager() instanceof Player) || !((Player)e.getDamager()).getGameMode().equals(GameMode.CREATIVE))) {
            // All listed types share the cancel line; any other entity type falls to default and
            // is left alone.
            switch (e.getEntityType()) {
	            case CREEPER:
	            case SKELETON:
	            case SPIDER:
	            case GIANT:
	            case ZOMBIE:
	            case SLIME:
	            case GHAST:
	            case PIG_ZOMBIE:
	            case ENDERMAN:
	            case CAVE_SPIDER:
	            case SILVERFISH:
	            case BLAZE:
	            case MAGMA_CUBE:
	            case ENDER_DRAGON:
	            case WITHER:
	            case BAT:
	            case WITCH:
	            case ENDERMITE:
	            case GUARDIAN:
	            case PIG:
	            case SHEEP:
	            case COW:
	            case CHICKEN:
	            case SQUID:
	            case WOLF:
	            case MUSHROOM_COW:
	            case SNOWMAN:
	            case OCELOT:
	            case IRON_GOLEM:
	            case HORSE:
	            case RABBIT:
	            case VILLAGER:
	              e.setCancelled(true);
	            default:
	              break;
            }
        }
        else {
            // Under unbreakable, the attacker's held item is reset to zero damage, including the
            // bow when a player shoots a projectile.
            if (this.main.unbreakable && ((e.getDamager() instanceof Projectile && ((Projectile)e.getDamager()).getShooter() instanceof Player) || e.getDamager() instanceof Player)) {
                Player player;
                if (e.getDamager() instanceof Projectile) {
                    player = (Player)((Projectile)e.getDamager()).getShooter();
                }
                else {
                    player = (Player)e.getDamager();
                }
                if (player.getInventory().getItemInHand() != null && !player.getGameMode().equals(GameMode.CREATIVE)) {
                    final ItemStack it = player.getInventory().getItemInHand();
                    it.setDurability((short)0);
                    player.getInventory().setItemInHand(it);
                }
            }
            // Projectile hits on players are cancelled while PvP is off, and rodless also cancels
            // rod, egg and snowball hits from players at any time.
            if (e.getEntity() instanceof Player && e.getDamager() instanceof Projectile) {
                final Projectile proj = (Projectile)e.getDamager();
                if (proj.getShooter() instanceof Player && !this.main.pvpenabled) {
                    e.setCancelled(true);
                }
                if (this.main.rodless && (proj instanceof FishHook || proj instanceof Egg || proj instanceof Snowball) && proj.getShooter() instanceof Player) {
                    e.setCancelled(true);
                }
            }
            else if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
                if (!this.main.pvpenabled) {
                    e.setCancelled(true);
                }
            }
            else if ((e.getDamager() instanceof Player || (e.getDamager() instanceof Projectile && ((Projectile)e.getDamager()).getShooter() instanceof Player)) && this.main.etat == 1) {
                Player player;
                if (e.getDamager() instanceof Player) {
                    player = (Player)e.getDamager();
                }
                else {
                    player = (Player)((Projectile)e.getDamager()).getShooter();
                }
                // Damage dealt to non-player entities is removed from the damage statistic
                final int dam = (int)e.getFinalDamage();
                if (dam * 10 > player.getStatistic(Statistic.DAMAGE_DEALT)) {
                    player.setStatistic(Statistic.DAMAGE_DEALT, 0);
                }
                else {
                    player.setStatistic(Statistic.DAMAGE_DEALT, player.getStatistic(Statistic.DAMAGE_DEALT) - dam * 10);
                }
            }
        }
    }
    
    /**
     * In the lobby, switching to creative opens a kit editor or a creative session, switching back
     * to adventure saves the edited kit, and survival is refused.
     */
    @EventHandler
    public void OnPlayerGamemodeChange(final PlayerGameModeChangeEvent e) {
        final Player player = e.getPlayer();
        final GameMode newGm = e.getNewGameMode();
        if (this.main.etat == 0) {
            if (newGm.equals(GameMode.CREATIVE)) {
                this.main.fullClear(player);
                player.closeInventory();
                // The player named in main.plaInvDepart is editing the start kit, so the saved
                // armour and slots 0 to 35 are loaded into their inventory.
                if (player.getName().equalsIgnoreCase(this.main.plaInvDepart)) {
                    player.getInventory().setHelmet(this.main.helmet);
                    player.getInventory().setChestplate(this.main.chestplate);
                    player.getInventory().setLeggings(this.main.leggings);
                    player.getInventory().setBoots(this.main.boots);
                    for (int i = 0; i <= 35; ++i) {
                        player.getInventory().setItem(i, this.main.inv_depart[i]);
                    }
                    player.sendMessage("§aVous êtes passé en mode édition, pour quitter, vous pouvez faire /finish ou /gamemode 2.");
                }
                else if (player.getName().equalsIgnoreCase(this.main.plaInvMort)) {
                    // The death kit may hold fewer than 36 stacks, so only the indexes it has are
                    // copied.
                    for (int i = 0; i <= 35; ++i) {
                        if (i <= this.main.inv_mort.size() - 1) {
                            player.getInventory().setItem(i, this.main.inv_mort.get(i));
                        }
                    }
                    player.sendMessage("§aVous êtes passé en mode édition, pour quitter, vous pouvez faire /finish ou /gamemode 2.");
                }
                else {
                    this.main.fillHotbarCrea(player);
                    player.sendMessage("§aVous êtes passé en mode créatif, pour quitter, vous pouvez cliquer sur la barrière ou /gamemode 2.");
                }
            }
            // Leaving creative as the start-kit editor copies the armour and slots 0 to 35 back
            // into main and clears main.plaInvDepart so another player can edit.
            if (newGm.equals(GameMode.ADVENTURE)) {
                if (player.getName().equalsIgnoreCase(this.main.plaInvDepart)) {
                    this.main.helmet = player.getInventory().getHelmet();
                    this.main.chestplate = player.getInventory().getChestplate();
                    this.main.leggings = player.getInventory().getLeggings();
                    this.main.boots = player.getInventory().getBoots();
                    for (int i = 0; i <= 35; ++i) {
                        this.main.inv_depart[i] = player.getInventory().getItem(i);
                    }
                    this.main.fullClear(player);
                    player.closeInventory();
                    this.main.plaInvDepart = "";
                    this.main.fillInvDepart(player);
                    this.main.fillHotbarConfig(player);
                    player.sendMessage("§3Vous avez sauvegardé l'inventaire de départ.");
                }
                else if (player.getName().equalsIgnoreCase(this.main.plaInvMort)) {
                    // The death kit is rebuilt from scratch with 36 entries, empty slots included
                    // as null.
                    this.main.inv_mort.clear();
                    for (int i = 0; i <= 35; ++i) {
                        this.main.inv_mort.add(player.getInventory().getItem(i));
                    }
                    this.main.fullClear(player);
                    player.closeInventory();
                    this.main.plaInvMort = "";
                    this.main.fillInvMort(player);
                    this.main.fillHotbarConfig(player);
                    player.sendMessage("§3Vous avez sauvegardé l'inventaire de mort.");
                }
                else {
                    this.main.fullClear(player);
                    player.closeInventory();
                    this.main.fillHotbarConfig(player);
                    player.sendMessage("§bVous avez quitté le mode créatif. Vous pouvez à tout moment y revenir.");
                }
            }
            // Survival is not allowed in the lobby; the change is cancelled and the player is put
            // back in adventure mode.
            if (newGm.equals(GameMode.SURVIVAL)) {
                e.setCancelled(true);
                player.setGameMode(GameMode.ADVENTURE);
            }
        }
    }
    
    /**
     * Handles hotbar item clicks for spectators and lobby players, and pressure-plate teleports
     * for defenders during the game.
     */
    @EventHandler
    public void OnItemInteract(final PlayerInteractEvent e) {
        final Player player = e.getPlayer();
        final ItemStack item = e.getItem();
        final Action action = e.getAction();
        // A dead spectator's named compass opens the teleport menu, matched by type and
        // colour-coded name.
        if (this.main.etat == 1 && !this.main.isAlive(player) && player.getGameMode().equals(GameMode.SPECTATOR) && item != null && item.getType().equals(Material.COMPASS) && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Menu de téléportation")) {
            this.main.fillSpecTp(player);
            e.setCancelled(true);
        }
        if (this.main.etat == 0) {
            // Any left or right click with an item counts, whether aimed at air or a block.
            if (item != null && (action.equals(Action.LEFT_CLICK_AIR) || action.equals(Action.LEFT_CLICK_BLOCK) || action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK))) {
                if (player.getGameMode().equals(GameMode.CREATIVE)) {
                    switch (item.getType()) {
		                // The named barrier returns a creative lobby player to adventure, which
		                // triggers OnPlayerGamemodeChange to save or clear the inventory.
		                case BARRIER:
		                  if (item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Quitter le mode créatif")) {
		                    player.setGameMode(GameMode.ADVENTURE);
		                    e.setCancelled(true);
		                    player.updateInventory();
		                  }
		                default:
		                  break;
		              }
                }
                else {
	              switch (item.getType()) {
	              case STICK:
	                if (item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Mode créatif")) {
	                  if (player.isOp()) {
	                    player.setGameMode(GameMode.CREATIVE);
	                  }
	                  else {
	                    player.sendMessage("§cVous n'avez pas la permission de passer en mode créatif.");
	                  }
	                }
	                break;
	              case COMPASS:
	                if (item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Spawn")) {
	                  this.main.tpSpawn(player);
	                }
	                break;
	              case DIODE:
	                if (item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Configuration")) {
	                  if (player.isOp()) {
	                    this.main.fillConfig(player);
	                  }
	                  else {
	                    player.sendMessage("§cVous n'avez pas la permission de changer la configuration.");
	                  }
	                }
	                break;
	              case BANNER:
	                if (item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Choisir une équipe")) {
	                  this.main.fillTeamsMenu(player);
	                }
	                break;
	              default:
	                break;
	              }
	              // Every non-creative lobby click is cancelled, whether or not it matched a menu
	              // item, so hotbar items are never used or placed.
	              e.setCancelled(true);
	              player.updateInventory();
                }
            }
        }
        else if (action.equals(Action.PHYSICAL) && this.main.etat == 1) {
            final Block block = e.getClickedBlock();
            if (block.getX() == this.main.xPlaqueHaut && block.getY() == this.main.yPlaqueHaut && block.getZ() == this.main.zPlaqueHaut) {
                if (!this.main.isDefender(player)) {
                    player.sendMessage("§cVous n'êtes pas défenseur, vous ne pouvez pas emprunter le téléporteur.");
                }
                else {
                    player.sendMessage("§aVous avez emprunté le téléporteur");
                    player.teleport(new Location(this.main.world0, this.main.xPlaqueBas + 2, this.main.yPlaqueBas, this.main.zPlaqueBas));
                    e.setCancelled(true);
                }
            }
            else if (block.getX() == this.main.xPlaqueBas && block.getY() == this.main.yPlaqueBas && block.getZ() == this.main.zPlaqueBas) {
                if (!this.main.isDefender(player)) {
                    player.sendMessage("§cVous n'êtes pas défenseur, vous ne pouvez pas emprunter le téléporteur.");
                }
                else {
                    player.sendMessage("§aVous avez emprunté le téléporteur");
                    player.teleport(new Location(this.main.world0, this.main.xPlaqueHaut + 2, this.main.yPlaqueHaut, this.main.zPlaqueHaut));
                    e.setCancelled(true);
                }
            }
        }
    }
	
	/**
	 * Routes inventory clicks: spectator teleport menu first, then in-game inventory rules, then
	 * the lobby hotbar, then the lobby menus picked by their title.
	 */
	@EventHandler
    public void OnInventoryClick(InventoryClickEvent e){
		Player player = (Player)e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		InventoryAction action = e.getAction();
		
		if(main.etat == 1 && !main.isAlive(player) && player.getGameMode().equals(GameMode.SPECTATOR) && item != null && item.getType().equals(Material.COMPASS) && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BLUE + "Menu de téléportation")){
			main.fillSpecTp(player);
			e.setCancelled(true);
		}
		// In the teleport menu a player head teleports the spectator to the named player and a
		// barrier closes it; every click there is cancelled.
		if(main.etat == 1 && !main.isAlive(player) && player.getGameMode().equals(GameMode.SPECTATOR) && e.getInventory() != null && e.getInventory().getName() != null && e.getInventory().getName().equalsIgnoreCase(ChatColor.DARK_GRAY + "Menu de téléportation") && item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
			switch(item.getType()) {
			case SKULL_ITEM:
				// The first two characters, a colour code, are cut off and bold, italic and
				// underline codes removed to recover the player name from the head.
				String pseudo = item.getItemMeta().getDisplayName().substring(2).replace(ChatColor.BOLD + "", "").replace(ChatColor.ITALIC + "", "").replace(ChatColor.UNDERLINE + "", "");
				Player playertp = Bukkit.getPlayer(pseudo);
				if(playertp != null) {
					player.teleport(playertp);
				}
				player.closeInventory();
				break;
			case BARRIER:
				player.closeInventory();
				break;
			default:
				break;
			}
			e.setCancelled(true);
			player.updateInventory();
		}
		
		//La partie se déroulant
		if(main.etat != 0 && !(e.getClickedInventory() != null && (e.getClickedInventory().getName().equalsIgnoreCase(ChatColor.DARK_GRAY + "Inventaire de départ") || e.getClickedInventory().getName().equalsIgnoreCase(ChatColor.DARK_GRAY + "Inventaire de mort")))) {
			if(item != null) {
				// Inventories whose title starts with this prefix are view-only, so clicks in them
				// are cancelled.
				if(e.getClickedInventory().getName().startsWith(ChatColor.DARK_GRAY + "Inventaire de " + ChatColor.DARK_GRAY + ChatColor.BOLD)) {
					e.setCancelled(true);
					player.updateInventory();
				} else if(e.getClickedInventory().getType().equals(InventoryType.ANVIL) || e.getClickedInventory().getType().equals(InventoryType.ENCHANTING)) {
					if(main.fireenchantless) {
						if(item.hasItemMeta() && item.getItemMeta().hasEnchants()) {
							item.removeEnchantment(Enchantment.ARROW_FIRE);
							item.removeEnchantment(Enchantment.FIRE_ASPECT);
							e.setCurrentItem(item);
						}
					}
				} else if(e.getClickedInventory().equals(player.getInventory()) && player.getOpenInventory() != null && (player.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.DARK_GRAY + "Inventaire de départ") || player.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.DARK_GRAY + "Inventaire de mort"))) {
					e.setCancelled(true);
					player.updateInventory();
				}
			}
			return;
		} else if(item != null){		
			// Creative lobby players use their inventory freely; only the named barrier is
			// handled, leaving creative.
			if(player.getGameMode().equals(GameMode.CREATIVE)) {
				switch(item.getType()) {
				case BARRIER:
					if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BLUE + "Quitter le mode créatif")) {
						player.setGameMode(GameMode.ADVENTURE);
						e.setCancelled(true);
						player.updateInventory();
					}
					break;
				default:
					
					break;
				}
				return;
			} else if(e.getClickedInventory().getType().equals(InventoryType.CRAFTING) || e.getClickedInventory().getType().equals(InventoryType.PLAYER)){
				switch(item.getType()) {
				case DIODE:
					if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BLUE + "Configuration")) {
						if(player.isOp()) {
							main.fillConfig(player);
						} else {
							player.sendMessage(ChatColor.RED + "Vous n'avez pas la permission de changer la configuration.");
						}
					}
					break;
				case COMPASS:
					if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BLUE + "Spawn")) {
						main.tpSpawn(player);
					}
					break;
				case BANNER:
					if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BLUE + "Choisir une équipe")) {
						main.fillTeamsMenu(player);
					}
					break;
				case STICK:
					if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BLUE + "Mode créatif")) {
						if(player.isOp()) {
							player.setGameMode(GameMode.CREATIVE);
						} else {
							player.sendMessage(ChatColor.RED + "Vous n'avez pas la permission de passer en mode créatif.");
						}
					}
					break;
				default: 
					break;
				}
				e.setCancelled(true);
				player.updateInventory();
			} else {
				// Each menu is identified by its exact title string, colour code included, so a
				// change to a title in the fill methods must be matched here.
				switch(e.getClickedInventory().getName()) {
				case "§8Choix des équipes":
					int i;
					switch(item.getType()) {
					case BARRIER:
						player.closeInventory();
						break;
					case BANNER:
						// With teams of one or under mystery teams, only the defenders and no-team
						// banners can be picked; any other banner only shows the refusal.
						if(main.attaqTeamsSize <= 1 || main.mysteryTeams) {
							if(!item.hasItemMeta() || (!item.getItemMeta().hasDisplayName() ||(!item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.DARK_AQUA + "Défenseurs") && !item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GRAY + "Aucune équipe")))) {
								player.sendMessage(ChatColor.RED + "Vous ne pouvez pas choisir d'équipe quand leur taille est de 1 ou quand le scénario Mystery Teams est activé.");
								break;
							}
						}
						if(item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GRAY + "Aucune équipe")) {
							if(main.isInSomeTeam(player)) {
								if(main.isDefender(player)) {
									main.leaveDef(player, true);
								} else {
									main.leaveTeam(player, main.getTeam(player), true);
								}
							} else {
								player.sendMessage(ChatColor.RED + "Vous êtes déjà dans aucune équipe.");
							}
						} else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.DARK_AQUA + "Défenseurs")) {
							if(main.isDefender(player)) {
								player.sendMessage(ChatColor.RED + "Vous êtes déjà défenseur.");
							} else if(main.isInSomeTeam(player)) {
								main.leaveTeam(player, main.getTeam(player), true);
								main.joinDef(player, true);
							} else {
								main.joinDef(player, true);
							}
						} else {
							// An attacker team banner's data value gives the team through
							// main.intToStringTeam; a full team or the player's current team is
							// refused.
							String team = main.intToStringTeam(item.getData().getData());
							if(main.isTeamFull(team)) {
								player.sendMessage(ChatColor.RED + "Cette équipe est déjà complète.");
							} else if(main.isInThisTeam(player,team)) {
								player.sendMessage(ChatColor.RED + "Vous êtes déjà dans cette équipe.");
							} else {
								if(main.isInSomeTeam(player)) {
									if(main.isDefender(player)) {
										main.leaveDef(player, true);
									} else {
										main.leaveTeam(player, main.getTeam(player), true);
									}
									main.joinTeam(player, team, true);
								} else {
									main.joinTeam(player, team, true);
								}
							}
						}
						// The team menu is rebuilt after each change and pushed to every viewer
						// through main.updateConfigInventory.
						main.updateConfigInventory(main.fillTeamsMenu(player));
						break;
					case WOOL:
						if(player.isOp()) {
							boolean chgmt = false;
							// Left click raises the attacker team size up to 10, right click
							// lowers it down to 1; any change empties all teams because the member
							// rows no longer fit.
							if(action.equals(InventoryAction.PICKUP_ALL) && main.attaqTeamsSize < 10) {
								main.attaqTeamsSize++;
								chgmt = true;
							}
							if(action.equals(InventoryAction.PICKUP_HALF) && main.attaqTeamsSize > 1) {
								main.attaqTeamsSize--;
								chgmt = true;
							}
							if(chgmt) {
								for(i=0;i<=13;i++) {
									for(int j=1;j<=main.tabteams.length-1;j++) {
										if(main.tabteams[j][i] != null && !main.tabteams[j][i].equalsIgnoreCase("")) {
											main.leaveTeam(Bukkit.getPlayer(main.tabteams[j][i]), main.tabteams[0][i], true);
										}
									}
								}
								main.initTabTeams();
								Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "Les équipes ont été vidées car leur taille a été changée.");
							}
							main.updateConfigInventory(main.fillTeamsMenu(player));
						} else {
							player.sendMessage(ChatColor.RED + "Vous n'avez pas la permission de changer la taille des teams.");
						}
						break;
					default:
						break;
					}
					break;
				// Each click in the nether menu flips one brewing or nether flag and rebuilds the
				// menu.
				case "§8Options du Nether":
					switch(item.getType()) {
					case BARRIER:
						player.closeInventory();
						break;
					case ARROW:
						main.fillConfig(player);
						break;
					case FERMENTED_SPIDER_EYE:
						if(!main.maudites) {
							main.maudites = true;
						} else {
							main.maudites = false;
						}
						main.updateConfigInventory(main.fillNetherMenu(player));
						break;
					case NETHERRACK:
						if(!main.nether) {
							main.nether = true;
						} else {
							main.nether = false;
						}
						main.updateConfigInventory(main.fillNetherMenu(player));
						break;
					case GLOWSTONE_DUST:
						if(!main.lvl2) {
							main.lvl2 = true;
						} else {
							main.lvl2 = false;
						}
						main.updateConfigInventory(main.fillNetherMenu(player));
						break;
					case REDSTONE:
						if(!main.allonge) {
							main.allonge = true;
						} else {
							main.allonge = false;
						}
						main.updateConfigInventory(main.fillNetherMenu(player));
						break;
					case POTION:
						// The clicked potion's splash flag toggles main.splash; otherwise its
						// potion type picks the flag to flip.
						Potion potion = Potion.fromItemStack(item);
						if(potion.isSplash()) {
							if(!main.splash) {
								main.splash = true;
							} else {
								main.splash = false;
							}
						} else {
							switch(potion.getType()) {
							case REGEN:
								if(!main.regeneration) {
									main.regeneration = true;
								} else {
									main.regeneration = false;
								}
								break;
							case SPEED:
								if(!main.speed) {
									main.speed = true;
								} else {
									main.speed = false;
								}
								break;
							case FIRE_RESISTANCE:
								if(!main.fireresi) {
									main.fireresi = true;
								} else {
									main.fireresi = false;
								}
								break;
							case POISON:
								if(!main.poison) {
									main.poison = true;
								} else {
									main.poison = false;
								}
								break;
							case INSTANT_HEAL:
								if(!main.instanthealth) {
									main.instanthealth = true;
								} else {
									main.instanthealth = false;
								}
								break;
							case NIGHT_VISION:
								if(!main.nightvision) {
									main.nightvision = true;
								} else {
									main.nightvision = false;
								}
								break;
							case STRENGTH:
								// Strength moves in steps of 10 between 0 and 130: left click
								// raises, right click lowers, and 0 blocks strength brewing.
								if(action.equals(InventoryAction.PICKUP_ALL) && main.nerfstrength < 130) {
									main.nerfstrength += 10;
								}
								if(action.equals(InventoryAction.PICKUP_HALF) && main.nerfstrength > 0) {
									main.nerfstrength -= 10;
								}
								break;
							case WATER_BREATHING:
								if(!main.waterbreath) {
									main.waterbreath = true;
								} else {
									main.waterbreath = false;
								}
								break;
							case JUMP:
								if(!main.jumpboost) {
									main.jumpboost = true;
								} else {
									main.jumpboost = false;
								}
								break;
							default:
								break;
							}
						}
						main.updateConfigInventory(main.fillNetherMenu(player));
						break;
					default:
						break;
					}
					break;
				// The main configuration menu opens sub-menus, teleports to the banner or plates,
				// starts pregeneration, toggles anonymous mode and starts the game.
				case "§8Configuration":
					switch(item.getType()) {
					case BARRIER:
						player.closeInventory();
						break;
					case ITEM_FRAME:
						main.fillInvDepart(player);
						break;
					case CHEST:
						main.fillInvMort(player);
						break;
					case STONE_PLATE:
						player.teleport(new Location(main.world0, main.xPlaqueHaut, main.yPlaqueHaut + 1, main.zPlaqueHaut));
						player.closeInventory();
						break;
					case NETHERRACK:
						main.fillNetherMenu(player);
						break;
					case STAINED_GLASS_PANE:
						main.fillBorderMenu(player);
						break;
					case IRON_SWORD:
						main.fillGameOptionsMenu(player);
						break;
					case GOLD_PLATE:
						player.teleport(new Location(main.world0, main.xPlaqueBas, main.yPlaqueBas + 1, main.zPlaqueBas));
						player.closeInventory();
						break;
					case BANNER:
						player.teleport(new Location(main.world0, main.xBanner, main.yBanner + 1, main.zBanner));
						player.closeInventory();
						break;
					case BOOK:
						main.fillScenarios(player);
						break;
					// main.pregen marks pregeneration as running; the start button below refuses
					// to launch while it is true.
					case SEEDS:
						if(!main.pregen) {
							main.pregen = true;
							main.pregenMap(player.getWorld());
							main.fillConfig(player);
						} else {
							player.sendMessage(ChatColor.RED + "La prégénération est déjà en cours.");
						}
						break;
					// Toggling anonymous mode in either direction empties all attacker teams and
					// defenders, resets the team table and recreates the scoreboard teams.
					case PAPER:
						if(!main.modeAnonyme) {
							main.modeAnonyme = true;
							for(i=0;i<=13;i++) {
								for(int j=1;j<=main.tabteams.length-1;j++) {
									if(main.tabteams[j][i] != null && !main.tabteams[j][i].equalsIgnoreCase("")) {
										main.leaveTeam(Bukkit.getPlayer(main.tabteams[j][i]), main.tabteams[0][i], true);
									}
								}
							}
							// Defenders are removed from the end of the list because main.leaveDef
							// may remove entries, which would skip names if walking forward.
							for(i=main.defensTeam.size()-1;i>=0;i--) {
								main.leaveDef(Bukkit.getPlayer(main.defensTeam.get(i)), true);
							}
							main.initTabTeams();
							main.eraseTeams();
							Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "Les équipes ont été vidées car le Mode Anonyme a été ajouté.");
							main.updateConfigInventory(main.fillConfig(player));
							main.createTeams();
						} else {
							main.modeAnonyme = false;
							for(i=0;i<=13;i++) {
								for(int j=1;j<=main.tabteams.length-1;j++) {
									if(main.tabteams[j][i] != null && !main.tabteams[j][i].equalsIgnoreCase("")) {
										main.leaveTeam(Bukkit.getPlayer(main.tabteams[j][i]), main.tabteams[0][i], true);
									}
								}
							}
							for(i=main.defensTeam.size()-1;i>=0;i--) {
								main.leaveDef(Bukkit.getPlayer(main.defensTeam.get(i)), true);
							}
							main.initTabTeams();
							main.eraseTeams();
							Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "Les équipes ont été vidées car le Mode Anonyme a été enlevé.");
							main.updateConfigInventory(main.fillConfig(player));
							main.createTeams();
						}
						main.fillConfig(player);
						break;
					// Starts the game after checking that the banner and both plates are placed
					// and that the nether option matches the server.
					case STAINED_CLAY:
						int size;
						// The banner may be standing or on a wall; any of the four pressure plate
						// kinds counts for the plates.
						if(!main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner).getType().equals(Material.STANDING_BANNER) && !main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner).getType().equals(Material.WALL_BANNER)) {
							player.sendMessage(ChatColor.RED + "La bannière n'a pas été configurée, vous ne pouvez pas lancer la partie.");
							break;
						}
						if(!main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut).getType().equals(Material.WOOD_PLATE) && !main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut).getType().equals(Material.STONE_PLATE) && !main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut).getType().equals(Material.IRON_PLATE) && !main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut).getType().equals(Material.GOLD_PLATE)) {
							player.sendMessage(ChatColor.RED + "La plaque de pression du haut n'a pas été configurée, vous ne pouvez pas lancer la partie.");
							break;
						}
						if(!main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas).getType().equals(Material.WOOD_PLATE) && !main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas).getType().equals(Material.STONE_PLATE) && !main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas).getType().equals(Material.IRON_PLATE) && !main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas).getType().equals(Material.GOLD_PLATE)) {
							player.sendMessage(ChatColor.RED + "La plaque de pression du bas n'a pas été configurée, vous ne pouvez pas lancer la partie.");
							break;
						}
						if(!Bukkit.getServer().getAllowNether() && main.nether) {
							player.sendMessage(ChatColor.RED + "Le nether est actuellement désactivé sur le serveur. Il ne pourra pas se générer correctement.");
							break;
						}
						if(!main.pregen) {
							// Removes offline players from teams through a console command before
							// the state change.
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"teamleaveoffline");
							main.changeGameState(1);
							if(main.mysteryTeams) {
								main.players = main.randomizeList(main.players);
								// Mystery teams shuffle main.players and enable friendly fire on
								// all 14 attacker teams, since teammates must be able to hit each
								// other without knowing it.
								for(i=0;i<=13;i++) {
									main.board.getTeam(main.tabteams[0][i]).setAllowFriendlyFire(true);
								}
							}
							// Each player is cleared, healed to 20, set to survival, blinded and
							// has kills and damage statistics reset before the teleport task runs.
							for(i=0;i<=main.players.size()-1;i++) {
								Player all = Bukkit.getPlayer(main.players.get(i));
								main.fullClear(all);
								all.closeInventory();
								all.setMaxHealth(20);
								all.setHealth(20);
								all.giveExpLevels(-all.getExpToLevel());
								all.giveExpLevels(-1);
								all.setGameMode(GameMode.SURVIVAL);
								main.clearEffects(all);
								// Blindness lasts 100 ticks, five seconds, at amplifier 255.
								all.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 255, true));
								all.setStatistic(Statistic.PLAYER_KILLS, 0);
								all.setStatistic(Statistic.DAMAGE_DEALT, 0);
								if(main.modeAnonyme || main.mysteryTeams) {
									if(main.modeAnonyme) {
										all.setPlayerListName("");
									}
								}
								// A player without a team is put in the first attacker team that
								// is not full; setting j to 15 ends the loop. With teams of one
								// the player is added to main.attaquantsTotal instead.
								if(!main.isInSomeTeam(all)) {
									if(main.attaqTeamsSize > 1) {
										for(int j=0;j<=13;j++) {
											if(!main.isTeamFull(main.tabteams[0][j])) {
												main.joinTeam(all, main.tabteams[0][j], true);
												j=15;
											}
										}
									} else {
										main.attaquantsTotal.add(all.getName());
									}
								}
								main.playersleft.add(all.getName());
							}
							// Defenders are sent next to the top plate, 2 blocks higher and 2
							// blocks further on x.
							for(i=0;i<=main.defensTeam.size()-1;i++) {
								if(Bukkit.getPlayer(main.defensTeam.get(i)) != null) {
									Bukkit.getPlayer(main.defensTeam.get(i)).teleport(new Location(Bukkit.getPlayer(main.defensTeam.get(i)).getWorld(), main.xPlaqueHaut + 2, main.yPlaqueHaut + 2, main.zPlaqueHaut));
								}
							}
							// The backpack is 9 slots per team member, capped at 54; a team size
							// of 4 gives 36 slots.
							size = -1;
							if(main.attaqTeamsSize > 6) {
								size = 54;
							} else {
								size = main.attaqTeamsSize * 9;
							}
							if(main.backpack) {
								main.sacados.put("Défenseurs", Bukkit.createInventory(null, size, ChatColor.DARK_GRAY + "Sac à dos"));
							}
							// Team games prepare 14 teleport spots, one per team; solo and mystery
							// games prepare one per attacker. The task then runs every 20 ticks,
							// once per second.
							if(main.attaqTeamsSize > 1 && !main.mysteryTeams) {
								main.fillRdmTpList(14);
								StartTpLaunch tp = new StartTpLaunch(main, size, true);
								tp.runTaskTimer(main, 0, 20);
							} else {
								main.fillRdmTpList(main.attaquantsTotal.size());
								StartTpLaunch tp = new StartTpLaunch(main, size, false);
								tp.runTaskTimer(main, 0, 20);
							}
						} else {
							player.sendMessage(ChatColor.RED + "La map est en cours de prégénération. Vous ne pouvez pas commencer la partie");
						}
						break;
					default:
						break;
					}
					break;
				case "§8Options de la bordure":
					switch(item.getType()) {
					case BARRIER:
						player.closeInventory();
						break;
					case ARROW:
						main.fillConfig(player);
						break;
					// The watch cycles the border speed in steps of 0.5 between 0.5 and 10: left
					// click at 10 wraps to 0.5 and right click at 0.5 wraps to 10.
					case WATCH:
						if(action.equals(InventoryAction.PICKUP_ALL)) {
							if(main.vitesseBorder < 10) {
								main.vitesseBorder += 0.5;
							} else {
								main.vitesseBorder = 0.5;
							}
						}
						if(action.equals(InventoryAction.PICKUP_HALF)) {
							if(main.vitesseBorder > 0.5) {
								main.vitesseBorder -= 0.5;
							} else {
								main.vitesseBorder = 10;
							}
						}
						main.updateConfigInventory(main.fillBorderMenu(player));
						break;
					case BANNER:
						// Each banner's name gives the step; an enchanted banner changes the final
						// border size, a plain one the initial size.
						switch(item.getItemMeta().getDisplayName()) {
						case "§c-50":
							if(!item.getItemMeta().hasEnchants()) {
								// A decrease only applies if the size stays positive, so 80 minus
								// 50 gives 30 but 50 minus 50 is refused; an increase stops at
								// 4000.
								if(main.borderInit > 50) {
									main.borderInit = main.borderInit - 50;
								}
							} else {
								if(main.borderFin > 50) {
									main.borderFin = main.borderFin - 50;
								}
							}
							break;
						case "§c-100":
							if(!item.getItemMeta().hasEnchants()) {
								if(main.borderInit > 100) {
									main.borderInit = main.borderInit - 100;
								}
							} else {
								if(main.borderFin > 100) {
									main.borderFin = main.borderFin - 100;
								}
							}
							break;
						case "§c-500":
							if(!item.getItemMeta().hasEnchants()) {
								if(main.borderInit > 500) {
									main.borderInit = main.borderInit - 500;
								}
							} else {
								if(main.borderFin > 500) {
									main.borderFin = main.borderFin - 500;
								}
							}
							break;
						case "§a+50":
							if(!item.getItemMeta().hasEnchants()) {
								if(main.borderInit <= 3950) {
									main.borderInit = main.borderInit + 50;
								}
							} else {
								if(main.borderFin <= 3950) {
									main.borderFin = main.borderFin + 50;
								}
							}
							break;
						case "§a+100":
							if(!item.getItemMeta().hasEnchants()) {
								if(main.borderInit <= 3900) {
									main.borderInit = main.borderInit + 100;
								}
							} else {
								if(main.borderFin <= 3900) {
									main.borderFin = main.borderFin + 100;
								}
							}
							break;
						case "§a+500":
							if(!item.getItemMeta().hasEnchants()) {
								if(main.borderInit <= 3500) {
									main.borderInit = main.borderInit + 500;
								}
							} else {
								if(main.borderFin <= 3500) {
									main.borderFin = main.borderFin + 500;
								}
							}
							break;
						default:
							break;
						}
						main.updateConfigInventory(main.fillBorderMenu(player));
						break;
					}
					break;
				case "§8Options de la partie":
					switch(item.getType()) {
					case BARRIER:
						player.closeInventory();
						break;
					case ARROW:
						main.fillConfig(player);
						break;
					case BANNER:
						// Minute banners change the PvP time, or the border time when enchanted,
						// within 1 to 120 minutes; 118 plus 5 is refused because 118 is above 115.
						switch(item.getItemMeta().getDisplayName()) {
						case "§a+1mn":
							if(!item.getItemMeta().hasEnchants()) {
								if(main.pvptime <= 119) {
									main.pvptime = main.pvptime + 1;
								}
							} else {
								if(main.bordertime <= 119) {
									main.bordertime = main.bordertime + 1;
								}
							}
							break;
						case "§a+5mn":
							if(!item.getItemMeta().hasEnchants()) {
								if(main.pvptime <= 115) {
									main.pvptime = main.pvptime + 5;
								}
							} else {
								if(main.bordertime <= 115) {
									main.bordertime = main.bordertime + 5;
								}
							}
							break;
						case "§a+10mn":
							if(!item.getItemMeta().hasEnchants()) {
								if(main.pvptime <= 110) {
									main.pvptime = main.pvptime + 10;
								}
							} else {
								if(main.bordertime <= 110) {
									main.bordertime = main.bordertime + 10;
								}
							}
							break;
						case "§c-1mn":
							if(!item.getItemMeta().hasEnchants()) {
								if(main.pvptime > 1) {
									main.pvptime = main.pvptime - 1;
								}
							} else {
								if(main.bordertime > 1) {
									main.bordertime = main.bordertime - 1;
								}
							}
							break;
						case "§c-5mn":
							if(!item.getItemMeta().hasEnchants()) {
								if(main.pvptime > 5) {
									main.pvptime = main.pvptime - 5;
								}
							} else {
								if(main.bordertime > 5) {
									main.bordertime = main.bordertime - 5;
								}
							}
							break;
						case "§c-10mn":
							if(!item.getItemMeta().hasEnchants()) {
								if(main.pvptime > 10) {
									main.pvptime = main.pvptime - 10;
								}
							} else {
								if(main.bordertime > 10) {
									main.bordertime = main.bordertime - 10;
								}
							}
							break;
						default:
							break;
						}
						main.updateConfigInventory(main.fillGameOptionsMenu(player));
						break;
					case BLAZE_POWDER:
						if(!main.friendlyfire) {
							main.friendlyfire = true;
						} else {
							main.friendlyfire = false;
						}
						// Friendly fire on each team is on when either the option or mystery teams
						// is on, so switching the option off under mystery teams keeps it on.
						for(i=0;i<=13;i++) { main.board.getTeam(main.tabteams[0][i]).setAllowFriendlyFire(main.friendlyfire || main.mysteryTeams); }
						main.board.getTeam("Défenseurs").setAllowFriendlyFire(main.friendlyfire || main.mysteryTeams);
						main.updateConfigInventory(main.fillGameOptionsMenu(player));
						break;
					default:
						break;
					}
					break;
				case "§8Menu des scénarios":
					switch(item.getType()) {
					case BARRIER:
						player.closeInventory();
						break;
					case ARROW:
						main.fillConfig(player);
						break;
					case FURNACE:
						main.fillFastSmelting(player);
						break;
					case CHEST:
						if(!main.backpack) {
							main.backpack = true;
						} else {
							main.backpack = false;
						}
						main.updateConfigInventory(main.fillScenarios(player));
						break;
					case EYE_OF_ENDER:
						if(!main.cateyes) {
							main.cateyes = true;
						} else {
							main.cateyes = false;
						}
						main.updateConfigInventory(main.fillScenarios(player));
						break;
					case APPLE:
						// The multiplier for leaf and gravel drops moves in steps of 0.5 between
						// 0.5 and 10: left click raises, right click lowers.
						if(main.vanillaplus < 10 && action.equals(InventoryAction.PICKUP_ALL)) {
							main.vanillaplus += 0.5;
						}
						if(main.vanillaplus > 0.5 && action.equals(InventoryAction.PICKUP_HALF)) {
							main.vanillaplus -= 0.5;
						}
						main.updateConfigInventory(main.fillScenarios(player));
					break;
					case FISHING_ROD:
						if(!main.rodless) {
							main.rodless = true;
						} else {
							main.rodless = false;
						}
						main.updateConfigInventory(main.fillScenarios(player));
						break;
					case FIREBALL:
						if(!main.fireless) {
							main.fireless = true;
						} else {
							main.fireless = false;
						}
						main.updateConfigInventory(main.fillScenarios(player));
						break;
					case COAL_ORE:
						if(!main.veinminer) {
							main.veinminer = true;
						} else {
							main.veinminer = false;
						}
						main.updateConfigInventory(main.fillScenarios(player));
						break;
					case LOG:
						if(!main.timber) {
							main.timber = true;
						} else {
							main.timber = false;
						}
						main.updateConfigInventory(main.fillScenarios(player));
						break;
					case GOLD_PICKAXE:
						if(!main.hasteyboys) {
							main.hasteyboys = true;
						} else {
							main.hasteyboys = false;
						}
						main.updateConfigInventory(main.fillScenarios(player));
						break;
					case CHAINMAIL_BOOTS:
						if(!main.nofall) {
							main.nofall = true;
						} else {
							main.nofall = false;
						}
						main.updateConfigInventory(main.fillScenarios(player));
						break;
					case OBSIDIAN:
						if(!main.unbreakable) {
							main.unbreakable = true;
						} else {
							main.unbreakable = false;
						}
						main.updateConfigInventory(main.fillScenarios(player));
						break;
					case IRON_ORE:
						if(!main.cutClean) {
							main.cutClean = true;
						} else {
							main.cutClean = false;
						}
						main.updateConfigInventory(main.fillScenarios(player));
						break;
					case FLINT_AND_STEEL:
						if(!main.fireenchantless) {
							main.fireenchantless = true;
						} else {
							main.fireenchantless = false;
						}
						main.updateConfigInventory(main.fillScenarios(player));
						break;
					// Toggling mystery teams in either direction empties all teams and recreates
					// them; turning it on also enables friendly fire on the attacker teams.
					case FIREWORK:
						if(!main.mysteryTeams) {
							main.mysteryTeams = true;
							for(i=0;i<=13;i++) {
								main.board.getTeam(main.tabteams[0][i]).setAllowFriendlyFire(true);
								for(int j=1;j<=main.tabteams.length-1;j++) {
									if(main.tabteams[j][i] != null && !main.tabteams[j][i].equalsIgnoreCase("")) {
										main.leaveTeam(Bukkit.getPlayer(main.tabteams[j][i]), main.tabteams[0][i], true);
									}
								}
							}
							for(i=main.defensTeam.size()-1;i>=0;i--) {
								main.leaveDef(Bukkit.getPlayer(main.defensTeam.get(i)), true);
							}
							main.initTabTeams();
							main.eraseTeams();
							Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "Les équipes ont été vidées car le scénario Mystery Teams a été ajouté.");
							main.updateConfigInventory(main.fillScenarios(player));
							main.createTeams();
						} else {
							main.mysteryTeams = false;
							for(i=0;i<=13;i++) {
								for(int j=1;j<=main.tabteams.length-1;j++) {
									if(main.tabteams[j][i] != null && !main.tabteams[j][i].equalsIgnoreCase("")) {
										main.leaveTeam(Bukkit.getPlayer(main.tabteams[j][i]), main.tabteams[0][i], true);
									}
								}
							}
							for(i=main.defensTeam.size()-1;i>=0;i--) {
								main.leaveDef(Bukkit.getPlayer(main.defensTeam.get(i)), true);
							}
							main.initTabTeams();
							main.eraseTeams();
							Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "Les équipes ont été vidées car le scénario Mystery Teams a été enlevé.");
							main.updateConfigInventory(main.fillScenarios(player));
							main.createTeams();
						}
						main.fillScenarios(player);
						break;
					default:
						break;
					}
					break;
				// The furnace toggles fast smelting; the banners change main.fastsmelting between
				// 1 and 10 only while it is on.
				case "§8Options de Fast Smelting":
					switch(item.getType()) {
					case BARRIER:
						player.closeInventory();
						break;
					case ARROW:
						main.fillScenarios(player);
						break;
					case FURNACE:
						main.fastSmelting = !main.fastSmelting;
						main.updateConfigInventory(main.fillFastSmelting(player));
						break;
					case BANNER:
						if(main.fastSmelting) {
							switch(item.getItemMeta().getDisplayName()) {
							case "§c-1":
								if(main.fastsmelting > 1) {
									--main.fastsmelting;
								}
								break;
							case "§a+1":
								if(main.fastsmelting < 10) {
									++main.fastsmelting;
								}
								break;
							default:
								break;
							}
						}
						main.updateConfigInventory(main.fillFastSmelting(player));
						break;
					default:
						break;
					}
					break;
				// The modify button locks the start kit to one editor by storing their name in
				// main.plaInvDepart and switching them to creative, which loads the kit.
				case "§8Inventaire de départ":
					switch(item.getType()) {
					case BARRIER:
						if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.DARK_RED + "Fermer")) {
							player.closeInventory();
						}
						break;
					case ARROW:
						if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.WHITE + "Retour")) {
							main.fillConfig(player);
						}
						break;
					case REDSTONE_COMPARATOR:
						if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.DARK_GREEN + "Modifier")) {
							// An empty main.plaInvDepart means nobody is editing; otherwise the
							// second player is refused until the first returns to adventure.
							if(main.plaInvDepart.equalsIgnoreCase("")) {
								main.plaInvDepart = player.getName();
								player.setGameMode(GameMode.CREATIVE);
							} else {
								player.sendMessage(ChatColor.RED + "Quelqu'un change déjà cet inventaire.");
							}
						}
						break;
					default:
						break;
					}
					break;
				case "§8Inventaire de mort":
					switch(item.getType()) {
					case BARRIER:
						if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.DARK_RED + "Fermer")) {
							player.closeInventory();
						}
						break;
					case ARROW:
						if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.WHITE + "Retour")) {
							main.fillConfig(player);
						}
						break;
					case REDSTONE_COMPARATOR:
						if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.DARK_GREEN + "Modifier")) {
							if(main.plaInvMort.equalsIgnoreCase("")) {
								main.plaInvMort = player.getName();
								player.setGameMode(GameMode.CREATIVE);
							} else {
								player.sendMessage(ChatColor.RED + "Quelqu'un change déjà cet inventaire.");
							}
						}
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				// Every click in a lobby menu is cancelled and the inventory resent, so menu items
				// are never taken.
				e.setCancelled(true);
				player.updateInventory();
			}
		}
    }

}
