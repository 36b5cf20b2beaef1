/*
 * Runs a Sky Defender match as one repeating task whose `run` walks through three phases, chosen
 * by instance flags. First comes a five-call countdown shown as titles. Next comes one-time setup
 * of every remaining player, followed by a per-call game tick. The tick checks win conditions,
 * refreshes each player's scoreboard and tab list, and fires the PvP, border and episode events at
 * fixed counts of `timerSkyDef`. Once a result is set, the next call shows the end screen once.
 * From then on, calls do nothing. Most shared state (player lists, teams, settings, scoreboards,
 * kill map) lives on the `mainClass` instance and is read and written directly.
 */
package fr.zalnotro.pluginskydef;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class SkyDefTimer extends BukkitRunnable{

	/**
	 * Calls left in the opening countdown; the countdown branch runs while it is above zero, so
	 * five calls pass before setup.
	 */
	int preTimer = 5;
	boolean lancement = false;
	ScoreboardSign scoreboard;
	boolean msgDefenseTombee = false;
	boolean invulnerabilite = false;
	/**
	 * Elapsed match count, treated as seconds by `displayTimer` and by the `*60` minute settings.
	 * Being static, it is shared by every instance and is not reset when a new timer is built.
	 */
	static int timerSkyDef = 0;
	/**
	 * Set once a win or tie condition is met. Only one of `victoiredef`, `egalite` or
	 * `victoireatt` is set with it, because the checks are an else-if chain.
	 */
	boolean partiefinie = false;
	boolean victoiredef = false;
	boolean egalite = false;
	boolean victoireatt = false;
	boolean msgfin = false;

	private mainClass main;

	public SkyDefTimer(mainClass main) {
		this.main = main;
	}

	public void run(){

		// Countdown phase: the levels given at 5 and then taken one per call at 4 to 1 leave a net
		// +1, which setup removes. So a player starting at level 0 ends at 0.
		if(preTimer > 0){
			for(int i = 0; i <= main.players.size()-1; i++){
				Player all = Bukkit.getPlayer(main.players.get(i));
				// Every step sends the same gold title with the number itself. Only the leading
				// colour code differs per value.
				if(preTimer == 5){
					IChatBaseComponent chatTitle = IChatBaseComponent.ChatSerializer.a("{\"text\": \"§2§l"+preTimer+"\",color:"+ChatColor.GOLD.name().toLowerCase()+"}");
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
					CraftPlayer cpla = (CraftPlayer)all;
					cpla.getHandle().playerConnection.sendPacket(title);
					all.giveExpLevels(preTimer);
				}
				else if(preTimer == 4){
					IChatBaseComponent chatTitle = IChatBaseComponent.ChatSerializer.a("{\"text\": \"§a§l"+preTimer+"\",color:"+ChatColor.GOLD.name().toLowerCase()+"}");
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
					CraftPlayer cpla = (CraftPlayer)all;
					cpla.getHandle().playerConnection.sendPacket(title);
					all.giveExpLevels(-1);
				}
				else if(preTimer == 3){
					IChatBaseComponent chatTitle = IChatBaseComponent.ChatSerializer.a("{\"text\": \"§6§l"+preTimer+"\",color:"+ChatColor.GOLD.name().toLowerCase()+"}");
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
					CraftPlayer cpla = (CraftPlayer)all;
					cpla.getHandle().playerConnection.sendPacket(title);
					all.giveExpLevels(-1);
				}
				else if(preTimer == 2){
					IChatBaseComponent chatTitle = IChatBaseComponent.ChatSerializer.a("{\"text\": \"§e§l"+preTimer+"\",color:"+ChatColor.GOLD.name().toLowerCase()+"}");
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
					CraftPlayer cpla = (CraftPlayer)all;
					cpla.getHandle().playerConnection.sendPacket(title);
					all.giveExpLevels(-1);
				}
				else if(preTimer == 1){
					IChatBaseComponent chatTitle = IChatBaseComponent.ChatSerializer.a("{\"text\": \"§c§l"+preTimer+"\",color:"+ChatColor.GOLD.name().toLowerCase()+"}");
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatTitle);
					CraftPlayer cpla = (CraftPlayer)all;
					cpla.getHandle().playerConnection.sendPacket(title);
					all.giveExpLevels(-1);
				}
				// The pitch uses integer division before widening to float: preTimer 5 or 4 gives
				// 0, 3 or 2 gives 1, and 1 gives 2.
				all.playSound(all.getLocation(), Sound.ORB_PICKUP, 1, (5-preTimer)/2);
			}
			preTimer--;
			// Returning here keeps setup and the tick from running on countdown calls.
			return;
		}
		// Setup runs exactly once, on the first call after the countdown, and `main.lancement`
		// tells the rest of the plugin that the match has started.
		if(lancement == false){
			Bukkit.broadcastMessage("§aLancement de la partie en cours...");
			main.world0.setFullTime(0);
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "achievement take * @a");
			main.wb.setCenter(0,0);
			main.wb.setSize(main.borderInit);
			main.wb.setDamageAmount(main.wb.getDamageAmount()/2);
			main.wb.setWarningDistance(main.wb.getWarningDistance()*2);
			// Only players still in `playersleft` and currently online are equipped and given a
			// scoreboard. Anyone skipped here has no entry in `scboard`, so the tick later leaves
			// their sidebar alone.
			for(int i = 0; i <= main.playersleft.size()-1; i++){
				Player player = Bukkit.getPlayer(main.playersleft.get(i));
				if(player == null) continue;
				player.giveExpLevels(-1);
				player.getInventory().setHelmet(main.helmet);
				player.getInventory().setChestplate(main.chestplate);
				player.getInventory().setLeggings(main.leggings);
				player.getInventory().setBoots(main.boots);
				// Slots 0 to 35 cover the whole main inventory, so every slot is overwritten from
				// `inv_depart`, including with null entries.
				for(int j = 0; j <= 35; j++){
					player.getInventory().setItem(j, main.inv_depart[j]);

				}
				// With mystery teams, each attacker gets a banner whose data value comes from
				// their team number. If the inventory is full, the banner is dropped at their feet
				// instead of being lost.
				if(main.mysteryTeams == true && main.isDefender(player) == false){if(player.getInventory().firstEmpty() == -1) {player.getWorld().dropItem(player.getLocation(), new ItemStack(Material.BANNER, 1, (byte) main.StringTeamToInt(main.getTeam(player))));} else {player.getInventory().addItem(new ItemStack(Material.BANNER, 1, (byte) main.StringTeamToInt(main.getTeam(player))));}}
				scoreboard = new ScoreboardSign(player, "§e-- §3§lSky Defender §e--");
				scoreboard.create();
				main.isInvi.put(player.getUniqueId(), false);
				main.scboard.put(player, scoreboard);
			}

			main.world0.setFullTime(0);
			lancement = true;
			main.lancement = true;
		}
		if(partiefinie == false){

			// Win checks run only when `bypass` is off. Defenders win when attackers are gone and
			// a defender remains. Both sides empty is a tie. Attackers win only when defenders are
			// gone and the banner is broken. The rest of this tick still runs after a result is
			// set; the end screen comes on the next call.
			if((main.bypass == false && main.attaquantsTotal.size() <= 0 && main.defensTeam.size() > 0)) {
				partiefinie = true;
				main.partieterminee = true;
				victoiredef = true;
			} else if (main.bypass == false && main.attaquantsTotal.size() <= 0 && main.defensTeam.size() <= 0){
				partiefinie = true;
				main.partieterminee = true;
				egalite = true;
			} else if (main.bypass == false && main.defensTeam.size() <= 0 && main.bannerCassee == true){
				partiefinie = true;
				main.partieterminee = true;
				victoireatt = true;
			}

			for(int i = 0; i <= main.players.size()-1; i++){
				Player player = Bukkit.getPlayer(main.players.get(i));

				// Resistance amplifier 4 is reapplied for counts 0 to 29. That covers the
				// thirty-count invulnerability window that ends below.
				if (timerSkyDef<=29) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1000000, 4, true));
				}

				// The kill map is refreshed every tick from the player's statistic, so
				// `getStatKill` and the team totals read current values.
				main.kills.put(player.getName(), player.getStatistic(Statistic.PLAYER_KILLS));

				// Each sidebar line is rewritten only when its text differs from the wanted text,
				// so unchanged lines cost no update.
				if(main.scboard.containsKey(player)){
					// Episodes last 1200 counts: count 2500 gives 2500/1200 = 2, plus 1, so
					// episode 3.
					if(main.scboard.get(player).getLine(0).equalsIgnoreCase("§3Episode §b§l"+Integer.toString(timerSkyDef/1200+1)) == false){
						main.scboard.get(player).setLine(0, "§3Episode §b§l"+Integer.toString((timerSkyDef)/1200+1));
					}
					if(main.scboard.get(player).getLine(1).equalsIgnoreCase("§0 ") == false){
						main.scboard.get(player).setLine(1, "§0 ");
					}
					if(main.scboard.get(player).getLine(2).equalsIgnoreCase("§6Durée : §e§l"+displayTimer(timerSkyDef,true)) == false){
						main.scboard.get(player).setLine(2, "§6Durée : §e§l"+displayTimer(timerSkyDef,true));
					}


					// Before PvP starts, the line shows the time left. For example, pvptime 20 at
					// count 1100 leaves 100 and displays 01:40.
					if(main.pvptime*60 > timerSkyDef){
						if(main.scboard.get(player).getLine(3).equalsIgnoreCase("§5Pvp : §9§l"+displayTimer(((main.pvptime*60)-timerSkyDef),false)) == false){
							main.scboard.get(player).setLine(3, "§5Pvp : §9§l"+displayTimer(((main.pvptime*60)-timerSkyDef),false));
						}
					} else {
						if(main.scboard.get(player).getLine(3).equalsIgnoreCase("§5Pvp : §a§lActivé") == false){
							main.scboard.get(player).setLine(3, "§5Pvp : §a§lActivé");
							if(main.pvpenabled == false) {
								main.pvpenabled = true;
							}
						}
					}

					if(main.bordertime*60 > timerSkyDef){
						if(main.scboard.get(player).getLine(4).equalsIgnoreCase("§5Bordure : §9§l"+displayTimer(((main.bordertime*60)-timerSkyDef),false)) == false){
							main.scboard.get(player).setLine(4, "§5Bordure : §9§l"+displayTimer(((main.bordertime*60)-timerSkyDef),false));
						}
					} else {
						if(main.scboard.get(player).getLine(4).equalsIgnoreCase("§5Bordure : §a§lActivée") == false){
							main.scboard.get(player).setLine(4, "§5Bordure : §a§lActivée");
							if(main.borderenabled == false) {
								main.borderenabled = true;
							}
						}
					}


					if(main.scboard.get(player).getLine(5).equalsIgnoreCase("§8 ") == false){
						main.scboard.get(player).setLine(5, "§8 ");
					}
					if(main.scboard.get(player).getLine(6).equalsIgnoreCase("§6Joueurs : §e§l"+main.playersleft.size()) == false){
						main.scboard.get(player).setLine(6, "§6Joueurs : §e§l"+main.playersleft.size());
					}

					if(main.scboard.get(player).getLine(7).equalsIgnoreCase("§r§5Attaquants : §r§9§l"+main.attaquantsTotal.size()+"§r") == false){
						main.scboard.get(player).setLine(7, "§r§5Attaquants : §r§9§l"+main.attaquantsTotal.size()+"§r");
					}

					if(main.scboard.get(player).getLine(8).equalsIgnoreCase("§5Défenseurs : §9§l"+main.defensTeam.size()) == false){
						main.scboard.get(player).setLine(8, "§5Défenseurs : §9§l"+main.defensTeam.size());
					}

					if(main.scboard.get(player).getLine(9).equalsIgnoreCase("§7 ") == false){
						main.scboard.get(player).setLine(9, "§7 ");
					}

					if(main.scboard.get(player).getLine(10).equalsIgnoreCase("§6Kills : §e§l"+player.getStatistic(Statistic.PLAYER_KILLS)) == false){
						main.scboard.get(player).setLine(10, "§6Kills : §e§l"+player.getStatistic(Statistic.PLAYER_KILLS));
					}

					// Team kill total, shown only when there is more than one attacker team,
					// mystery teams are off, and the player is in a team.
					int killteam = 0;
					if(main.attaqTeamsSize > 1 && main.mysteryTeams == false && main.isInSomeTeam(player)){

						boolean def = false;
						// `pseudosteams` holds parallel lists: names in list 0 and team names in
						// list 1. A matching name paired with "Défenseurs" counts as a defender
						// even if `isDefender` says otherwise.
						for(int cpt = 0; cpt <= main.pseudosteams.get(0).size()-1; cpt++){
							if(main.pseudosteams.get(0).get(cpt).equalsIgnoreCase(player.getName()) && main.pseudosteams.get(1).get(cpt).equalsIgnoreCase("Défenseurs")){
								def = true;
							}
						}

						if(main.isDefender(player) == false && def == false){
							// Team numbers start at 1 while `tabteams` columns start at 0, hence
							// the minus one. Rows are read from 1 upward, and null or empty names
							// are skipped.
							int team = main.StringTeamToInt(main.getTeam(player))-1;
							for(int j = 1; j <= main.tabteams.length-1; j++){
								String pseudo = main.tabteams[j][team];
								OfflinePlayer joueur = null;
								if(pseudo != null && pseudo.equalsIgnoreCase("") == false){
									joueur = Bukkit.getOfflinePlayer(pseudo);
								}
								if(pseudo != null && pseudo.equalsIgnoreCase("") == false && joueur != null){
									killteam += main.getStatKill(joueur.getName());
								}
							}
						} else {
							// Defenders get the summed kills of the whole `defensTeam` list
							// instead of an attacker column.
							for(int j = 0; j<= main.defensTeam.size()-1; j++){
								String pseudo = main.defensTeam.get(j);
								OfflinePlayer joueur = null;
								if(pseudo != null && pseudo.equalsIgnoreCase("") == false){
									joueur = Bukkit.getOfflinePlayer(pseudo);
								}
								if(pseudo != null && pseudo.equalsIgnoreCase("") == false && joueur != null){
									killteam += main.getStatKill(joueur.getName());
								}
							}
						}
					}

					if(main.attaqTeamsSize > 1 && main.mysteryTeams == false && main.isInSomeTeam(player) && main.scboard.get(player).getLine(11).equalsIgnoreCase("§5Equipe : §9§l"+killteam) == false){
						main.scboard.get(player).setLine(11, "§5Equipe : §9§l"+killteam);
					}

					double x = player.getLocation().getX();
					double z = player.getLocation().getZ();
					// Horizontal distance from 0,0, rounded to a whole number: x 300 and z 400
					// give 500, which is passed to `updateCenterArrow`.
					double distance = Math.sqrt((x*x) + (z*z));
					long intdistance = Math.round(distance);
					main.updateCenterArrow(player, (int) intdistance);
					if(main.scboard.get(player).getLine(13).equalsIgnoreCase("§r ") == false){
						main.scboard.get(player).setLine(13, "§r ");
					}

					if(main.scboard.get(player).getLine(14).equalsIgnoreCase("§o§8by SkyMaker") == false){
						main.scboard.get(player).setLine(14, "§o§8by SkyMaker");
					}
				}

				main.displayTabBoard(player);
			}

			// Second pass over online players: it keeps night vision on survivors when `cateyes`
			// is set and tracks invisibility changes.
			for(int i = 0; i <= main.players.size()-1; i++){
				if(main.cateyes == true && main.playersleft.contains(main.players.get(i)) && Bukkit.getPlayer(main.players.get(i)).hasPotionEffect(PotionEffectType.NIGHT_VISION) == false){
					Bukkit.getPlayer(main.players.get(i)).addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0));
				}

				Player invi = Bukkit.getPlayer(main.players.get(i));
				// Makes sure every player has an `isInvi` entry, so the unboxed lookup in the else
				// branch below always finds one.
				if(main.isInvi.containsKey(invi.getUniqueId()) == false){
					main.isInvi.put(invi.getUniqueId(), false);
				}
				// While invisible, the player is kept in `main.invi` and their list and display
				// names are set by mode. Team prefix applies when neither anonymous nor mystery
				// mode is on, plain white in mystery mode, and unchanged in anonymous mode.
				if(invi.hasPotionEffect(PotionEffectType.INVISIBILITY)){
					main.invi.addPlayer(invi);
					main.isInvi.put(invi.getUniqueId(), true);
					if(main.modeAnonyme != true && main.mysteryTeams != true){
						invi.setPlayerListName(main.StringTeamToPrefix(main.getTeam(invi))+invi.getName());
						invi.setDisplayName(main.StringTeamToPrefix(main.getTeam(invi))+invi.getName());
						main.displayTabBoard(Bukkit.getPlayer(main.players.get(i)));
					} else if(main.modeAnonyme != true) {
						invi.setPlayerListName("§f"+invi.getName());
						invi.setDisplayName("§f"+invi.getName());	
						main.displayTabBoard(Bukkit.getPlayer(main.players.get(i)));
					} else {
						main.displayTabBoard(Bukkit.getPlayer(main.players.get(i)));
					}
				} else if (main.isInvi.get(invi.getUniqueId())){
					main.invi.removePlayer(invi);
					main.isInvi.put(invi.getUniqueId(), false);
					if(main.isInSomeTeam(invi)){
						if(main.isDefender(invi)){
							main.leaveDef(invi, false);
							main.joinDef(invi, false);
						} else {
							String team = main.getTeam(invi);
							main.leaveTeam(invi, team, false);
							main.joinTeam(invi, team, false);
						}
					}
				}
			}
			// Runs once, at the first tick past count 29. It announces the end of invulnerability
			// and strips the resistance given above.
			if(timerSkyDef > 29 && invulnerabilite == false){
				Bukkit.broadcastMessage("§aL'invulnérabilité est terminée.");
				for(int i = 0; i <= main.players.size()-1; i++){
					Player all = Bukkit.getPlayer(main.players.get(i));
					all.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
				}
				invulnerabilite = true;
			}

			// Count 0 also matches, so episode 1 is announced on the first tick. Each episode
			// start resets the world time to 0.
			if(timerSkyDef%1200 == 0){
				Bukkit.broadcastMessage("§3§l[Sky Defender] §7Début de l'épisode "+Integer.toString((timerSkyDef)/1200+1)+" !");
				main.world0.setFullTime(0);
				for(int i = 0; i <= main.players.size()-1; i++){
					Player all = Bukkit.getPlayer(main.players.get(i));
					all.playSound(all.getLocation(), Sound.WOOD_CLICK, 1, 1);
				}
			}

			// Warnings fire on exact equality, so each one is sent a single time, one minute
			// before its event.
			if(timerSkyDef == (main.pvptime*60)-60){
				Bukkit.broadcastMessage("§3§l[Sky Defender] §7Le PvP s'activera dans 1 minute !");
				for(int i = 0; i <= main.players.size()-1; i++){
					Player all = Bukkit.getPlayer(main.players.get(i));
					all.playSound(all.getLocation(), Sound.WOOD_CLICK, 1, 1);
				}
			}
			if(timerSkyDef == main.pvptime*60){
				Bukkit.broadcastMessage("§3§l[Sky Defender] §7Le PvP est désormais activé !");
				for(int i = 0; i <= main.players.size()-1; i++){
					Player all = Bukkit.getPlayer(main.players.get(i));
					all.playSound(all.getLocation(), Sound.WOOD_CLICK, 1, 1);
				}
			}

			if(timerSkyDef == (main.bordertime*60)-60){
				Bukkit.broadcastMessage("§3§l[Sky Defender] §7La Bordure s'activera dans 1 minute !");
				for(int i = 0; i <= main.players.size()-1; i++){
					Player all = Bukkit.getPlayer(main.players.get(i));
					all.playSound(all.getLocation(), Sound.WOOD_CLICK, 1, 1);
				}
			}

			// After invulnerability, resistance is stripped every tick except during the 15 counts
			// starting at border time. That leaves room for the 300-tick resistance given to
			// players pulled out of the Nether below.
			if(invulnerabilite == true && ((timerSkyDef < main.bordertime*60) || (timerSkyDef >= (main.bordertime*60)+15))) {
				for(int i = 0; i <= main.players.size()-1; i++){
					Player all = Bukkit.getPlayer(main.players.get(i));
					if(all.hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE)) {
						all.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
					}
				}
			}

			// At border time, survivors still in the Nether are protected for 300 ticks, weakened,
			// and moved to y 200 in `world0`. Their position on a circle of radius 0.45 ×
			// `borderInit` is chosen by their shuffled slot.
			if(timerSkyDef == main.bordertime*60){
				Bukkit.broadcastMessage("§3§l[Sky Defender] §7La Bordure se rapproche du centre !");
				main.fillRdmTpList(main.playersleft.size());
				for(int i = 0; i<=main.playersleft.size()-1; i++){
					if(main.players.contains(main.playersleft.get(i))){	
						// `rdmtp` is indexed by position in `playersleft`, so `fillRdmTpList` must
						// be called with the current survivor count first.
						int rdm = main.rdmtp.get(i);
						Player all = Bukkit.getPlayer(main.playersleft.get(i));
						if(all.getWorld().getEnvironment().equals(World.Environment.NETHER)) {
							all.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,300,4,true));
							all.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE,300,1,true));
							all.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS,300,254,true));
							// Angle is slot × 2π / survivors: with `borderInit` 2000, 4 survivors
							// and slot 1, the angle is π/2, giving x ≈ 0 and z = 900.
							double x = 0.5*main.borderInit*0.9*Math.cos(rdm*(2*Math.PI/main.playersleft.size()));
							double z = 0.5*main.borderInit*0.9*Math.sin(rdm*(2*Math.PI/main.playersleft.size()));
							Location loc = new Location(main.world0, x, 200, z);
							all.teleport(loc);
						}
					}
				}
				// The second argument is (`borderInit` − `borderFin`) / `vitesseBorder`, cast to
				// long. For example, (2000 − 200) / 2 gives 900.
				main.wb.setSize(main.borderFin, (long) ((main.borderInit-main.borderFin)/main.vitesseBorder));
				for(int i = 0; i <= main.players.size()-1; i++){
					Player all = Bukkit.getPlayer(main.players.get(i));
					all.playSound(all.getLocation(), Sound.WOOD_CLICK, 1, 1);
				}
			}

			// The fall of the defence is announced once, with a dragon-death sound, whenever
			// `defensTeam` is empty. This can happen before any result is set.
			if(main.defensTeam.size() <= 0 && msgDefenseTombee == false){
				for(int i = 0; i <= main.players.size()-1; i++){
					Player all = Bukkit.getPlayer(main.players.get(i));
					all.playSound(all.getLocation(), Sound.ENDERDRAGON_DEATH, 1, 1);
				}
				Bukkit.broadcastMessage("§3§l[Sky Defender] §e§lLa Défense est tombée ! §r§eLa première personne à casser la bannière remportera la partie.");
				msgDefenseTombee = true;
			}

			// The counter only advances while the match is running, so it freezes at its final
			// value once the end screen is reached.
			timerSkyDef = timerSkyDef+1;
			return;
		}





		// End screen, shown once. The headline is built from the result flags. Any result other
		// than a defender win or a tie is treated as an attacker win, credited to `casseurBanner`
		// or to their team when there are several attacker teams.
		if(msgfin == false){
			Bukkit.broadcastMessage("\n");
			Bukkit.broadcastMessage("\n");
			Bukkit.broadcastMessage("\n");
			String title = "";
			String subtitle = "";
			if(victoiredef == true){
				title = "§6§lVictoire des ";
				subtitle = "§8§l§oDéfenseurs§6§l !";
				Bukkit.broadcastMessage(title+subtitle);
			} else if(egalite == true){
				title = "§6§lEgalité ! ";
				subtitle = "§6§lPersonne ne gagne !";
				Bukkit.broadcastMessage(title+subtitle);
			} else {
				if(main.attaqTeamsSize > 1){
					title = "§6§lVictoire de l'équipe ";
					subtitle = main.StringTeamToPrefix(main.getTeam(Bukkit.getPlayer(main.casseurBanner)))+main.getTeam(Bukkit.getPlayer(main.casseurBanner))+"§6§l !";
					Bukkit.broadcastMessage(title+subtitle);
				} else {
					title = "§6§lVictoire de l'attaquant ";
					subtitle = "§r§f"+main.casseurBanner+"§6§l !";
					Bukkit.broadcastMessage(title+subtitle);
				}
			}

			Bukkit.broadcastMessage("\n");
			Bukkit.broadcastMessage(main.recapfin);
			main.world0.spawnEntity(main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner).getLocation(), EntityType.FIREWORK);
			main.world0.spawnEntity(main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner).getLocation(), EntityType.FIREWORK);
			main.world0.spawnEntity(main.world0.getBlockAt(main.xBanner, main.yBanner, main.zBanner).getLocation(), EntityType.FIREWORK);
			// Each online player is respawned, shown the result title, and moved. Attacker wins go
			// to the banner breaker, defender wins to the first listed defender, and ties or
			// offline targets to the banner block.
			for(int i = 0; i<= main.players.size()-1; i++){
				Player player = Bukkit.getPlayer(main.players.get(i));
				player.spigot().respawn();
				player.sendTitle(title, subtitle);
				if(victoiredef == false && victoireatt == true && egalite == false){
					if(Bukkit.getPlayer(main.casseurBanner) != null){
					player.teleport(Bukkit.getPlayer(main.casseurBanner));
					} else {
						player.teleport(new Location(main.world0, main.xBanner, main.yBanner, main.zBanner));
					}
				} else if(egalite == false){
					if(Bukkit.getPlayer(main.defensTeam.get(0)) != null){
					player.teleport(Bukkit.getPlayer(main.defensTeam.get(0)));
					} else {
						player.teleport(new Location(main.world0, main.xBanner, main.yBanner, main.zBanner));
					}
				} else {
					player.teleport(new Location(main.world0, main.xBanner, main.yBanner, main.zBanner));
				}
				main.kills.put(player.getName(), player.getStatistic(Statistic.PLAYER_KILLS));
			}

			// The final ranking keeps only names with at least one kill. A PvE entry is added when
			// environment deaths occurred, then the list is sorted and prefixed before the tab
			// kill lists are filled.
			for (String pseudo : main.kills.keySet()){
					if(main.getStatKill(pseudo)>0){
						main.kills_list.add(pseudo);
					}
			}
			
			if (main.nbmortspve > 0) main.kills_list.add("§5§l§oPvE");

			main.kills_list = addPrefix(triKills(main.kills_list));

			for(int i = 0; i<= main.players.size()-1; i++){
				main.fillTabKills(Bukkit.getPlayer(main.players.get(i)));
			}

			msgfin = true;
			return;
		}
	}

	/**
	 * Formats a count as [h:]mm:ss with colour codes between parts. Minutes and seconds are
	 * zero-padded, hours are not, and the hour part is omitted when zero. For example, 3725 gives
	 * 1, 02, 05; `colorTimer` picks gold/yellow instead of purple/blue separators.
	 */
	public String displayTimer(int timer, boolean colorTimer){
		int hour = ((timer/60)/60);
		int min = ((timer/60)-(hour*60));
		int sec = (timer%60);
		String min_string = "";
		String sec_string = "";
		if(min < 10){ min_string = "0"+Integer.toString(min); } else { min_string = Integer.toString(min);}
		if(sec < 10){ sec_string = "0"+Integer.toString(sec); } else { sec_string = Integer.toString(sec);}

		if(colorTimer == false){
			if(hour > 0){
				return Integer.toString(hour)+"§5:§9§l"+min_string+"§5:§9§l"+sec_string;
			} else {
				return min_string+"§5:§9§l"+sec_string;
			}
		} else {
			if(hour > 0){
				return Integer.toString(hour)+"§6:§e§l"+min_string+"§6:§e§l"+sec_string;
			} else {
				return min_string+"§6:§e§l"+sec_string;
			}
		}
	}

	/**
	 * Selection sort by descending kills: each pass takes the highest remaining entry, reading
	 * `nbmortspve` for the PvE entry and `getStatKill` for names, and removes it from the input.
	 * The input list is left empty and a new list is returned. Ties keep their original order
	 * because only a strictly larger value replaces the current pick: values 2, 5, 5 come out as
	 * the first 5, the second 5, then 2.
	 */
	public List<String> triKills(List<String> listkills){
		int cpt = 0;
		int value = 0;
		int size = listkills.size();
		int max = 0;
		List<String> newlist = new ArrayList<String>();
		for(int i = 0; i <= size-1; i++){
			if(listkills.get(0).equalsIgnoreCase("§5§l§oPvE")){
			max = main.nbmortspve;
			} else {
				max = main.getStatKill(listkills.get(0));
			}
			cpt = 0;
			for(int j = 0; j <= listkills.size()-1; j++){
				if(listkills.get(j).equalsIgnoreCase("§5§l§oPvE")){
				value = main.nbmortspve;
				} else {
				value = main.getStatKill(listkills.get(j));
				}
				if(max < value) {
					max = value;
					cpt = j;
				}
			}
			newlist.add(listkills.get(cpt));
			listkills.remove(cpt);
		}
		listkills = newlist;
		return listkills;
	}

	/**
	 * Rewrites entries in place and returns the same list. Each gets a leading colour code that
	 * `§r` resets at once: PvE in purple, survivors (checked against the unprefixed name) in bold
	 * white, eliminated players in dark grey.
	 */
	public List<String> addPrefix(List<String> listkills){
			for(int i = 0; i <= listkills.size()-1; i++){
				if(listkills.get(i).equalsIgnoreCase("§5§l§oPvE")){
					listkills.set(i, "§c§r§5§l§oPvE");
				} else if(main.playersleft.contains(listkills.get(i))){
					listkills.set(i, "§a§r§f§l"+listkills.get(i));							
				} else {
					listkills.set(i, "§b§r§8"+listkills.get(i));
				}
		}


		return listkills;
	}

}
