package fr.zalnotro.pluginskydef;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SkyDefListener implements Listener{
	
	private mainClass main;
	
	@EventHandler
	public void OnLeavesDecay(LeavesDecayEvent e){
		Block block = e.getBlock();
		if(block.getType().equals(Material.LEAVES) || block.getType().equals(Material.LEAVES_2)){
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
			// Each rate is 1 over its weight, scaled by vanillaplus and capped at 1. With
			// vanillaplus at 2, apples fall at 2/200 = 1%, jungle saplings at 2/40 = 5%, other
			// saplings at 2/20 = 10%.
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
			// Saplings reuse the single roll already drawn, so a roll below the smaller
			// probability also passes the larger ones; the apple and sapling drops are not
			// independent.
			if(rdm < probajungle && block.getData() % 4 == 3){
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.SAPLING,1,(short) 3));
			}
			// The low two bits of the data value give the wood type. Value 3 is jungle, which the
			// check above already handles, so it is excluded here to avoid a second sapling.
			if(rdm < probaleaves && block.getType().equals(Material.LEAVES) && (block.getData() % 4) != 3){
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.SAPLING,1, (short) (block.getData()%4)));	
			}
			// LEAVES_2 holds two wood types, so the sapling data is 4 plus the low bit: 4 for data
			// 0 and 5 for data 1.
			if(rdm < probaleaves && block.getType().equals(Material.LEAVES_2)){
				main.dropItem(block.getWorld(), block.getLocation(), new ItemStack(Material.SAPLING,1, (short) (4+block.getData()%2)));
			}
			// The block is turned to air by hand and the event is cancelled, so only the drops
			// chosen above are spawned and the vanilla drop table never runs.
			e.getBlock().setType(Material.AIR);
			e.setCancelled(true);
		}
	}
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
				// The vanilla drops are cleared and dropped again through dropItem, so the cooked
				// stacks spawn by the same path as the other custom drops.
				e.getDrops().clear();
				for(int j = 0;j <= newdrops.size()-1;j++){
					main.dropItem(entity.getWorld(), entity.getLocation(), newdrops.get(j));
				}
			}
		}
	}
	@EventHandler
	public void OnEntitySpawn(CreatureSpawnEvent e){
		// The && operators bind tighter than ||. Any spawn in world0 at Y 130 or above is
		// cancelled whatever the state or mob, and natural hostile spawns are cancelled only while
		// etat is 0.
		if(main.etat == 0 && main.isHostile(e.getEntity()) && e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.NATURAL) || (e.getLocation().getWorld().equals(main.world0) && e.getLocation().getY() >= 130)){
			e.setCancelled(true);
		}
		else if(main.isHostile(e.getEntity()) && (e.getLocation().getWorld().getHighestBlockYAt(e.getLocation()) >= 130) && (e.getLocation().getY() > 50)){
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void OnFurnaceSmelt(FurnaceSmeltEvent e){
		if(main.fastSmelting){
			Furnace furnace = (Furnace) e.getBlock().getState();
			// The cook time is set ahead so fewer of the 200 ticks remain. With fastsmelting at 3,
			// it starts at 140, leaving 60 ticks.
			Short cooktime = (short) (20*(10 - main.fastsmelting));
			furnace.setCookTime(cooktime);
			furnace.update();
		}
	}
	@EventHandler
	public void OnFurnaceBurn(FurnaceBurnEvent e){
		if(main.fastSmelting){
			Furnace furnace = (Furnace) e.getBlock().getState();
			Short cooktime = (short) (20*(10 - main.fastsmelting));
			// The time is only raised, never lowered, so a smelt already past the head start keeps
			// its progress.
			if(furnace.getCookTime() < cooktime){
				furnace.setCookTime(cooktime);
				furnace.update();
			}
		}
	}
	@EventHandler
	public void OnPlayerJoin(PlayerJoinEvent e){
		Player player = e.getPlayer();
		player.getWorld().setGameRuleValue("keepInventory","false");
		if(player.isOp() && !Bukkit.getServer().getAllowNether() && main.nether){
			player.sendMessage("§cLe nether est actuellement désactivé sur le serveur.");
		}
		main.players.add(player.getName());
		// players and answer are parallel lists. Each join adds one entry to both, and the quit
		// handler removes matching indexes, so the two must keep the same length.
		main.answer.add("");
		e.setJoinMessage(null);
		if(main.modeAnonyme && main.etat != 0){
			Bukkit.broadcastMessage("§8[§a+§8] §k???????? §7(§e" + Integer.toString(main.players.size()) + "§7/§e" + Bukkit.getMaxPlayers() + "§7)");
		}
		else{
			Bukkit.broadcastMessage("§8[§a+§8] " + player.getName() + " §7(§e" + Integer.toString(main.players.size()) + "§7/§e" + Bukkit.getMaxPlayers() + "§7)");
		}
		if(main.etat != 0){
			// Any scoreboard left from an earlier session is destroyed before a new one is put for
			// this player.
			if(main.scboard.containsKey(player)) main.scboard.get(player).destroy();
			for(int i = 0;i <= main.players.size()-1;i++){
				Player spec = Bukkit.getPlayer(main.players.get(i));
				// Spectators who have the teleport menu open get it filled again so the list shows
				// the player who just joined.
				if(!main.isAlive(spec) && spec.getGameMode().equals(GameMode.SPECTATOR) && spec.getOpenInventory() != null && spec.getOpenInventory().getTitle().equalsIgnoreCase("§8Menu de téléportation")){
					main.fillSpecTp(spec);
				}
			}
			ScoreboardSign scoreboard = new ScoreboardSign(player, "§e-- §3§lSky Defender §e--");
			scoreboard.create();
			main.scboard.put(player, scoreboard);
			main.displayTabBoard(player);
			if(main.partieterminee){
				main.fillTabKills(player);
			}
			if(!main.isAlive(player)){
				player.setMaxHealth(20D);
				player.setHealth(20D);
				player.setGameMode(GameMode.SPECTATOR);
				main.fullClear(player);
				main.fillHotbarSpec(player);
				main.displayTeams(player);
			}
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
			player.setMaxHealth(1D);
			player.setHealth(1D);
			player.setGameMode(GameMode.ADVENTURE);
			main.fullClear(player);
			main.fillHotbarConfig(player);
			// pseudosteams.get(0) and get(1) are parallel lists. A name is added only once, and
			// each name gets a matching empty entry.
			if(!main.pseudosteams.get(0).contains(player.getName())){
				main.pseudosteams.get(0).add(player.getName());
				main.pseudosteams.get(1).add("");
			}
			main.displayTeams(player);
		}
		// The player leaves and rejoins their own team or the defenders without announcing it,
		// which applies the team display again after the join.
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
		for(int i = 0;i <= main.players.size()-1;i++){
			if(main.players.get(i).equalsIgnoreCase(player.getName())){
				main.players.remove(i);
				main.answer.remove(i);
				// The index is stepped back after each removal so the next entry, now moved into
				// this slot, is still checked when a name appears more than once.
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
	@EventHandler
	public void OnPlayerDeath(PlayerDeathEvent e){
		String deathmessage = e.getDeathMessage();
		Player player = e.getEntity();
		if(main.etat != 0){
			List<ItemStack> drops = new ArrayList<>();
			for(ItemStack it : e.getDrops()){
				drops.add(it);
			}
			main.reviveHelm.put(player.getUniqueId(), player.getInventory().getHelmet());
			// The four armour pieces are taken out of the saved copy of the drops and stored on
			// their own, so a revive can put the armour back in its slots.
			drops.remove(main.reviveHelm.get(player.getUniqueId()));
			main.reviveChes.put(player.getUniqueId(), player.getInventory().getChestplate());
			drops.remove(main.reviveChes.get(player.getUniqueId()));
			main.reviveLegg.put(player.getUniqueId(), player.getInventory().getLeggings());
			drops.remove(main.reviveLegg.get(player.getUniqueId()));
			main.reviveBoot.put(player.getUniqueId(), player.getInventory().getBoots());
			drops.remove(main.reviveBoot.get(player.getUniqueId()));
			main.reviveInv.put(player.getUniqueId(), drops);
			main.reviveLoc.put(player.getUniqueId(), player.getLocation());
			// Every non-null item of inv_mort is added to each death's drops.
			for(int i = 0;i <= main.inv_mort.size()-1;i++){
				if(main.inv_mort.get(i) != null){ 
					e.getDrops().add((ItemStack) main.inv_mort.get(i));
				}
			}
			if(main.isAlive(player) && !main.partieterminee){
				if(player.getKiller() instanceof Player){
					main.recapfin = main.recapfin + main.StringTeamToPrefix(main.getTeam(player)) + player.getName() + "§f§l a été tué(e) par §r" + main.StringTeamToPrefix(main.getTeam(player.getKiller())) + player.getKiller().getName() + "§f§l.§r" + "\n";
					main.recapfin = main.recapfin + deathmessage + "\n";
				}
				else{
					main.nbmortspve++;
					main.recapfin = main.recapfin + main.StringTeamToPrefix(main.getTeam(player)) + player.getName() + "§f§l est mort.§r" + "\n";
					main.recapfin = main.recapfin + deathmessage + "\n";
				}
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
				int j=0,k=0;
				// The same counter drives playersleft, defensTeam and attaquantsTotal. j and k
				// both follow i, and the bounds checks stop out-of-range reads when the team list
				// is shorter than playersleft.
				for(int i=0;i<=main.playersleft.size()-1;i++){
					if(main.playersleft.get(i).equalsIgnoreCase(player.getName()))
						main.playersleft.remove(i);
					if(main.isDefender(player)){
						if(j <= main.defensTeam.size()-1 && main.defensTeam.get(j).equalsIgnoreCase(player.getName()))
							main.defensTeam.remove(j);
					}
					else{
						if(k <= main.attaquantsTotal.size()-1 && main.attaquantsTotal.get(k).equalsIgnoreCase(player.getName()))
							main.attaquantsTotal.remove(k);
					}
					j++;k++;
				}
				player.setGameMode(GameMode.SPECTATOR);
			}
		}
		else{
			// Before the game starts, deaths keep the inventory and levels.
			e.setKeepInventory(true);
			e.setKeepLevel(true);
		}
	}
	@EventHandler
	public void OnPlayerRespawn(PlayerRespawnEvent e){
		Player player = e.getPlayer();
		if(main.etat == 1 && !main.playersleft.contains(player.getName())){
			main.fillHotbarSpec(player);
		}		
	}
	@EventHandler
	public void OnPlayerDrop(PlayerDropItemEvent e){
		Player player = e.getPlayer();
		Item item_n = e.getItemDrop();
		ItemStack item = item_n.getItemStack();
		// The exit-creative barrier can never be dropped, and before the game starts only creative
		// players may drop items.
		if((item.getType().equals(Material.BARRIER) && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Quitter le mode créatif")) || (main.etat == 0 && !player.getGameMode().equals(GameMode.CREATIVE)))
			e.setCancelled(true);
		else if(main.etat == 1 && main.mysteryTeams && !player.getGameMode().equals(GameMode.CREATIVE) && item.getType().equals(Material.BANNER)){
			boolean firstbanner = false;
			for(int i = 0;i <= (player.getInventory().getSize()-1);i++){
				if(player.getInventory().getItem(i) != null && player.getInventory().getItem(i).getType().equals(Material.BANNER)){
					if(!firstbanner){
						ItemStack it = player.getInventory().getItem(i);
						// Under mysteryTeams, dropping a banner clears every banner in the
						// inventory instead: the first slot is set to an amount of 0 and the rest
						// are set to null.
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
	@EventHandler
	public void OnPlayerGetItem(PlayerPickupItemEvent e){
		Player player = e.getPlayer();
		ItemStack item = e.getItem().getItemStack();
		if(main.etat == 0 && !player.getGameMode().equals(GameMode.CREATIVE))
			e.setCancelled(true);
		else{
			if(main.etat == 1 && main.mysteryTeams && e.getItem().getItemStack().getType().equals(Material.BANNER)){
				// A picked-up banner is swapped for one with the same amount, its data set from
				// the player's own team, so a banner cannot carry another team's colour.
				ItemStack it = new ItemStack(Material.BANNER,e.getItem().getItemStack().getAmount(),(short) main.StringTeamToInt(main.getTeam(player)));
				e.setCancelled(true);
				e.getItem().remove();
				player.getInventory().addItem(it);
				player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 1F, 1F);
			}
			//Remove des enchantements dégâts de feu et flèches de feu s'il y a de la place dans l'inventaire
			if(main.etat == 1 && main.fireenchantless && !player.getGameMode().equals(GameMode.CREATIVE) && item.getItemMeta().hasEnchants()){
				// The fire enchantments are removed only if a slot is free. The item's meta is
				// read without a null check on this path.
				if(player.getInventory().firstEmpty() != -1){
					item.removeEnchantment(Enchantment.ARROW_FIRE);
					item.removeEnchantment(Enchantment.FIRE_ASPECT);
				}
			}
		}	
	}
	@EventHandler
	public void OnItemCraft(PrepareItemCraftEvent e){
		Player player = (Player) e.getView().getPlayer();
		ItemStack item = e.getInventory().getItem(0);
		if(main.mysteryTeams && item.getType().equals(Material.BANNER)){
			// A crafted banner is forced to the crafter's team colour, so no other team's banner
			// can be made.
			ItemStack it = new ItemStack(Material.BANNER,item.getAmount(),(short) main.StringTeamToInt(main.getTeam(player)));
			e.getInventory().setItem(0, it);
			player.sendMessage("§cBien tenté !");
		}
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
				// The true flag lets these levels go past the usual enchant limits and placement
				// rules.
				pickmeta.addEnchant(Enchantment.DIG_SPEED, 2, true);
				pickmeta.addEnchant(Enchantment.DURABILITY, 1, true);
				item.setItemMeta(pickmeta);
				e.getInventory().setItem(0, item);
			}
		}
		if(main.rodless && (item.getType().equals(Material.FISHING_ROD) || item.getType().equals(Material.SNOW_BALL) || item.getType().equals(Material.EGG))){
			// With rodless, fishing rods, snowballs and eggs give an empty result slot, so they
			// cannot be crafted.
			e.getInventory().setItem(0,null);
		}
	}
}
