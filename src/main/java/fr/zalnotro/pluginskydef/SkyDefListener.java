package fr.zalnotro.pluginskydef;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.enchantment.PrepareItemEnchantEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Enforces the game's rules on brewing, enchanting, explosions and block breaking. All options and
 * the protected block coordinates are read from main on each event.
 */
public class SkyDefListener implements Listener
{
	private mainClass main;
	
	public SkyDefListener(mainClass main) {
		this.main = main;
	}
	
	@EventHandler
	public void OnPreCommand(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		String msg = e.getMessage();
		// These are prefix matches. "/me" and "/say" also catch any command starting with those
		// letters, while the namespaced say form needs a trailing space. Ops bypass the whole
		// check.
		if (!player.isOp() && (msg.startsWith("/me") || msg.startsWith("/minecraft:me") || msg.startsWith("/say") || msg.startsWith("/minecraft:say "))) {
			e.setCancelled(true);
			player.sendMessage("§cI\'m sorry, but you do not have permission to perfom this command. Please contact the server administrators if you believe that this is in error.");
		}
	}
	
	@EventHandler
	public void onPlayerBrew(BrewEvent e) {
		final BrewerInventory brewingstand = e.getContents();
		// Slot 3 is the ingredient and slots 0 to 2 hold the bottles. Each following check cancels
		// the brew when its option is off, the ingredient matches, and at least one bottle is a
		// potion. None of the checks ever un-cancels, so any single match blocks the brew.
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
		// Blaze powder is blocked only when nerfstrength is 0. Any other value leaves strength
		// brewing allowed here.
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
		if (!main.maudites && brewingstand.getItem(3) != null && brewingstand.getItem(3).getType().equals(Material.FERMENTED_SPIDER_EYE) && 
			( (brewingstand.getItem(0) != null && brewingstand.getItem(0).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(1) != null && brewingstand.getItem(1).getType().equals(Material.POTION)) || 
			(brewingstand.getItem(2) != null && brewingstand.getItem(2).getType().equals(Material.POTION)))) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void OnEnchantItem(PrepareItemEnchantEvent e) {
		// Fire Aspect and Flame are stripped from the meta of the item being prepared, and the
		// meta is written back. Without the setItemMeta call the removal would not reach the item.
		if (main.fireenchantless) {
			ItemMeta itmeta = e.getItem().getItemMeta();
			itmeta.removeEnchant(Enchantment.FIRE_ASPECT);
			itmeta.removeEnchant(Enchantment.ARROW_FIRE);
			e.getItem().setItemMeta(itmeta);
		}
	}
	
	@EventHandler
	public void OnBlockExplode(BlockExplodeEvent e) {
		List<Block> listbl = e.blockList();
		Block banner = main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner);
		Block plhaut = main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut);
		Block plbas = main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas);
		Block repose = main.getReposeBlock(main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner));
		Block rep_H = main.getUnderPlate(main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut));
		Block rep_B = main.getUnderPlate(main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas));
		// Besides cancelling, the block list is emptied and the yield set to 0. Other listeners
		// that still read this event then see nothing destroyed and no drops. The protected set is
		// the banner, both plates, and the blocks they rest on.
		if (listbl.contains(banner) || listbl.contains(plhaut) || listbl.contains(plbas) || listbl.contains(repose) || listbl.contains(rep_H) || listbl.contains(rep_B)) {
			e.setCancelled(true);
			listbl.clear();
			e.setYield(0);
		}
	}
	
	@EventHandler
	public void OnEntityExplode(EntityExplodeEvent e) {
		List<Block> listbl = e.blockList();
		Block banner = main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner);
		Block plhaut = main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut);
		Block plbas = main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas);
		Block repose = main.getReposeBlock(main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner));
		Block rep_H = main.getUnderPlate(main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut));
		Block rep_B = main.getUnderPlate(main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas));
		// Same protection as for block explosions, applied to entity explosions such as creepers
		// and TNT.
		if (listbl.contains(banner) || listbl.contains(plhaut) || listbl.contains(plbas) || listbl.contains(repose) || listbl.contains(rep_H) || listbl.contains(rep_B)) {
			e.setCancelled(true);
			listbl.clear();
			e.setYield(0);
		}
	}
	
	@EventHandler
	@SuppressWarnings({ "deprecation" })
	public void OnBlockBreak(BlockBreakEvent e) {
		Player player = e.getPlayer();
		Block block = e.getBlock();
		
		// In unbreakable mode, the held item's damage is reset to 0 on every block break by a
		// non-creative player. Tools therefore never wear down from mining.
		if (main.etat == 1 && main.unbreakable && !player.getGameMode().equals(GameMode.CREATIVE)) {		
			if (player.getInventory().getItemInHand() != null) {
				ItemStack it = player.getInventory().getItemInHand();
				it.setDurability((short) 0);
				player.getInventory().setItemInHand(it);
			}
		}
		if (main.etat == 1) {
			if (!main.partieterminee && player.getWorld().equals(main.world0)) {
				Block repose = main.getReposeBlock(main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner));
				Block rep_H = main.getUnderPlate(main.world0.getBlockAt(main.xPlaqueHaut, main.yPlaqueHaut, main.zPlaqueHaut));
				Block rep_B = main.getUnderPlate(main.world0.getBlockAt(main.xPlaqueBas, main.yPlaqueBas, main.zPlaqueBas));
				if (repose == null || rep_H == null || rep_B == null) {
					System.err.println("ERROR : NO BLOCK HERE");
				}
				// The banner can be broken, directly or through its supporting block, only while
				// pvp is on and the defending team is empty. In that case the break is recorded
				// along with the breaker's name, and the break is allowed to go through.
				if (block.getX() == main.xBanner && block.getY() == main.yBanner && block.getZ() == main.zBanner || 
					block.getX() == repose.getX() && block.getY() == repose.getY() && block.getZ() == repose.getZ()) {
					if (main.pvpenabled && main.defensTeam.size() <= 0) {
						main.bannerCassee = true;
						main.casseurBanner = player.getName();
					}else {
						player.sendMessage("§cVous ne pouvez pas casser la bannière.");
						e.setCancelled(true);
					}
				}
				// The plates and the blocks under them can never be broken during play.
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
		
		// The vanilla break is cancelled and destroyTimbVein takes over, breaking the connected
		// logs of both log materials.
		if (main.timber && player.getGameMode().equals(GameMode.SURVIVAL)) {
			if (block.getType().equals(Material.LOG) || block.getType().equals(Material.LOG_2)) {
				e.setCancelled(true);
				List<Material> listtimb = new ArrayList<Material>();
				listtimb.add(Material.LOG);
				listtimb.add(Material.LOG_2);
				main.destroyTimbVein(block, listtimb, player.getItemInHand());
			}
		}
		
		// GLOWING_REDSTONE_ORE is listed alongside REDSTONE_ORE because lit redstone ore is a
		// separate material. Both must be in the vein list so the whole vein is mined.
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
		
		if (main.cutClean && player.getGameMode().equals(GameMode.SURVIVAL)) {
			if (block.getType().equals(Material.GOLD_ORE) || block.getType().equals(Material.IRON_ORE) || block.getType().equals(Material.POTATO)) {
				List<ItemStack> newdrops = new ArrayList<ItemStack>();
				// xp is overwritten, not summed, so it holds the value of the last drop that
				// matched a case. Drops of other types leave it unchanged.
				double xp = 0;
				for (int i=0;i<=block.getDrops().toArray().length-1;i++) {
					ItemStack it = (ItemStack) block.getDrops().toArray()[i];
					switch(((ItemStack) block.getDrops().toArray()[i]).getType()) {
						case GOLD_ORE:
							it.setType(Material.GOLD_INGOT);
							xp = 1;
							break;
						case IRON_ORE:
							it.setType(Material.IRON_INGOT);
							xp = 0.7;
							break;
						case POTATO:
							it.setType(Material.BAKED_POTATO);
							xp = 0.35;
							break;
						default:
							break;
					}
					newdrops.add(it);
				}
				
				// The event is cancelled and the block set to air so the smelted drops replace the
				// vanilla ones rather than adding to them. The same pattern is used for leaves and
				// gravel below.
				e.setCancelled(true);
				e.getBlock().setType(Material.AIR);
				
				for (int j=0;j<=newdrops.size()-1;j++) {
					main.dropItem(block.getLocation().getWorld(), block.getLocation(), newdrops.get(j));
				}
				if (xp > 0) {
					// whole part of the xp as orbs, fractional part as a chance of one more orb
					for (int i=main.partEnt(xp);i>=1;i--) {
						ExperienceOrb orb = (ExperienceOrb) e.getPlayer().getWorld().spawn(block.getLocation(), ExperienceOrb.class);
						orb.setExperience(1);
					}
					// The XP roll splits xp into whole and fractional parts. For iron, xp is 0.7,
					// so partEnt gives no guaranteed orb and there is a 70% chance of one orb
					// worth 1 point. For gold, xp is 1, which gives exactly one orb.
					double rdm = new Random().nextDouble();
					if ( rdm < main.partDec(xp)) {
						ExperienceOrb orb = (ExperienceOrb) e.getPlayer().getWorld().spawn(block.getLocation(), ExperienceOrb.class);
						orb.setExperience(1);
					}
				}
			}
		}
		
		if ((block.getType().equals(Material.LEAVES) || block.getType().equals(Material.LEAVES_2)) && player.getGameMode().equals(GameMode.SURVIVAL)) {
			double papple = 200;
			double pjungle = 40;
			double pleaves = 20;
			if (player.getItemInHand() != null && player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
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
			// Each denominator is the "1 in N" odds, and Fortune lowers N. With Fortune II, apples
			// are 1 in 160 and jungle saplings 1 in 32. A negative N counts as a certain drop. An
			// N of exactly 0 gives an infinite chance, which the cap below brings back to 1 when
			// vanillaplus is positive.
			if (papple < 0) probaapple = 1;
			else probaapple = 1/papple;
			if (pjungle < 0) probajungle = 1;
			else probajungle = 1/pjungle;
			if (pleaves < 0) probaleaves = 1;
			else probaleaves = 1/pleaves;			
			// vanillaplus scales all three chances. The caps that follow keep each chance within
			// [0, 1], so a large multiplier cannot make nextDouble comparisons misbehave.
			probaapple *= main.vanillaplus;
			probajungle *= main.vanillaplus;
			probaleaves *= main.vanillaplus;
			if (probaapple > 1) probaapple = 1;
			if (probajungle > 1) probajungle = 1;
			if (probaleaves > 1) probaleaves = 1;
			// One random number is shared by every leaf drop, so the drops are correlated. The
			// apple chance is the smallest, so any roll low enough for an apple also drops
			// whatever sapling applies to that block.
			double rdm = new Random().nextDouble();
			if (rdm < probaapple) {
				main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.APPLE));
			}
			// This test looks only at the data value, not the leaf type: data % 4 == 3 is treated
			// as jungle.
			if (rdm < probajungle && (block.getData()%4) == 3) {
				main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.SAPLING, 1, (short) 3));
			}
			if (rdm < probaleaves && block.getType().equals(Material.LEAVES) && (block.getData()%4) != 3) {
				main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.SAPLING, 1, (short) (block.getData()%4)));
			}
			if (rdm < probaleaves && block.getType().equals(Material.LEAVES_2)) {
				// LEAVES_2 saplings use damage values 4 or 5, taken as 4 plus the low bit of the
				// block data.
				main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.SAPLING, 1, (short) (4+(block.getData()%2))));
			}
			// With shears, the leaf block itself is dropped in addition to any apple or sapling.
			// Its damage is reduced to the same wood-type bits as above.
			if (player.getInventory().getItemInHand().getType().equals(Material.SHEARS)) {
				if (block.getType().equals(Material.LEAVES)){
					main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.LEAVES, 1, (short) (block.getData()%4)));
				}else{
					main.dropItem(block.getLocation().getWorld(), block.getLocation(), new ItemStack(Material.LEAVES_2, 1, (short) (block.getData()%2)));
				}
			}
			e.setCancelled(true);
			e.getBlock().setType(Material.AIR);
		}
		
		if (block.getType().equals(Material.GRAVEL) && player.getGameMode().equals(GameMode.SURVIVAL)) {
			double probaflint = 0.1;
			if (player.getItemInHand() != null && player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
				// The flint chance is 0.1 without Fortune, 0.14 at level 1, 0.25 at level 2, and 1
				// at level 3 or higher, before the vanillaplus multiplier. Exactly one item drops:
				// flint or gravel, never both.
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
	
}
