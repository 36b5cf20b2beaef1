package fr.zalnotro.pluginskydef;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

// Handles clicks in the plugin's menus: toggling scenarios, changing the configuration,
// team choice and the spectator teleport menu.
public class SkyDefListener implements Listener {
	private mainClass main;
	
	@EventHandler
    public void OnInventoryClick(InventoryClickEvent e){
		Player player = (Player)e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		InventoryAction action = e.getAction();
		
		if(main.etat == 1 && !main.isAlive(player) && player.getGameMode().equals(GameMode.SPECTATOR) && item != null && item.getType().equals(Material.COMPASS) && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BLUE + "Menu de téléportation")){
			main.fillSpecTp(player);
			e.setCancelled(true);
		}
		if(main.etat == 1 && !main.isAlive(player) && player.getGameMode().equals(GameMode.SPECTATOR) && e.getInventory() != null && e.getInventory().getName() != null && e.getInventory().getName().equalsIgnoreCase(ChatColor.DARK_GRAY + "Menu de téléportation") && item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
			switch(item.getType()) {
			case SKULL_ITEM:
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
				switch(e.getClickedInventory().getName()) {
				case "§8Choix des équipes":
					int i;
					switch(item.getType()) {
					case BARRIER:
						player.closeInventory();
						break;
					case BANNER:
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
						main.updateConfigInventory(main.fillTeamsMenu(player));
						break;
					case WOOL:
						if(player.isOp()) {
							boolean chgmt = false;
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
					case SEEDS:
						if(!main.pregen) {
							main.pregen = true;
							main.pregenMap(player.getWorld());
							main.fillConfig(player);
						} else {
							player.sendMessage(ChatColor.RED + "La prégénération est déjà en cours.");
						}
						break;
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
							for(i=0;i<=main.defensTeam.size()-1;i++) {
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
							for(i=0;i<=main.defensTeam.size()-1;i++) {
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
					case STAINED_CLAY:
						int size;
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
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"teamleaveoffline");
							main.changeGameState(1);
							if(main.mysteryTeams) {
								main.players = main.randomizeList(main.players);
								for(i=0;i<=13;i++) {
									main.board.getTeam(main.tabteams[0][i]).setAllowFriendlyFire(true);
								}
							}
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
								all.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 255, true));
								all.setStatistic(Statistic.PLAYER_KILLS, 0);
								all.setStatistic(Statistic.DAMAGE_DEALT, 0);
								if(main.modeAnonyme || main.mysteryTeams) {
									if(main.modeAnonyme) {
										all.setPlayerListName("");
									}
								}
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
							for(i=0;i<=main.defensTeam.size()-1;i++) {
								if(Bukkit.getPlayer(main.defensTeam.get(i)) != null) {
									Bukkit.getPlayer(main.defensTeam.get(i)).teleport(new Location(Bukkit.getPlayer(main.defensTeam.get(i)).getWorld(), main.xPlaqueHaut + 2, main.yPlaqueHaut + 2, main.zPlaqueHaut));
								}
							}
							size = -1;
							if(main.attaqTeamsSize > 6) {
								size = 54;
							} else {
								size = main.attaqTeamsSize * 9;
							}
							if(main.backpack) {
								main.sacados.put("Défenseurs", Bukkit.createInventory(null, size, ChatColor.DARK_GRAY + "Sac à dos"));
							}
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
						switch(item.getItemMeta().getDisplayName()) {
						case "§c-50":
							if(!item.getItemMeta().hasEnchants()) {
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
							for(i=0;i<=main.defensTeam.size()-1;i++) {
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
							for(i=0;i<=main.defensTeam.size()-1;i++) {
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
				e.setCancelled(true);
				player.updateInventory();
			}
		}
    }
	

}
