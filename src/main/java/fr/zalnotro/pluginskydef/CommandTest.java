/*
 * Routes every command of the plugin by comparing the command name, reading and changing the
 * public fields of the shared mainClass instance: team tables, game state, banner and plate
 * coordinates, revive snapshots and the reply targets used for private messages. Commands that any
 * sender may use come first. The rest run only for a Player, and most of them check main.etat (0
 * before a game, 1 during one). Several commands re-enter this method through
 * Bukkit.dispatchCommand: /sd forwards to /sd<sub>, /msg and /tell forward to /mp, and
 * /sdsetbanner and /revive with no arguments re-run themselves with filled-in values. Coordinate
 * changes are written to the plugin config and saved right away.
 */
package fr.zalnotro.pluginskydef;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Handles every command of this plugin in one method: each block tests cmd.getName() in turn, and
 * blocks without an early return fall through to the final return true.
 */
public class CommandTest implements CommandExecutor {

	/**
	 * The single holder of game state. Every branch reads and writes its fields directly, so other
	 * code holding the same instance sees each change at once.
	 */
	private mainClass main;

	/**
	 * Must receive the same mainClass instance that the listeners and timers use, or the commands
	 * would change state that nothing else reads.
	 */
	public CommandTest(mainClass main) {
		this.main = main;
	}

	/**
	 * Return value follows Bukkit's contract, where false makes the server print the command's
	 * usage text. Each branch prints its own usage on wrong use, so every branch returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {

		// With zero args the flag is only reported, with one arg it is set, and with more than one
		// the usage is printed. The block has no return, so control goes on to the later name
		// checks, none of which match.
		if(cmd.getName().equalsIgnoreCase("bypass")) {
			if(args.length > 1) {
				sender.sendMessage("§cUsage: /bypass <false/true>");
			}else {
				if(args.length == 0) {
					if(!main.bypass) {
						sender.sendMessage("§aBypass equals false");
					}else {
						sender.sendMessage("§aBypass equals true");
					}
				}else {
					// A switch on a String compares with equals, so the value is case-sensitive:
					// "True" reaches the default branch and prints the usage.
					switch(args[0]){
					case "false":
						if(!main.bypass) {
							sender.sendMessage("§cBypass already equals false");
						}else {
							main.bypass = false;
							sender.sendMessage("Bypass set to false");
						}
						break;
					case "true":
						if(!main.bypass) {
							main.bypass = true;
							sender.sendMessage("Bypass set to true");
						}else {
							sender.sendMessage("§cBypass already equals true");
						}
						break;
					default:
						sender.sendMessage("§cUsage: /bypass <false/true>");
						break;
					}
				}

			}
		}


		// Forwards a subcommand to its own command. For example, /sd setbanner 1 2 3 gives args
		// ["setbanner","1","2","3"], so argslist becomes "1 2 3 " and "sdsetbanner 1 2 3 " is
		// dispatched as the same sender. args[0] is appended with no space after "sd".
		if(cmd.getName().equalsIgnoreCase("sd")) {
			if(args.length != 0) {
				String argslist="";
				// Starts at index 1 because args[0] is the subcommand name and is already part of
				// the dispatched command.
				for(int i = 1;i<=args.length-1;i++) {
					argslist+=args[i]+" ";
				}
				Bukkit.dispatchCommand(sender, "sd"+args[0]+" "+argslist);
				return true;
			}else {
				// With no subcommand, the sender gets an unknown-command style message instead of
				// a usage line.
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
				return true;
			}
		}


		// Kicks every online player before the console runs "rl", so no one is still connected
		// when the reload is dispatched.
		if(cmd.getName().equalsIgnoreCase("sdreload")) {
			if(args.length==0) {
				// Copies the online players into an array first. Kicks that shrink the online set
				// then cannot disturb the loop.
				Object[] tab =  Bukkit.getOnlinePlayers().toArray();
				for(int j = 0;j<=tab.length-1;j++) {		
					Player all = (Player)tab[j];
					all.kickPlayer("Serveur rechargé, vous pouvez vous connecter");
				}
				// Runs as the console sender, so the reload does not depend on the issuing
				// sender's permissions.
				Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), "rl");			
				return true;
			}else {
				sender.sendMessage("§cUsage: /sdreload");
				return true;
			}
		}


		// Prints tabteams column by column. For each of the 14 indexes i, it joins tabteams[j][i]
		// over every j, so index i picks a team and j picks a slot, with j = 0 holding the team
		// name. Even rows are shown green and odd rows red. Any argument makes the command do
		// nothing.
		if(cmd.getName().equalsIgnoreCase("tabteams")) {
			if(args.length==0) {
				// The fixed bound 13 requires every tabteams[j] to hold at least 14 entries.
				for(int i = 0;i<=13;i++) {
					String message = "";
					for(int j = 0;j<=main.tabteams.length-1;j++) {
						message+=main.tabteams[j][i]+" --- ";
					}
					if(i%2==0) {
						message="§a§l"+message;
					}else {
						message="§c§l"+message;
					}
					sender.sendMessage(message);
				}
				// pseudosteams pairs by index: list 0 holds player names and list 1 holds each
				// name's team. List 1 must be at least as long as list 0, or get(1).get(i) throws.
				if(main.pseudosteams.size()>0) {
					for(int i = 0;i<=main.pseudosteams.get(0).size()-1;i++) {
						if(i%2==0) {
							sender.sendMessage("§b"+main.pseudosteams.get(0).get(i)+" --- "+main.pseudosteams.get(1).get(i));
						}else {
							sender.sendMessage("§e"+main.pseudosteams.get(0).get(i)+" --- "+main.pseudosteams.get(1).get(i));
						}
					}
					return true;
				}
				return true;
			}else {
				return true;
			}	
		}

		// pregenset stores the pregeneration target as a code: 0 overworld, 1 nether, 2 end, 3 all
		// worlds, 4 the world of the player who clicks. With no args, a value outside 0..4 prints
		// nothing.
		if(cmd.getName().equalsIgnoreCase("pregen")) {
			if(args.length > 1) {
				sender.sendMessage("§cUsage: /pregen <overworld/nether/end/all/joueur>");
			}else {
				if(args.length==0) {
					switch(main.pregenset) {
					case 0:
						sender.sendMessage("§bLa prégénération se fera sur l'overworld");
						break;
					case 1:
						sender.sendMessage("§bLa prégénération se fera sur le nether");
						break;
					case 2:
						sender.sendMessage("§bLa prégénération se fera sur l'end");
						break;
					case 3:
						sender.sendMessage("§bLa prégénération se fera sur tous les mondes");
						break;
					case 4:
						sender.sendMessage("§bLa prégénération se fera sur le monde du joueur qui cliquera");
						break;
					}
				}else {
					// The match is case-sensitive, as with /bypass. Choosing the value already
					// stored only prints a red notice and changes nothing.
					switch(args[0]) {
					case "overworld":
						if(main.pregenset==0) {
							sender.sendMessage("§cLa prégénération est déjà sur l'overworld");
						}else {
							main.pregenset=0;
							sender.sendMessage("§aLa prégénération se fera sur l'overworld");
						}
						break;
					case "nether":
						if(main.pregenset==1) {
							sender.sendMessage("§cLa prégénération est déjà sur le nether");
						}else {
							main.pregenset=1;
							sender.sendMessage("§aLa prégénération se fera sur le nether");
						}
						break;
					case "end":
						if(main.pregenset==2) {
							sender.sendMessage("§cLa prégénération est déjà sur l'end");
						}else {
							main.pregenset=2;
							sender.sendMessage("§aLa prégénération se fera sur l'end");
						}
						break;
					case "all":
						if(main.pregenset==3) {
							sender.sendMessage("§cLa prégénération est déjà sur tous les mondes");
						}else {
							main.pregenset=3;
							sender.sendMessage("§aLa prégénération se fera sur tous les mondes");
						}
						break;
					case "joueur":
						if(main.pregenset==4) {
							sender.sendMessage("§cLa prégénération est déjà sur le monde du joueur qui cliquera");
						}else {
							main.pregenset=4;
							sender.sendMessage("§aLa prégénération se fera sur le monde du joueur qui cliquera");
						}
						break;
					default:
						sender.sendMessage("§cUsage: /pregen <overworld/nether/end/all/joueur>");
						break;
					}
				}
			}
		}

		// For each player the server knows who is not in main.players and has an entry in
		// pseudosteams, the player is removed from their team. Defenders are always removed.
		// Attackers are removed only when attaqTeamsSize is above 1 and a non-empty team is found
		// for them. Each removed name is collected in decos for the report at the end.
		if(cmd.getName().equalsIgnoreCase("teamleaveoffline")) {
			if(args.length==0) {
				List<String> decos = new ArrayList<>();
				// Bukkit.getOfflinePlayers covers every player who has joined before, online ones
				// included. The main.players check is what limits removal to players who are not
				// listed there.
				for(OfflinePlayer deco : Bukkit.getOfflinePlayers()) {
					if(!main.players.contains(deco.getName())) {
						if(main.pseudosteams.get(0).contains(deco.getName())) {
							if(main.defensTeam.contains(deco.getName())) {
								main.defensTeam.remove(deco.getName());
								main.board.getTeam("Défenseurs").removePlayer(deco);
								// Blanks the team entry instead of removing it, so list 0 and list
								// 1 stay aligned by index. An empty string is the marker for no
								// team, as checked below.
								for(int k = 0;k<=main.pseudosteams.get(0).size()-1;k++) {
									if(main.pseudosteams.get(0).get(k).equalsIgnoreCase(deco.getName())) {
										main.pseudosteams.get(1).set(k, "");
									}
								}
								main.displayTeams();
								decos.add(deco.getName());
							}else {	
								// With attaqTeamsSize at 1 or less, disconnected attackers are
								// left untouched and are not reported.
								if(main.attaqTeamsSize>1) {
									//1. Déterminer la team dans laquelle le joueur était.
									String team = "";
									// When a name appears more than once in list 0, the last match
									// decides the team.
									for(int k = 0;k<=main.pseudosteams.get(0).size()-1;k++) {
										if(main.pseudosteams.get(0).get(k).equalsIgnoreCase(deco.getName())) {
											team=main.pseudosteams.get(1).get(k);
										}
									}
									if(!team.equalsIgnoreCase("")) {
										main.attaquantsTotal.remove(deco.getName());
										//2. Enlever le joueur de sa team en interne et dans le scoreboard.
										for(int i = 0;i<=13;i++) {
											if(main.tabteams[0][i].equalsIgnoreCase(team)) {
												main.board.getTeam(main.tabteams[0][i]).removePlayer(deco);
												// The set flag clears only the first slot in the
												// column that matches the name, even if the name
												// appears in more slots.
												boolean set = false;
												for(int j = 1;j<=main.tabteams.length-1;j++) {
													if(!set && main.tabteams[j][i].equalsIgnoreCase(deco.getName())) {
														main.tabteams[j][i]="";
														for(int k = 0;k<=main.pseudosteams.get(0).size()-1;k++) {
															if(main.pseudosteams.get(0).get(k).equalsIgnoreCase(deco.getName())) {
																main.pseudosteams.get(1).set(k, "");
															}
														}
														set = true;
													}
												}
											}
										}
										main.displayTeams();
										decos.add(deco.getName());
									}
								}
							}
						}
					}
				}
				// Other online operators get the list, and the sender gets it once more after the
				// loop. Excluding the sender inside the loop stops an operator who is also the
				// sender from seeing it twice. decos.toString() prints as "[a, b]", or "[]" when
				// no one was removed.
				for(Player op : Bukkit.getOnlinePlayers()) {
					if(!sender.equals(op) && op.isOp()) {
						op.sendMessage("§3Les joueurs suivants ont été enlevé de leur équipe : §6"+decos.toString());
					}
				}
				sender.sendMessage("§3Les joueurs suivants ont été enlevé de leur équipe : §6"+decos.toString());
			}else {
				sender.sendMessage("§cUsage: /teamleaveoffline");
			}
		}

		// The commands below need a Player. When the console sends one of them, no block matches
		// and the method ends at the final return true without output.
		if(sender instanceof Player) {
			Player player = (Player)sender;
			// Also the target of the red clickable link built in /sdsetbanner. It works only
			// before a game with no arguments, and otherwise does nothing silently. It teleports
			// to the banner coordinates in world0.
			if(cmd.getName().equalsIgnoreCase("tpbanner")) {
				if(main.etat==0) {
					if(args.length==0) {
						player.teleport(new Location(main.world0, main.xBanner, main.yBanner, main.zBanner));
					}
				}
			}

			// The target of the green clickable link in /sdsetbanner. It uses the player's current
			// world, not world0, and integer coordinates, so the player lands on the block's
			// corner.
			if(cmd.getName().equalsIgnoreCase("tpblockselected")) {
				if(main.etat==0) {
					if(args.length==3) {
						try {
							int x = Integer.parseInt(args[0]);
							int y = Integer.parseInt(args[1]);
							int z = Integer.parseInt(args[2]);
							player.teleport(new Location(player.getWorld(), x,y,z));
						}catch(NumberFormatException e) {
							player.sendMessage("§cErreur dans la commande. "+args[0]+", "+args[1]+", "+args[2]+" : Un des paramètres n'est pas un entier.");
						}
					}
				}
			}

			// Parses the three coordinates and rejects them when they match the current banner,
			// when the player is outside world0, or when the block there is not a standing or wall
			// banner. On success it updates the fields, refreshes any open config menus and
			// persists the new position.
			if(cmd.getName().equalsIgnoreCase("sdsetbanner")) {
				if(main.etat==0) {
					if(args.length==3) {
						try {
							// The && short-circuits. For /sdsetbanner 5 x 7 with xBanner not equal
							// to 5, "x" is not parsed here, and the failure appears later at the
							// block lookup. If the player is outside world0, the dimension message
							// is sent and no parse error is shown at all.
							if(main.xBanner==Integer.parseInt(args[0]) && main.yBanner==Integer.parseInt(args[1]) && main.zBanner==Integer.parseInt(args[2])) {	
								player.sendMessage("§cLe bloc sélectionné est déjà la bannière actuelle.");
							}else {
								if(player.getWorld().equals(main.world0)) {
									if(player.getWorld().getBlockAt(Integer.parseInt(args[0]),Integer.parseInt(args[1]),Integer.parseInt(args[2])).getType().equals(Material.STANDING_BANNER) || player.getWorld().getBlockAt(Integer.parseInt(args[0]),Integer.parseInt(args[1]),Integer.parseInt(args[2])).getType().equals(Material.WALL_BANNER)) {
										main.xBanner=Integer.parseInt(args[0]);
										main.yBanner=Integer.parseInt(args[1]);
										main.zBanner=Integer.parseInt(args[2]);
										player.sendMessage("§3§lVous avez déplacé les coordonnées de la bannière en §b§l"+main.xBanner+"§3 ; §b§l"+main.yBanner+"§3 ; §b§l"+main.zBanner+"§3.");
										for(int i = 0;i<=main.players.size()-1;i++) {
											if(Bukkit.getPlayer(main.players.get(i)).getOpenInventory() !=null) {
												if(Bukkit.getPlayer(main.players.get(i)).getOpenInventory().getTitle().equalsIgnoreCase(String.valueOf('\u00A7')+"8Configuration")) {
													Bukkit.getPlayer(main.players.get(i)).closeInventory();
													main.fillConfig(Bukkit.getPlayer(main.players.get(i)));
												}
											}
										}
										// Stored under skydefender.banner.x/y/z. saveConfig writes
										// the file immediately.
										main.getConfig().set("skydefender.banner.x", main.xBanner);
										main.getConfig().set("skydefender.banner.y", main.yBanner);
										main.getConfig().set("skydefender.banner.z", main.zBanner);
										main.saveConfig();
									}else {
										player.sendMessage("§cLe bloc sélectionné n'est pas une bannière.");
										// Builds a raw JSON chat message with two run_command
										// click actions, /tpblockselected x y z and /tpbanner. It
										// goes through the server's internal chat serializer and a
										// PacketPlayOutChat sent on the player's connection. The
										// CraftPlayer cast ties this code to the v1_8_R3 server
										// classes.
										int x = Integer.parseInt(args[0]);
										int y = Integer.parseInt(args[1]);
										int z = Integer.parseInt(args[2]);
										IChatBaseComponent msgchat = IChatBaseComponent.ChatSerializer.a("[\"\",{\"text\":\"[Cliquez ici pour vous téléporter au bloc sélectionné]\",\"bold\":true,\"color\":\"dark_green\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/tpblockselected "+x+" "+y+" "+z+"\"}},{\"text\":\"\\n\"},{\"text\":\"[Cliquez ici pour vous téléporter à la bannière actuelle]\",\"bold\":true,\"color\":\"dark_red\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/tpbanner\"}}]");
										CraftPlayer crplayer = (CraftPlayer) player;
										PacketPlayOutChat packet = new PacketPlayOutChat(msgchat);
										crplayer.getHandle().playerConnection.sendPacket(packet);
									}	
								}else {
									player.sendMessage("§cVous n'êtes pas dans la bonne dimension, essayez d'en changer ou de faire la commande /sdsetworld.");
								}
							}
						}catch(Exception e) {
							if(e instanceof NumberFormatException) {
								player.sendMessage("§cErreur dans la commande. "+args[0]+", "+args[1]+", "+args[2]+" : Un des paramètres n'est pas un entier.");
							}
							e.printStackTrace();
						}
					}else {
						// Re-dispatches with the block under the player's feet, and that run then
						// takes the three-argument path. getBlockX floors the coordinate, so
						// standing at x = -3.2 gives -4, not -3.
						if(args.length==0) {
							int x = player.getLocation().getBlockX();
							int y = player.getLocation().getBlockY();
							int z = player.getLocation().getBlockZ();
							Bukkit.dispatchCommand(player, "sdsetbanner "+x+" "+y+" "+z);
						}else {
							player.sendMessage("§cUsage: /sdsetbanner <x> <y> <z> §8OU §c/sdsetbanner");
						}
					}
				}else {
					player.sendMessage("§cVous ne pouvez pas modifier la bannière pendant une partie.");
				}
				return true;
			}

			// Takes six numbers: the upper plate first, then the lower plate. Each plate is
			// rejected if it equals its own current position. Both blocks are read from the
			// player's world and must be wood, stone, iron or gold pressure plates, and the player
			// must be in world0.
			if(cmd.getName().equalsIgnoreCase("sdsetplate")) {
				if(main.etat==0) {
					if(args.length==6) {
						try {
							if(main.xPlaqueHaut==Integer.parseInt(args[0]) && main.yPlaqueHaut==Integer.parseInt(args[1]) && main.zPlaqueHaut==Integer.parseInt(args[2])) {	
								player.sendMessage("§cLe bloc sélectionné est déjà la plaque du haut actuelle.");
							}else {
								if(main.xPlaqueBas==Integer.parseInt(args[3]) && main.yPlaqueBas==Integer.parseInt(args[4]) && main.zPlaqueBas==Integer.parseInt(args[5])) {
									player.sendMessage("§cLe bloc sélectionné est déjà la plaque du bas actuelle.");
								}else {
									// The block types are read before the world check, so a parse
									// error is reported even when the player is in the wrong
									// world.
									Material plaH_mat = player.getWorld().getBlockAt(Integer.parseInt(args[0]),Integer.parseInt(args[1]),Integer.parseInt(args[2])).getType();
									Material plaB_mat = player.getWorld().getBlockAt(Integer.parseInt(args[3]),Integer.parseInt(args[4]),Integer.parseInt(args[5])).getType();
									if(player.getWorld().equals(main.world0)) {
										if(player.getWorld().equals(main.world0) && (plaH_mat.equals(Material.WOOD_PLATE) || plaH_mat.equals(Material.STONE_PLATE) || plaH_mat.equals(Material.IRON_PLATE) || plaH_mat.equals(Material.GOLD_PLATE)) && (plaB_mat.equals(Material.WOOD_PLATE) || plaB_mat.equals(Material.STONE_PLATE) || plaB_mat.equals(Material.IRON_PLATE) || plaB_mat.equals(Material.GOLD_PLATE))) {
											main.xPlaqueHaut=Integer.parseInt(args[0]);
											main.yPlaqueHaut=Integer.parseInt(args[1]);
											main.zPlaqueHaut=Integer.parseInt(args[2]);
											main.xPlaqueBas=Integer.parseInt(args[3]);
											main.yPlaqueBas=Integer.parseInt(args[4]);
											main.zPlaqueBas=Integer.parseInt(args[5]);
											player.sendMessage("§3§lVous avez déplacé les coordonnées de la plaque du haut en §b§l"+main.xPlaqueHaut+"§3 ; §b§l"+main.yPlaqueHaut+"§3 ; §b§l"+main.zPlaqueHaut+"§3.");
											player.sendMessage("§3§lVous avez déplacé les coordonnées de la plaque du bas en §b§l"+main.xPlaqueBas+"§3 ; §b§l"+main.yPlaqueBas+"§3 ; §b§l"+main.zPlaqueBas+"§3.");
											for(int i = 0;i<=main.players.size()-1;i++) {
												if(Bukkit.getPlayer(main.players.get(i)).getOpenInventory() !=null) {
													if(Bukkit.getPlayer(main.players.get(i)).getOpenInventory().getTitle().equalsIgnoreCase(String.valueOf('\u00A7')+"8Configuration")) {
														Bukkit.getPlayer(main.players.get(i)).closeInventory();
														main.fillConfig(Bukkit.getPlayer(main.players.get(i)));
													}
												}
											}
											// Persisted under skydefender.plate.haut and
											// skydefender.plate.bas, then saved at once, like the
											// banner.
											main.getConfig().set("skydefender.plate.haut.x", main.xPlaqueHaut);
											main.getConfig().set("skydefender.plate.haut.y", main.yPlaqueHaut);
											main.getConfig().set("skydefender.plate.haut.z", main.zPlaqueHaut);
											main.getConfig().set("skydefender.plate.bas.x", main.xPlaqueBas);
											main.getConfig().set("skydefender.plate.bas.y", main.yPlaqueBas);
											main.getConfig().set("skydefender.plate.bas.z", main.zPlaqueBas);
											main.saveConfig();
										}else {
											player.sendMessage("§cL'un des blocs sélectionnés n'est pas une plaque de pression.");
										}
									}else {
										player.sendMessage("§cVous n'êtes pas dans la bonne dimension, essayez d'en changer ou de faire la commande /sdsetworld.");
									}
								}
							}
						}catch(Exception e) {
							if(e instanceof NumberFormatException) {
								player.sendMessage("§cErreur dans la commande. "+args[0]+", "+args[1]+", "+args[2]+", "+args[3]+", "+args[4]+", "+args[5]+" : Un des paramètres n'est pas un entier.");
							}
							e.printStackTrace();
						}
					}else {
						player.sendMessage("§cUsage: /sdsetplate <x1> <y1> <z1> <x2> <y2> <z2>");
					}
				}else {
					player.sendMessage("§cVous ne pouvez pas modifier les plaques de pression pendant une partie.");
				}
				return true;
			}

			// Only before a game, and only when the player's world differs from world0. wb is
			// fetched after world0 is reassigned, so the border that gets reset belongs to the new
			// world. Both the world name and its UID are stored.
			if(cmd.getName().equalsIgnoreCase("sdsetworld")) {
				if(main.etat==0) {
					if(!main.world0.equals(player.getWorld())) {
						if(args.length==0) {
							main.world0=player.getWorld();
							main.getConfig().set("skydefender.world.name", player.getWorld().getName());
							main.getConfig().set("skydefender.world.id", player.getWorld().getUID().toString());
							main.saveConfig();
							main.wb = main.world0.getWorldBorder();
							main.wb.reset();
							player.sendMessage("§3§lVous avez changé le monde par défaut par le monde : §b§l"+player.getWorld().getName()+"§3§l.");
						}else {
							player.sendMessage("§cUsage: /sdsetworld");
						}
					}else {
						player.sendMessage("§cCe monde est déjà sélectionné comme monde par défaut.");
					}
				}else {
					player.sendMessage("§cVous ne pouvez pas changer le monde par défaut pendant une partie.");
				}
			}

			// Needs a running game that is not over. With no args the sender revives themselves
			// through a re-dispatch. A target must be listed in main.players, must not be alive,
			// and must have a reviveLoc entry; sdkill and presumably death handling create that
			// entry.
			if(cmd.getName().equalsIgnoreCase("revive")) {
				if(main.etat==1 && !main.partieterminee) {
					switch(args.length) {
					case 0:
						Bukkit.dispatchCommand(player,"revive "+player.getName());
						break;
					case 1:
						//Determiner si le joueur existe dans la partie
						int cpt = -1;
						// The search is case-insensitive and keeps the last matching index.
						for(int i = 0;i<=main.players.size()-1;i++) {
							if(main.players.get(i).equalsIgnoreCase(args[0])) {
								cpt=i;
							}
						}
						if(cpt==-1) {
							player.sendMessage("§cCe joueur n'existe pas ou n'est pas dans la partie.");
						}else {
							//Verifier que le joueur est bien mort
							if(main.isAlive(Bukkit.getPlayer(main.players.get(cpt)))|| !main.reviveLoc.containsKey(Bukkit.getPlayer(main.players.get(cpt)).getUniqueId())) {
								player.sendMessage("§cVous ne pouvez pas ressusciter un joueur en vie ou un spectateur n'ayant pas participé.");
							}else {
								// The player is forced out of the respawn screen first, so the
								// game mode change, effects, teleport and inventory restore that
								// follow apply to a live player.
								Bukkit.getPlayer(main.players.get(cpt)).spigot().respawn();
								for(int i = 0;i<=main.players.size()-1;i++) {
									Player all = Bukkit.getPlayer(main.players.get(i)); 
									// Every listed player hears the sound where they stand. The
									// revived player also gets it played at their stored death
									// location.
									all.playSound(all.getLocation(), Sound.WITHER_DEATH, 1f, 1f);	
									if(all.getName().equalsIgnoreCase(args[0])) {
										all.playSound(main.reviveLoc.get(all.getUniqueId()), Sound.WITHER_DEATH, 1f, 1f);	
									}
								}	
								// Restores membership without creating duplicates. reviveIsDef
								// decides the list: true returns the player to defensTeam, false
								// to attaquantsTotal, and with no entry neither list changes.
								if(!main.playersleft.contains(main.players.get(cpt))) {
									main.playersleft.add(main.players.get(cpt));
								}
								if(main.reviveIsDef.containsKey(Bukkit.getPlayer(main.players.get(cpt)).getUniqueId())) {
									if(main.reviveIsDef.get(Bukkit.getPlayer(main.players.get(cpt)).getUniqueId())) {
										if(!main.defensTeam.contains(main.players.get(cpt))) {
											main.defensTeam.add(main.players.get(cpt));
										}
									}else {
										if(!main.attaquantsTotal.contains(main.players.get(cpt))) {
											main.attaquantsTotal.add(main.players.get(cpt));
										}
									}
								}
								if(!main.modeAnonyme) {
									Bukkit.broadcastMessage(main.StringTeamToPrefix(main.getTeam(Bukkit.getPlayer(main.players.get(cpt)))) + main.players.get(cpt) +"§f§l a été ressuscité d'entre les morts !");
								}else {
									if(main.isDefender(Bukkit.getPlayer(main.players.get(cpt)))) {
										Bukkit.broadcastMessage("§8§l§o§n" + main.players.get(cpt) + "§f§l a été ressuscité d'entre les morts !");
									}else {
										Bukkit.broadcastMessage("§f" + main.players.get(cpt) + "§f§l a été ressuscité d'entre les morts !");
									}
								}
								Bukkit.getPlayer(main.players.get(cpt)).setGameMode(GameMode.SURVIVAL);
								// Durations are 300 ticks, which is 15 seconds at 20 ticks per
								// second. The amplifiers are 0-based, so 4 gives Resistance V and
								// 1 gives Fire Resistance II. The last argument marks the effects
								// as ambient.
								Bukkit.getPlayer(main.players.get(cpt)).addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 300, 4, true));
								Bukkit.getPlayer(main.players.get(cpt)).addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 300, 255, true));
								Bukkit.getPlayer(main.players.get(cpt)).addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 300, 1, true));
								// The location can be null; sdkill stores the bed spawn location,
								// which may be unset. In that case the player stays where respawn
								// put them.
								if(main.reviveLoc.get(Bukkit.getPlayer(main.players.get(cpt)).getUniqueId()) != null) {
									Bukkit.getPlayer(main.players.get(cpt)).teleport(main.reviveLoc.get(Bukkit.getPlayer(main.players.get(cpt)).getUniqueId()));
								}
								// When an inventory snapshot exists, the inventory is wiped with
								// fullClear first, then each stored stack is added in order, and
								// then the four armor slots are set from their own maps.
								if(main.reviveInv.containsKey(Bukkit.getPlayer(main.players.get(cpt)).getUniqueId())) {
									main.fullClear(Bukkit.getPlayer(main.players.get(cpt)));
									for(int i = 0;i<=main.reviveInv.get(Bukkit.getPlayer(main.players.get(cpt)).getUniqueId()).size()-1;i++) {
										Bukkit.getPlayer(main.players.get(cpt)).getInventory().addItem(main.reviveInv.get(Bukkit.getPlayer(main.players.get(cpt)).getUniqueId()).get(i));
									}
									Bukkit.getPlayer(main.players.get(cpt)).getInventory().setHelmet(main.reviveHelm.get(Bukkit.getPlayer(main.players.get(cpt)).getUniqueId()));
									Bukkit.getPlayer(main.players.get(cpt)).getInventory().setChestplate(main.reviveChes.get(Bukkit.getPlayer(main.players.get(cpt)).getUniqueId()));
									Bukkit.getPlayer(main.players.get(cpt)).getInventory().setLeggings(main.reviveLegg.get(Bukkit.getPlayer(main.players.get(cpt)).getUniqueId()));
									Bukkit.getPlayer(main.players.get(cpt)).getInventory().setBoots(main.reviveBoot.get(Bukkit.getPlayer(main.players.get(cpt)).getUniqueId()));
								}			
							}
						}
						break;
					default:
						player.sendMessage("§cUsage: /revive <pseudo>");
						break;
					}		
				}else {
					player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
				}
			}

			// Only before a game, and only for the player named in plaInvDepart or plaInvMort.
			// Switching to ADVENTURE is the whole effect.
			if(cmd.getName().equalsIgnoreCase("finish")) {
				if(args.length==0) {
					if(main.etat==0) {
						if(main.plaInvDepart.equalsIgnoreCase(player.getName())||main.plaInvMort.equalsIgnoreCase(player.getName())) {
							player.setGameMode(GameMode.ADVENTURE);
						}else {
							player.sendMessage("§cVous ne pouvez utiliser cette commande que dans l'inventaire de départ ou de mort.");
						}
					}else {
						player.sendMessage("§cVous ne pouvez pas utiliser cette commande pendant une partie.");
					}
				}else {
					player.sendMessage("§cUsage: /finish");
				}
			}

			// Delegates to fillInvDepart with no game-state check here. /invmort below follows the
			// same pattern with fillInvMort.
			if(cmd.getName().equalsIgnoreCase("inv")) {
				if(args.length==0) {
					main.fillInvDepart(player);
				}else {
					player.sendMessage("§cUsage: /inv");
				}
			}

			if(cmd.getName().equalsIgnoreCase("invmort")) {
				if(args.length==0) {
					main.fillInvMort(player);
				}else {
					player.sendMessage("§cUsage: /invmort");
				}
			}

			// Needs the game to be running and launched. The argument test accepts exactly one
			// argument, "pvp" or "border", in any case.
			if(cmd.getName().equalsIgnoreCase("force")) {
				if(main.etat==1 && main.lancement) {
					if(args.length>0 && args.length==1 && (args[0].equalsIgnoreCase("pvp") || args[0].equalsIgnoreCase("border"))) {
						if(args[0].equalsIgnoreCase("pvp")) {
							if(!main.pvpenabled) {
								// Stores a time in minutes: the first multiple of 60 strictly
								// above timerSkyDef, divided by 60. With timerSkyDef at 125 this
								// is 185/60 = 3, and at 120 it is 180/60 = 3 as well.
								main.pvptime=(SkyDefTimer.timerSkyDef+60)/60;
								Bukkit.broadcastMessage("§3§l[Sky Defender] §7Le PvP a été forcé, il s'activera dans la prochaine minute !");
								for(int i = 0;i<=main.players.size()-1;i++) {
									Player all = Bukkit.getPlayer(main.players.get(i)); 
									all.playSound(all.getLocation(), Sound.WOOD_CLICK, 1f, 1f);	
								}
							}else {
								player.sendMessage("§cLe PvP est déjà activé");
							}
						}else {
							if(args[0].equalsIgnoreCase("border")) {
								if(!main.borderenabled) {
									main.bordertime=(SkyDefTimer.timerSkyDef+60)/60;
									Bukkit.broadcastMessage("§3§l[Sky Defender] §7La Bordure a été forcée, elle s'activera dans la prochaine minute !");
									for(int i = 0;i<=main.players.size()-1;i++) {
										Player all = Bukkit.getPlayer(main.players.get(i)); 
										all.playSound(all.getLocation(), Sound.WOOD_CLICK, 1f, 1f);	
									}
								}else {
									player.sendMessage("§cLa bordure est déjà activée");
								}
							}
						}
					}else {
						player.sendMessage("§cUsage: /force <pvp/border>");
					}
				}else {
					player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
				}
			}

			// Searches main.players for args[0], ignoring case. test stays 0 while searching,
			// becomes 1 when found (cpt then holds the index) and 2 when not found. The last index
			// is checked in the else branch, so the loop ends there either way.
			if(cmd.getName().equalsIgnoreCase("mp")) {
				if(args.length>=2) {
					int cpt=0;
					int test=0;
					Player dest;
					while(test==0) {
						if(cpt<main.players.size()-1) {
							if(main.players.get(cpt).equalsIgnoreCase(args[0])) {
								test=1;
							}else {
								cpt++;
							}
						}else {
							if(main.players.get(main.players.size()-1).equalsIgnoreCase(args[0])) {
								cpt=main.players.size()-1;
								test=1;
							}else {
								test=2;	
							}
						}
					}
					switch(test) {
					case 1:
						// The recipient is looked up by the name as typed. The echo to the sender
						// uses the spelling stored in main.players.
						dest = Bukkit.getPlayer(args[0]);
						if(player.getName().equalsIgnoreCase(dest.getName())) {
							player.sendMessage("§cVous ne pouvez pas envoyer un message privé à vous-même.");
							return true;
						}
						String msgmp = "";
						// The message starts at args[1] and each word gets a trailing space. For
						// /mp Bob hi you, the text is "hi you ".
						for(int i = 1;i<=args.length-1;i++) {
							msgmp+=args[i]+" ";
						}
						player.sendMessage("§4§l[Vous §8--> §4§l"+main.players.get(cpt)+"] §f : §a"+msgmp);
						dest.sendMessage("§4§l[§4§l"+player.getName()+" §8--> §4§lVous] §f : §a"+msgmp);	
						// answer is indexed like players and holds each player's reply target. The
						// sender's slot gets args[0] as typed, and the recipient's slot gets the
						// sender's name, so either side can use /r next.
						for(int i = 0;i<=main.players.size()-1;i++) {
							if(main.players.get(i).equals(player.getName())) {
								main.answer.set(i, args[0]);
							}
							if(main.players.get(i).equalsIgnoreCase(args[0])) {
								main.answer.set(i, player.getName());
							}
						}
						return true;
					case 2:
						player.sendMessage("§cCe joueur n'existe pas dans la partie.");
						return true;
					}
				}else {
					player.sendMessage("§cUsage: /mp <pseudo> <message>");
					return true;
				}
			}

			// Rebuilds the arguments with a leading space before each one and dispatches mp. For
			// example, /msg Bob hi there becomes "mp Bob hi there", so mp handles every private
			// message.
			if(cmd.getName().equalsIgnoreCase("msg") || cmd.getName().equalsIgnoreCase("tell")) {
				if(args.length>=2) {
					String listarg = "";
					for(int i = 0;i<=args.length-1;i++) {
						listarg+=" "+args[i];
					}
					Bukkit.dispatchCommand(player, "mp"+listarg);
					return true;
				}else {
					if(cmd.getName().equalsIgnoreCase("msg")) {
						player.sendMessage("§cUsage: /msg <pseudo> <message>");
					}else {
						player.sendMessage("§cUsage: /tell <pseudo> <message>");
					}
					return true;
				}
			}

			// Reads the sender's reply target from answer, the slot found by exact name, then runs
			// the same search as /mp. If the sender has no slot in players, psrep stays empty.
			if(cmd.getName().equalsIgnoreCase("r")) {
				if(args.length>=1) {
					String psrep = "";
					for(int i = 0;i<=main.players.size()-1;i++) {
						if(main.players.get(i).equals(player.getName())) {
							psrep=main.answer.get(i);
						}
					}
					Player dest;
					int cpt =0;
					int test = 0;
					while(test==0) {
						if(cpt<main.players.size()-1) {
							if(main.players.get(cpt).equalsIgnoreCase(psrep)) {
								test=1;
							}else {
								cpt++;
							}
						}else {
							if(main.players.get(main.players.size()-1).equalsIgnoreCase(psrep)) {
								cpt=main.players.size()-1;
								test=1;
							}else {
								test=2;	
							}
						}
					}
					switch(test) {
					case 1:
						dest = Bukkit.getPlayer(psrep);
						String msgmp = "";
						// Unlike /mp, every argument is part of the message, starting at index 0.
						for(int i = 0;i<=args.length-1;i++) {
							msgmp+=args[i]+" ";
						}
						player.sendMessage("§4§l[Vous §8--> §4§l"+main.players.get(cpt)+"] §f : §a"+msgmp);
						dest.sendMessage("§4§l[§4§l"+player.getName()+" §8--> §4§lVous] §f : §a"+msgmp);	
						// Only the recipient's reply target changes. The sender's slot already
						// points at the recipient from the earlier exchange.
						for(int i = 0;i<=main.players.size()-1;i++) {
							if(main.players.get(i).equals(dest.getName())) {
								main.answer.set(i, player.getName());
							}
						}
						return true;
					case 2:
						player.sendMessage("§cVous n'avez personne à qui répondre.");
						return true;
					}
				}else {
					player.sendMessage("§cUsage: /r <message>");
					return true;
				}
			}

			// Affects only listed players who are still in playersleft. Health is set to the value
			// returned by getHealthScale.
			if(cmd.getName().equalsIgnoreCase("heal")) {
				if(main.etat==1) {
					if(args.length == 0) {
						for(int i = 0;i<=main.players.size()-1;i++) {
							Player all = Bukkit.getPlayer(main.players.get(i));
							if(main.playersleft.contains(all.getName())) {
								all.setHealth(all.getHealthScale());
								all.sendMessage("§3Vous avez été soigné.");
								all.playSound(all.getLocation(), Sound.DRINK, 1, 1);
							}
						}
					}else {
						player.sendMessage("§cUsage: /heal");
					}
				}else {
					player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
				}
			}

			if(cmd.getName().equalsIgnoreCase("feed")) {
				if(main.etat==1) {
					if(args.length == 0) {
						for(int i = 0;i<=main.players.size()-1;i++) {
							Player all = Bukkit.getPlayer(main.players.get(i));
							if(main.playersleft.contains(all.getName())) {
								// 20 fills the food bar. Saturation is set to the same value.
								all.setFoodLevel(20);
								all.setSaturation(20);
								all.sendMessage("§3Vous avez été nourri.");
								all.playSound(all.getLocation(), Sound.EAT, 1, 0.8f);
							}
						}
					}else {
						player.sendMessage("§cUsage: /feed");
					}
				}else {
					player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
				}
			}

			// Builds one display string per setting, then sends them in a few grouped messages.
			// Flags are shown as red Désactivé or green Activé.
			if(cmd.getName().equalsIgnoreCase("info")) {
				if(args.length == 0) {

					//la section PVP + BORDER
					String affPvp = "";
					// pvptime and bordertime are minutes. 75 shows as "1h15mn" and 45 as "45mn".
					if(main.pvptime>=60) {
						affPvp=""+(main.pvptime/60)+"h"+(main.pvptime%60)+"mn";
					}else {
						affPvp=""+main.pvptime+"mn";
					}

					String affBorder = "";
					if(main.bordertime>=60) {
						affBorder=""+(main.bordertime/60)+"h"+(main.bordertime%60)+"mn";
					}else {
						affBorder=""+main.bordertime+"mn";
					}

					//Equipes
					String equipes = "§9"+main.defensTeam.size()+" Défenseurs §e§lVS §9TO"+main.attaqTeamsSize+" d'attaquants";

					//FRIENDLY FIRE
					String affFriendlyFire = "";
					if(!main.friendlyfire) {
						affFriendlyFire="§cDésactivé";
					}else {
						affFriendlyFire="§aActivé";
					}

					//mode anonyme
					String affModeAno = "";
					if(!main.modeAnonyme) {
						affModeAno="§cDésactivé";
					}else {
						affModeAno="§aActivé";
					}

					//Scenarios
					main.updateScenarList();
					String affScenar = "";
					// Each scenarList row is [name, value]. An empty name in row 0 stands for no
					// scenarios, so the array needs at least one row.
					if(!main.scenarList[0][0].equalsIgnoreCase("")) {
						for(int i = 0;i<=main.scenarList.length-1;i++) {
							affScenar+=String.valueOf('\u00A7')+"5"+main.scenarList[i][0]+" : "+String.valueOf('\u00A7')+"9"+main.scenarList[i][1]+String.valueOf('\u00A7')+"r"+"\n";
						}
					}else {
						affScenar="§8(Aucun)";
					}

					//Nether/Potions
					String netheron = "";
					// Shown as enabled only when both the plugin's nether flag and the server's
					// allow-nether setting are on.
					if(!main.nether || !Bukkit.getServer().getAllowNether()) {
						netheron = "§cDésactivé";
					}else {
						netheron = "§aActivé";
					}

					String lvl2on = "";
					if(!main.lvl2) {
						lvl2on = "§cDésactivé";
					}else {
						lvl2on = "§aActivé";
					}

					String allongeon = "";
					if(!main.allonge) {
						allongeon = "§cDésactivé";
					}else {
						allongeon = "§aActivé";
					}

					String splashon = "";
					if(!main.splash) {
						splashon = "§cDésactivé";
					}else {
						splashon = "§aActivé";
					}

					String mauditeon = "";
					if(!main.maudites) {
						mauditeon = "§cDésactivé";
					}else {
						mauditeon = "§aActivé";
					}

					String strengthon = "";
					// A non-zero value is shown as a percentage. For example, nerfstrength 30
					// shows "+30%".
					if(main.nerfstrength==0) {
						strengthon = "§cDésactivé";
					}else {
						strengthon = "§a+"+main.nerfstrength+"%";
					}

					String regenon = "";
					if(!main.regeneration) {
						regenon = "§cDésactivé";
					}else {
						regenon = "§aActivé";
					}

					String speedon = "";
					if(!main.speed) {
						speedon = "§cDésactivé";
					}else {
						speedon = "§aActivé";
					}

					String fireresion = "";
					if(!main.fireresi) {
						fireresion = "§cDésactivé";
					}else {
						fireresion = "§aActivé";
					}

					String poisonon = "";
					if(!main.poison) {
						poisonon = "§cDésactivé";
					}else {
						poisonon = "§aActivé";
					}

					String healon = "";
					if(!main.instanthealth) {
						healon = "§cDésactivé";
					}else {
						healon = "§aActivé";
					}

					String nightvisionon = "";
					if(!main.nightvision) {
						nightvisionon = "§cDésactivé";
					}else {
						nightvisionon = "§aActivé";
					}

					String jumpbooston = "";
					if(!main.jumpboost) {
						jumpbooston = "§cDésactivé";
					}else {
						jumpbooston = "§aActivé";
					}

					String breathon = "";
					if(!main.waterbreath) {
						breathon = "§cDésactivé";
					}else {
						breathon = "§aActivé";
					}

					// Three blank messages separate the report from earlier chat.
					player.sendMessage("\n");
					player.sendMessage("\n");
					player.sendMessage("\n");
					player.sendMessage(" §e§k--§r §3§lSky Defender§r §e§k--§r "+"\n");
					player.sendMessage("\n§b§lOptions principales§r\n§5PvP : §9"+affPvp+"§r\n"+"§5Bordure : §9"+affBorder+"§r\n"+"§5Equipes : "+equipes+"§r\n"+"§5Friendly Fire : "+affFriendlyFire);
					player.sendMessage("\n§5Mode Anonyme : "+affModeAno);
					player.sendMessage("\n§b§lScénarios§r\n"+affScenar);
					player.sendMessage("\n§b§lCoordonnées importantes§r\n§5Bannière : §b(§9§l"+main.xBanner+"§b;§9§l"+main.yBanner+"§b;§9§l"+main.zBanner+"§b)§r\n§5Plaque du haut : §b(§9§l"+main.xPlaqueHaut+"§b;§9§l"+main.yPlaqueHaut+"§b;§9§l"+main.zPlaqueHaut+"§b)§r\n§5Plaque du bas : §b(§9§l"+main.xPlaqueBas+"§b;§9§l"+main.yPlaqueBas+"§b;§9§l"+main.zPlaqueBas+"§b)");
					player.sendMessage("\n§b§lNether/Potions§r\n§5Nether : "+netheron+"\n"+"§5Potions allongées : "+allongeon+"\n"+"§5Potions Tier II : "+lvl2on+"\n"+"§5Potions Splash : "+splashon+"\n"+"§5Potions fermentées : "+mauditeon+" "+String.valueOf('\u00A7')+"8"+String.valueOf('\u00A7')+"o(Lenteur, Dégâts, Invisibilité, Faiblesse)\n");
					player.sendMessage("\n§5Force : "+strengthon+"\n"+"§5Régénération : "+regenon+"  §8 --- "+"§5Vitesse : "+speedon+"\n"+"§5Résistance au feu : "+fireresion+"  §8 --- "+"§5Poison : "+poisonon+"\n"+"§5Soin : "+healon+"  §8 --- "+"§5Vision nocturne : "+nightvisionon+"\n"+"§5Sauts améliorés : "+jumpbooston+"  §8 --- "+"§5Respiration : "+breathon+"\n");
					player.sendMessage("\n");
				}else {
					player.sendMessage("§cUsage: /info");
				}
			}

			// Requires the backpack scenario, a running and launched game, and a living player.
			// The sacados key decides which inventory is shared: "Défenseurs" for every defender,
			// the team name for attackers when teams are on and not mystery, and otherwise the
			// player's own name.
			if(cmd.getName().equalsIgnoreCase("bp")) {
				if(main.backpack) {
					if(main.etat==1 && main.lancement) {
						if(main.isAlive(player)) {
							if(args.length==0) {
								if(main.defensTeam.contains(player.getName())) {
									// A missing key and a null value both give the same error, so
									// a backpack is never opened as null.
									if(main.sacados.containsKey("Défenseurs") && main.sacados.get("Défenseurs") != null) {
										player.openInventory(main.sacados.get("Défenseurs"));
									}else {
										player.sendMessage("§cErreur : Vous n'avez pas de sac à dos.");
									}
								}else if(main.attaqTeamsSize>1 && !main.mysteryTeams) {
									if(main.sacados.containsKey(main.getTeam(player)) && main.sacados.get(main.getTeam(player)) !=null ) {
										player.openInventory(main.sacados.get(main.getTeam(player)));
									}else {
										player.sendMessage("§cErreur : Vous n'avez pas de sac à dos.");
									}
								}else {
									if(main.sacados.containsKey(player.getName()) && main.sacados.get(player.getName())!=null) {
										player.openInventory(main.sacados.get(player.getName()));
									}else {
										player.sendMessage("§cErreur : Vous n'avez pas de sac à dos.");
									}
								}
							}else {
								player.sendMessage("§cUsage: /bp");
							}
						}else {
							player.sendMessage("§cVous n'avez pas le droit d'utiliser le sac à dos après être mort.");
						}
					}else {
						player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
					}	
				}else {
					player.sendMessage("§cLe scénario "+"\""+"Backpack"+"\""+" est désactivé.");
				}
			}

			// Joins every argument with a trailing space and broadcasts the result under the Sky
			// Defender prefix with the sender's name.
			if(cmd.getName().equalsIgnoreCase("sdsay")) {
				if(args.length>=1) {
					StringBuilder sdsay = new StringBuilder();
					for (String part : args) {
						sdsay.append(part+" ");
					}
					Bukkit.broadcastMessage("§3§l[Sky Defender] §6§o"+player.getName()+" : "+"§e§l"+sdsay.toString());
					return true;
				}else {
					player.sendMessage("§cUsage: /sdsay <message>");
					return true;
				}	
			}

			if(cmd.getName().equalsIgnoreCase("coords") || cmd.getName().equalsIgnoreCase("coord")) {
				if(main.etat==1) {
					if(main.isAlive(player)) {
						// Team coordinates need attacker teams (attaqTeamsSize above 1) and
						// membership in a team. With mysteryTeams on, only defenders pass, because
						// the last clause rejects a non-defender in that mode.
						if(main.attaqTeamsSize>1 && main.isInSomeTeam(player) && !(main.mysteryTeams && !main.isDefender(player))) {
							if(args.length==0) {
								String newmsg="";
								if(main.isDefender(player)) {
									newmsg="§8§l[Coords] §r"+String.valueOf('\u00A7')+"8"+String.valueOf('\u00A7')+"l"+String.valueOf('\u00A7')+"o§n"+player.getName()+" :§r §4§l"+player.getLocation().getBlockX()+String.valueOf('\u00A7')+"8"+String.valueOf('\u00A7')+"o / "+String.valueOf('\u00A7')+"4"+String.valueOf('\u00A7')+"l"+player.getLocation().getBlockY()+String.valueOf('\u00A7')+"8"+String.valueOf('\u00A7')+"o / "+String.valueOf('\u00A7')+"4"+String.valueOf('\u00A7')+"l"+player.getLocation().getBlockZ();
									// Sent to every defender who is online, the sender included.
									// Defenders who are offline are skipped by the null check.
									for(int j = 0;j<=main.defensTeam.size()-1;j++) {
										if(Bukkit.getPlayer(main.defensTeam.get(j))!=null) {
											Bukkit.getPlayer(main.defensTeam.get(j)).sendMessage(newmsg);		
										}
									}
								}else {	
									newmsg="§8§l[Coords] §r"+main.StringTeamToPrefix(main.getTeam(player))+player.getName()+" :§r §4§l"+player.getLocation().getBlockX()+String.valueOf('\u00A7')+"8"+String.valueOf('\u00A7')+"o / "+String.valueOf('\u00A7')+"4"+String.valueOf('\u00A7')+"l"+player.getLocation().getBlockY()+String.valueOf('\u00A7')+"8"+String.valueOf('\u00A7')+"o / "+String.valueOf('\u00A7')+"4"+String.valueOf('\u00A7')+"l"+player.getLocation().getBlockZ();
									// StringTeamToInt is 1-based here: subtracting 1 gives the
									// tabteams column of the sender's team. Slots from 1 up are
									// the members; empty and offline slots are skipped.
									int i = main.StringTeamToInt(main.getTeam(player))-1;
									for(int j = 1;j<=main.tabteams.length-1;j++) {
										if(!main.tabteams[j][i].equalsIgnoreCase("") && Bukkit.getPlayer(main.tabteams[j][i])!=null) {
											Bukkit.getPlayer(main.tabteams[j][i]).sendMessage(newmsg);
										}
									}
								}
							}else {
								player.sendMessage("§cUsage: /coords");
							}
						}else {
							player.sendMessage("§cVous devez être dans une équipe pour effectuer cette commande.");
						}

					}else {
						player.sendMessage("§cVous ne pouvez pas utiliser cette commande après être mort.");
					}
				}else {
					player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
				}
			}

			// Eliminates a player who has disconnected. The name must still be in playersleft,
			// which is an exact, case-sensitive match, and must be absent from main.players. A
			// revive snapshot is recorded first, so /revive can bring the player back later.
			if(cmd.getName().equalsIgnoreCase("sdkill")) {
				if(main.etat==1 && !main.partieterminee) {
					if(args.length==1) {
						if(!main.playersleft.contains(args[0])) {
							player.sendMessage("§cCe joueur est déjà mort ou n'existe pas.");
						}else {
							if(!main.players.contains(args[0])) {
								String deathmessage = Bukkit.getOfflinePlayer(args[0]).getName()+ " disconnected";
								OfflinePlayer killed = Bukkit.getOfflinePlayer(args[0]);
								if(main.etat==1) {
									List<ItemStack> drops = new ArrayList<>();
									
									// The snapshot has empty armor slots, an empty inventory and
									// the bed spawn as location. A later /revive therefore
									// restores no items and teleports only if a bed spawn exists.
									main.reviveHelm.put(killed.getUniqueId(), null);
									drops.remove(main.reviveHelm.get(killed.getUniqueId()));
									main.reviveChes.put(killed.getUniqueId(), null);
									drops.remove(main.reviveChes.get(killed.getUniqueId()));
									main.reviveLegg.put(killed.getUniqueId(), null);
									drops.remove(main.reviveLegg.get(killed.getUniqueId()));
									main.reviveBoot.put(killed.getUniqueId(), null);
									drops.remove(main.reviveBoot.get(killed.getUniqueId()));
									
									main.reviveInv.put(killed.getUniqueId(), drops);
									
									main.reviveLoc.put(killed.getUniqueId(), killed.getBedSpawnLocation());
									if(main.playersleft.contains(killed.getName()) && !main.partieterminee) {
										// Defenders get the team "Défenseurs". Attackers get their
										// pseudosteams entry, or "" when none is found, and that
										// value feeds the prefix.
										String team="";
										if(!main.defensTeam.contains(killed.getName())) {
											for(int k = 0;k<=main.pseudosteams.get(0).size()-1;k++) {
												if(main.pseudosteams.get(0).get(k).equalsIgnoreCase(killed.getName())) {
													team=main.pseudosteams.get(1).get(k);
												}
											}
										}else {
											team="Défenseurs";
										}

										// Counts the death and appends two lines to the
										// end-of-game recap: the prefixed death line and "<name>
										// disconnected".
										main.nbmortspve+=1;
										main.recapfin+=main.StringTeamToPrefix(team)+killed.getName()+"§f§l est mort."+"§r"+"\n";
										main.recapfin+=deathmessage+"\n";
										if(!main.modeAnonyme) {
											Bukkit.broadcastMessage(main.StringTeamToPrefix(team)+killed.getName()+"§r§f§l a été tué(e)");
										}else {
											if(main.defensTeam.contains(killed.getName())) {
												Bukkit.broadcastMessage("§1Un défenseur§r§f§l a été tué");
											}else {
												Bukkit.broadcastMessage("§4Un joueur§r§f§l a été tué");
											}
										}	

										// Every listed player hears the sound. The player is then
										// removed from playersleft and from whichever team list
										// held them, and the method returns.
										for(int i = 0;i<=main.players.size()-1;i++) {
											Player all = Bukkit.getPlayer(main.players.get(i)); 
											all.playSound(all.getLocation(), Sound.WITHER_SPAWN, 1f, 1f);	
										}
										main.playersleft.remove(killed.getName());
										if(main.defensTeam.contains(killed.getName())) {
											main.defensTeam.remove(killed.getName());
										}else {
											main.attaquantsTotal.remove(killed.getName());
										}
										return true;
									}
									// Reached only when the inner check fails. In that case just
									// the disconnect line is broadcast, with no recap or team
									// changes.
									Bukkit.broadcastMessage(deathmessage);
								}	
							}else {
								player.sendMessage("§cVous ne pouvez pas éliminer par déconnexion un joueur connecté.");
							}
						}
					}else {
						player.sendMessage("§cUsage: /sdkill <pseudo>");
					}
				}else {
					player.sendMessage("§cCette commande n'est disponible que pendant une partie en cours.");
				}
			}
		}
		return true;
	}

}
