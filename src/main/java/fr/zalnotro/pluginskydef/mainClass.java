/*
 * Holds the game's settings and shared state as plain fields, and serves them to the command
 * executors and the listener that onEnable registers; each of those receives this same plugin
 * instance. onEnable creates one scoreboard, finds the playing world from the config, fills the
 * team-name table and then registers the scoreboard teams, in that order. Most methods either
 * build and open a chest-style menu from the current fields, or read and change team membership.
 * Membership is kept in step across tabteams slots, the parallel lists in pseudosteams, defensTeam
 * and the scoreboard teams. The remaining helpers handle custom ore drops, direction arrows, list
 * shuffling and chunk pregeneration.
 */
package fr.zalnotro.pluginskydef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.bukkit.util.Vector;

public class mainClass extends JavaPlugin {

	/**
	 * The one scoreboard made in onEnable. Every colored team, the Invi team and the obj objective
	 * live on it, so a change to any of them shows for every player whose scoreboard is set to it.
	 */
	Scoreboard board;
	/**
	 * Registered in onEnable with name tags set to never show, so players added to it have hidden
	 * name tags.
	 */
	Team invi;
	/**
	 * Sidebar objective filled by fillTabKills; its title and scores are shared by everyone
	 * viewing board, not kept per player.
	 */
	Objective obj;

	public Map<Player,ScoreboardSign> scboard = new HashMap<Player, ScoreboardSign>();

	public Map<UUID,Boolean> isInvi = new HashMap<UUID,Boolean>();

	/**
	 * Kill counts looked up by plain player name in getStatKill; a name with no entry counts as 0.
	 */
	public Map<String,Integer> kills = new HashMap<String,Integer>();

	boolean pregen = false;
	int pregenset = 4;

	/**
	 * changeGameState only stores 0 or 1, but the field is public, so a direct write skips that
	 * check and the config save. fillInvDepart and fillInvMort offer their edit buttons only while
	 * it is 0.
	 */
	public int etat = 0;

	/**
	 * Nether menu toggles: fillNetherMenu draws each flag as an enabled or disabled lore line, and
	 * the item glows when the flag is true.
	 */
	boolean nether = true;
	boolean lvl2 = false;
	boolean allonge = true;
	boolean splash = true;
	boolean regeneration = true;
	boolean speed = true;
	boolean fireresi = true;
	boolean poison = true;
	boolean instanthealth = true;
	boolean nightvision = true;
	/**
	 * Percentage shown on the strength potion in the Nether menu: 0 is shown as disabled, 130 as
	 * the vanilla value, and any other number as "+N%".
	 */
	int nerfstrength = 130;
	boolean jumpboost = true;
	boolean waterbreath = true;
	boolean maudites = true;

	/**
	 * Number of member rows per attacker team in tabteams. A value above 1 turns on the 14 colored
	 * scoreboard teams in createTeams and the member lists in fillTeamsMenu; 1 leaves attackers
	 * without colored teams.
	 */
	int attaqTeamsSize = 2;

	/**
	 * Border sizes are shown in fillBorderMenu as a side length and as the half-side coordinate
	 * pair, so 1000 shows as 1000x1000 (500;-500).
	 */
	int borderInit = 1000;
	int borderFin = 300;
	/**
	 * Shown in the border menu as blocks per second.
	 */
	double vitesseBorder = 1;
	boolean modeAnonyme = false;

	/**
	 * In minutes, as labelled on the game options menu; bordertime below uses the same unit.
	 */
	int pvptime = 20;

	int bordertime = 60;

	boolean friendlyfire = false;

	boolean lancement = false;

	boolean pvpenabled = false;

	boolean borderenabled = false;

	String casseurBanner = "";
	boolean bannerCassee = false;

	boolean partieterminee = false;

	/**
	 * Score given to the kill-list entry that reads PvE in fillTabKills.
	 */
	int nbmortspve = 0;

	String recapfin = "";

	/**
	 * Read once, when the plugin object is created. A later config change does not reach these
	 * coordinate fields unless they are assigned again, and the config menu shows these fields
	 * rather than the file.
	 */
	int xBanner = this.getConfig().getInt("skydefender.banner.x");
	int yBanner = this.getConfig().getInt("skydefender.banner.y");
	int zBanner = this.getConfig().getInt("skydefender.banner.z");

	int xPlaqueHaut = this.getConfig().getInt("skydefender.plate.haut.x");
	int yPlaqueHaut = this.getConfig().getInt("skydefender.plate.haut.y");
	int zPlaqueHaut = this.getConfig().getInt("skydefender.plate.haut.z");

	int xPlaqueBas = this.getConfig().getInt("skydefender.plate.bas.x");
	int yPlaqueBas = this.getConfig().getInt("skydefender.plate.bas.y");
	int zPlaqueBas = this.getConfig().getInt("skydefender.plate.bas.z");

	String plaInvDepart = ""; //Player des inventaires de départ/mort

	ItemStack helmet;
	ItemStack chestplate;
	ItemStack leggings;
	ItemStack boots;
	/**
	 * Indexed like the player inventory: 0 to 8 are the hotbar and 9 to 35 the main grid, which is
	 * the mapping fillInvDepart uses to lay them out.
	 */
	ItemStack[] inv_depart = new ItemStack[36];

	String plaInvMort = "";
	/**
	 * fillInvMort shows only the first 45 entries.
	 */
	List<ItemStack> inv_mort = new ArrayList<ItemStack>();

	/**
	 * Each row holds a scenario name in column 0 and its description in column 1. updateScenarList
	 * always leaves at least one row, filled with empty strings when no scenario is on.
	 */
	String scenarList[][] = new String[1][2];

	boolean mysteryTeams = false;

	boolean cutClean = false;
	boolean fastSmelting = false;
	/**
	 * In seconds; fillFastSmelting labels the value 10 as vanilla.
	 */
	int fastsmelting = 10;
	/**
	 * Drop multiplier. The value 1 means Vanilla + is off, both in the scenario menu and in
	 * updateScenarList.
	 */
	double vanillaplus = 1;
	boolean fireless = false;
	boolean cateyes = false;
	boolean hasteyboys = false;
	boolean veinminer = false;
	boolean timber = false;
	boolean backpack = false;
	boolean unbreakable = false;
	boolean fireenchantless = false;
	boolean nofall = false;
	boolean rodless = false;

	Map<String,Inventory> sacados = new HashMap<String,Inventory>();

	/**
	 * Player names. displayTeams, fillSpecTp and updateConfigInventory resolve each one with
	 * Bukkit.getPlayer, so entries are expected to name players who are online.
	 */
	List<String> players = new ArrayList<String>();
	List<String> answer = new ArrayList<String>();
	/**
	 * Names still in play. isAlive and isSpec test it with the exact-case contains, while other
	 * lookups here ignore case.
	 */
	List<String> playersleft = new ArrayList<String>();

	/**
	 * Row 0 holds the 14 team names and rows 1 to attaqTeamsSize hold member names or empty
	 * strings. initTabTeams rebuilds it so the row count follows attaqTeamsSize.
	 */
	String[][] tabteams = new String[attaqTeamsSize+1][14];
	/**
	 * Two parallel lists added in onEnable: index 0 holds player names and index 1, at the same
	 * position, that player's team name or an empty string. The join and leave methods only
	 * rewrite entries already present; they never add names.
	 */
	List<List<String>> pseudosteams = new ArrayList<List<String>>();
	List<String> defensTeam = new ArrayList<String>();

	/*
	 * [0][0] = RED ; [1][0] = pseudo1a, [2][0] = pseudo2a...
	 * [0][1] = GREEN ; [1][1] = pseudo1b, [2][1] = pseudo2b...
	 */

	List<String> attaquantsTotal = new ArrayList<String>();

	/**
	 * Entries are display strings carrying color codes; fillTabKills strips two known prefixes to
	 * get back the plain name used as a key in kills.
	 */
	List<String> kills_list = new ArrayList<String>();

	/**
	 * Per-player revive data keyed by UUID. isInSomeTeam counts a true entry in reviveIsDef as
	 * team membership.
	 */
	public Map<UUID,ItemStack> reviveHelm = new HashMap<UUID,ItemStack>();
	public Map<UUID,ItemStack> reviveChes = new HashMap<UUID,ItemStack>();
	public Map<UUID,ItemStack> reviveLegg = new HashMap<UUID,ItemStack>();
	public Map<UUID,ItemStack> reviveBoot = new HashMap<UUID,ItemStack>();
	public Map<UUID,List<ItemStack>> reviveInv = new HashMap<UUID,List<ItemStack>>();
	public Map<UUID,Location> reviveLoc = new HashMap<UUID,Location>();
	public Map<UUID,Boolean> reviveIsDef = new HashMap<UUID,Boolean>();

	/**
	 * Per player, the block whose x and z updateCenterArrow points to while that player is in the
	 * Nether.
	 */
	public Map<UUID,Block> portail = new HashMap<UUID,Block>();


	WorldBorder wb;
	/**
	 * After fillRdmTpList runs, holds a random ordering of 0 to size-1.
	 */
	List<Integer> rdmtp = new ArrayList<Integer>();

	public boolean bypass = false;

	public int getEtat(){
		return this.etat;
	}

	public World world0; //Le world joueur, pas le Nether ou le End.




	public void onEnable(){

		// saveDefaultConfig writes the bundled config.yml only when none exists on disk, so the
		// lookups below see either stored values or the defaults.
		this.saveDefaultConfig();

		// Every command gets its own CommandTest instance, all built on this plugin object, so any
		// state they share has to live in this class.
		this.getCommand("tabteams").setExecutor(new CommandTest(this));
		this.getCommand("bypass").setExecutor(new CommandTest(this));
		this.getCommand("sd").setExecutor(new CommandTest(this));
		this.getCommand("sdreload").setExecutor(new CommandTest(this));
		this.getCommand("sdsetbanner").setExecutor(new CommandTest(this));
		this.getCommand("sdsetplate").setExecutor(new CommandTest(this));
		this.getCommand("sdsetworld").setExecutor(new CommandTest(this));
		this.getCommand("sdsay").setExecutor(new CommandTest(this));
		this.getCommand("sdkill").setExecutor(new CommandTest(this));
		this.getCommand("revive").setExecutor(new CommandTest(this));
		this.getCommand("finish").setExecutor(new CommandTest(this));
		this.getCommand("tpblockselected").setExecutor(new CommandTest(this));
		this.getCommand("tpbanner").setExecutor(new CommandTest(this));
		this.getCommand("inv").setExecutor(new CommandTest(this));
		this.getCommand("invmort").setExecutor(new CommandTest(this));
		this.getCommand("mp").setExecutor(new CommandTest(this));
		this.getCommand("msg").setExecutor(new CommandTest(this));
		this.getCommand("tell").setExecutor(new CommandTest(this));
		this.getCommand("r").setExecutor(new CommandTest(this));
		this.getCommand("force").setExecutor(new CommandTest(this));
		this.getCommand("heal").setExecutor(new CommandTest(this));
		this.getCommand("feed").setExecutor(new CommandTest(this));
		this.getCommand("info").setExecutor(new CommandTest(this));
		this.getCommand("bp").setExecutor(new CommandTest(this));
		this.getCommand("coords").setExecutor(new CommandTest(this));
		this.getCommand("coord").setExecutor(new CommandTest(this));
		this.getCommand("teamleaveoffline").setExecutor(new CommandTest(this));
		this.getCommand("pregen").setExecutor(new CommandTest(this));

		getServer().getPluginManager().registerEvents(new SkyDefListener(this), this);


		// A new scoreboard rather than the server's main one, so the teams and objective made here
		// stay separate from other scoreboards.
		board = Bukkit.getScoreboardManager().getNewScoreboard();
		obj = board.registerNewObjective("obj", "dummy");


		invi = board.registerNewTeam("Invi");
		invi.setDisplayName("");
		invi.setPrefix("");
		invi.setNameTagVisibility(NameTagVisibility.NEVER);


		// Falls back to the first loaded world when the stored id is missing, empty or names no
		// loaded world, then writes that world's id and name to the config so the next start finds
		// it.
		if(this.getConfig().getString("skydefender.world.id") == null || this.getConfig().getString("skydefender.world.id").equalsIgnoreCase("") || UUID.fromString(this.getConfig().getString("skydefender.world.id")) == null || Bukkit.getWorld(UUID.fromString(this.getConfig().getString("skydefender.world.id"))) == null){
			this.world0 = Bukkit.getWorlds().get(0);
			this.getConfig().set("skydefender.world.id",world0.getUID().toString());
			this.getConfig().set("skydefender.world.name",world0.getName());
			this.saveConfig();
		}
		else{
			this.world0 = Bukkit.getWorld(UUID.fromString(this.getConfig().getString("skydefender.world.id")));
		}


		// Must run before createTeams, which registers scoreboard teams under the names placed in
		// row 0 of tabteams.
		initTabTeams();

		// Both lists have to exist before getTeam, joinTeam or any other method calls
		// pseudosteams.get(0) or get(1).
		pseudosteams.add(new ArrayList<String>());
		pseudosteams.add(new ArrayList<String>());

		createTeams();

		wb = world0.getWorldBorder();
		// Puts the world border of world0 back to its default size and center and sets the world
		// clock to tick 0, before any game settings act on them.
		wb.reset();
		world0.setFullTime(0);

	}




	public void onDisable(){
		// For each online player, clears the custom tab entries of the PlayerList that
		// PlayerList.getPlayerList returns for that player.
		for(int i = 0; i <= Bukkit.getOnlinePlayers().size()-1; i++){
			Player all = (Player) Bukkit.getOnlinePlayers().toArray()[i];
			PlayerList playerlist = PlayerList.getPlayerList(all);
			playerlist.clearCustomTabs();
		}
	}




	public void initTabTeams(){
		// Reallocated with attaqTeamsSize+1 rows, so every member name is dropped. With a size of
		// 2 the table is 3 by 14: row 0 gets RED to ORANGE, and rows 1 and 2 start as empty
		// strings.
		tabteams = new String[attaqTeamsSize+1][14];
		for(int i = 0; i <= 13; i++){
			for(int j = 0; j <= tabteams.length-1; j++){
				if(j == 0){
					tabteams[j][i] = this.intToStringTeam(i+1);
				}
				else{
					tabteams[j][i] = "";
				}
			}
		}
	}


	/**
	 * Maps 1 to 14 onto team names, the inverse of StringTeamToInt; any other number gives an
	 * empty string.
	 */
	public String intToStringTeam(int n){
		String result = "";
		switch(n){
		case 1:
			result = "RED";
			break;
		case 2:
			result = "GREEN";
			break;
		case 3:
			result = "BROWN";
			break;
		case 4:
			result = "BLUE";
			break;
		case 5:
			result = "PURPLE";
			break;
		case 6:
			result = "CYAN";
			break;
		case 7:
			result = "LIGHT_GRAY";
			break;
		case 8:
			result = "GRAY";
			break;
		case 9:
			result = "PINK";
			break;
		case 10:
			result = "LIME";
			break;
		case 11:
			result = "YELLOW";
			break;
		case 12:
			result = "AQUA";
			break;
		case 13:
			result = "MAGENTA";
			break;
		case 14:
			result = "ORANGE";
			break;
		}
		return result;
	}



	/**
	 * Inverse of intToStringTeam. A String switch compares with equals, so the match is
	 * case-sensitive, and any unknown name gives 0.
	 */
	public int StringTeamToInt(String s){
		int result = 0;
		switch(s){
		case "RED":
			result = 1;
			break;
		case "GREEN":
			result = 2;
			break;
		case "BROWN":
			result = 3;
			break;
		case "BLUE":
			result = 4;
			break;
		case "PURPLE":
			result = 5;
			break;
		case "CYAN":
			result = 6;
			break;
		case "LIGHT_GRAY":
			result = 7;
			break;
		case "GRAY":
			result = 8;
			break;
		case "PINK":
			result = 9;
			break;
		case "LIME":
			result = 10;
			break;
		case "YELLOW":
			result = 11;
			break;
		case "AQUA":
			result = 12;
			break;
		case "MAGENTA":
			result = 13;
			break;
		case "ORANGE":
			result = 14;
			break;
		}
		return result;
	}



	/**
	 * Gives the chat color codes placed before a team's names. "Défenseurs" has its own code, and
	 * any name not listed falls to the white §f default.
	 */
	public String StringTeamToPrefix(String s){
		String result = "";
		switch(s){
		case "RED":
			result = "§c";
			break;
		case "GREEN":
			result = "§2";
			break;
		case "BROWN":
			result = "§6§l§o§n";
			break;
		case "BLUE":
			result = "§9";
			break;
		case "PURPLE":
			result = "§5";
			break;
		case "CYAN":
			result = "§3";
			break;
		case "LIGHT_GRAY":
			result = "§7";
			break;
		case "GRAY":
			result = "§8";
			break;
		case "PINK":
			result = "§d";
			break;
		case "LIME":
			result = "§a";
			break;
		case "YELLOW":
			result = "§e";
			break;
		case "AQUA":
			result = "§b";
			break;
		case "MAGENTA":
			result = "§d§l§o§n";
			break;
		case "ORANGE":
			result = "§6";
			break;

		case "Défenseurs":
			result = "§8§l§o§n";
			break;
		default:
			result = "§f";
			break;

		}
		return result;
	}


	/**
	 * Builds the item with data as its damage value, sets its name and lore, and writes it to the
	 * given slot, replacing whatever was there.
	 */
	public void fillItem(Inventory inv, int placeInv, Material mat, int nb, byte data, String displayName, List<String> lore, boolean isEnchanted){

		ItemStack it;
		it = new ItemStack(mat,nb,(short)data);
		ItemMeta itMeta = it.getItemMeta();

		itMeta.setDisplayName(displayName);
		itMeta.setLore(lore);
		// A level 0 efficiency enchantment, added with the level check ignored, gives the item the
		// enchanted glint, and HIDE_ENCHANTS keeps it out of the tooltip. The flag therefore only
		// marks the item visually.
		if(isEnchanted){
			itMeta.addEnchant(Enchantment.DIG_SPEED, 0, true);
			itMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}

		it.setItemMeta(itMeta);

		inv.setItem(placeInv, it);


	}


	/**
	 * Works like fillItem but builds the item through the deprecated Potion API. It always hides
	 * potion effects and attributes so only the given name and lore show.
	 */
	@SuppressWarnings("deprecation")
	public void fillPotion(Inventory inv, int placeInv, PotionType potiontype, boolean isSplash, int nb, String displayName, List<String> lore, boolean isEnchanted){

		Potion potion = new Potion(potiontype);
		if(isSplash){
			potion = potion.splash();
		}

		ItemStack it = potion.toItemStack(nb);

		ItemMeta itMeta = it.getItemMeta();

		itMeta.setDisplayName(displayName);
		itMeta.setLore(lore);
		itMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		itMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		if(isEnchanted){
			itMeta.addEnchant(Enchantment.DIG_SPEED, 0, true);
			itMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}

		it.setItemMeta(itMeta);

		inv.setItem(placeInv, it);


	}

	/**
	 * Empties the main inventory, then sets each armor slot to empty one by one.
	 */
	public void fullClear(Player player){
		player.getInventory().clear();
		player.getInventory().setHelmet(null);
		player.getInventory().setChestplate(null);
		player.getInventory().setLeggings(null);
		player.getInventory().setBoots(null);
	}


	/**
	 * Puts the four lobby tools in hotbar slots 0, 2, 4 and 8; the configuration item and the
	 * creative stick glow, the team banner does not.
	 */
	public void fillHotbarConfig(Player player){

		fillItem(player.getInventory(),0,Material.DIODE,1,(byte)0,"§9Configuration",Arrays.asList("§3Configurer les options de la partie"),true);
		fillItem(player.getInventory(),2,Material.BANNER,1,(byte)7,"§9Choisir une équipe",Arrays.asList("§3Choisir l'équipe à rejoindre"),false);
		fillItem(player.getInventory(),4,Material.COMPASS,1,(byte)0,"§9Spawn",Arrays.asList("§3Se téléporter au spawn"),true);
		fillItem(player.getInventory(),8,Material.STICK,1,(byte)0,"§9Mode créatif",Arrays.asList("§3Se mettre en mode créatif"),true);


	}

	public void fillHotbarSpec(Player player){
		fillItem(player.getInventory(),0,Material.COMPASS,1,(byte)0,"§9Menu de téléportation",Arrays.asList("§3Se téléporter à un joueur"),true);
	}

	public void fillHotbarCrea(Player player){
		fillItem(player.getInventory(),8,Material.BARRIER,1,(byte)0,"§9Quitter le mode créatif",Arrays.asList("§3Repasser sur la configuration"),true);
	}

	/**
	 * Always sends the player to world0's spawn, whatever world they are in now.
	 */
	public void tpSpawn(Player player){
		player.teleport(world0.getSpawnLocation());
		player.sendMessage("Teleported " + player.getName() + " to Spawn");
	}


	/**
	 * Builds a new 45-slot menu on every call, opens it for the player and returns it, so a caller
	 * can hand the same instance to updateConfigInventory.
	 */
	public Inventory fillConfig(Player player){
		Inventory menuConfig = Bukkit.createInventory(null, 45, "§8Configuration");

		fillItem(menuConfig, 0, Material.NETHERRACK, 1, (byte)0, "§9Nether", Arrays.asList("§3Cliquez pour modifier", "§3les options du Nether"), false);

		fillItem(menuConfig, 18, Material.STAINED_GLASS_PANE, 1, (byte)14, "§9Bordure", Arrays.asList("§3Cliquez pour changer", "§3la bordure"), true);

		// The paper glows only while anonymous mode is on, matching its lore.
		if(!this.modeAnonyme){
			fillItem(menuConfig, 2, Material.PAPER, 1, (byte)0, "§9Mode Anonyme", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuConfig, 2, Material.PAPER, 1, (byte)0, "§9Mode Anonyme", Arrays.asList("§aActivé"), true);
		}
		fillItem(menuConfig, 24, Material.SEEDS, 1, (byte)0, "§dPrégénération", Arrays.asList("§5Cliquez pour lancer la", "§5prégénération de la map"), true);

		fillItem(menuConfig, 20, Material.BOOK, 1, (byte)0, "§9Scénarios", Arrays.asList("§3Cliquez pour modifier", "§3les scénarios"), false);
		fillItem(menuConfig, 4, Material.IRON_SWORD, 1, (byte)0, "§9Options de la partie", Arrays.asList("§3Cliquez pour changer", "§3les options de la partie"), false);

		fillItem(menuConfig, 31, Material.STAINED_CLAY, 1, (byte)5, "§2Commencer la partie", Arrays.asList("§aCliquez pour démarrer", "§ala partie"), false);

		// The shown coordinates come from the banner and plate fields, not from a fresh config
		// read.
		fillItem(menuConfig, 6, Material.BANNER, 1, (byte)1, "§9Bannière du château", Arrays.asList("§5§oCliquez pour vous téléporter", "§3X : §b§l" + this.xBanner, "§3Y : §b§l" + this.yBanner, "§3Z : §b§l" + this.zBanner), false);
		fillItem(menuConfig, 8, Material.STONE_PLATE, 1, (byte)0, "§9Plaque des défenseurs (Haut)", Arrays.asList("§5§oCliquez pour vous téléporter", "§3X : §b§l" + this.xPlaqueHaut, "§3Y : §b§l" + this.yPlaqueHaut, "§3Z : §b§l" + this.zPlaqueHaut), false);
		fillItem(menuConfig, 26, Material.GOLD_PLATE, 1, (byte)0, "§9Plaque des défenseurs (Sol)", Arrays.asList("§5§oCliquez pour vous téléporter", "§3X : §b§l" + this.xPlaqueBas, "§3Y : §b§l" + this.yPlaqueBas, "§3Z : §b§l" + this.zPlaqueBas), false);


		fillItem(menuConfig, 36, Material.ITEM_FRAME, 1, (byte)0, "§9Inventaire de départ", Arrays.asList("§3Cliquez pour voir", "§3l'inventaire de départ"), false);
		fillItem(menuConfig, 37, Material.CHEST, 1, (byte)0, "§9Inventaire de mort", Arrays.asList("§3Cliquez pour voir", "§3l'inventaire de mort"), false);

		fillItem(menuConfig, 44, Material.BARRIER, 1, (byte)0, "§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);

		player.openInventory(menuConfig);
		return menuConfig;
	}





	/**
	 * Builds the team picker: the defender banner at the top, 14 attacker banners in the middle
	 * rows, then the size control, a no-team banner and the close button in the bottom row.
	 */
	public Inventory fillTeamsMenu(Player player){

		Inventory menuTeams = Bukkit.createInventory(null, 54, "§8Choix des équipes");

		List<String> defTeamWithColor = new ArrayList<String>();
		// Each defender name is prefixed with a yellow color code for the banner's lore.
		for(int i = 0; i <= defensTeam.size()-1; i++){
			defTeamWithColor.add("§e" + defensTeam.get(i));
		}

		fillItem(menuTeams, 4, Material.BANNER, 1, (byte)0, "§3Défenseurs", defTeamWithColor, false);
		int placeInv = 9; // De 9 à 17, de 18 à 26, idem de 27 à 53
		// Goes through the 14 team columns. Each banner's lore gets one line per member row, with
		// [Vide] for an empty slot, and the banner glows when the viewing player is one of the
		// members. With attaqTeamsSize of 1 the lore stays empty.
		for(int i = 0; i <= 13; i++){
			boolean enchant = false;
			List<String> membresTeam = new ArrayList<String>();
			if(this.attaqTeamsSize > 1){
				for(int j = 1; j <= tabteams.length-1; j++){
					if(tabteams[j][i] != null && !tabteams[j][i].equalsIgnoreCase("")){
						if(tabteams[j][i].equalsIgnoreCase(player.getName())){
							enchant = true;
						}
						if(!modeAnonyme){
							membresTeam.add("§e" + tabteams[j][i]);
						}else{
							membresTeam.add("§e§k????????");
						}
					}
					else{
						membresTeam.add("§8[Vide]");
					}
				}
			}
			fillItem(menuTeams, placeInv, Material.BANNER, 1, (byte)(i+1), "§3Attaquants", membresTeam, enchant);


			// Banners go two slots apart and step only one slot at a row end. The 14 teams land on
			// 9, 11, 13, 15, 17, then 18, 20, 22, 24, 26, then 27, 29, 31, 33.
			if(placeInv == 17 || placeInv == 26 || placeInv == 35){
				placeInv = placeInv + 1;
			}else{
				placeInv = placeInv + 2;
			}
		}

		fillItem(menuTeams, 45, Material.WOOL, 1, (byte)7, "§9Taille teams attaquants : §b§l" + attaqTeamsSize, Arrays.asList("§3Clic gauche pour augmenter","§3Clic droit pour réduire"), false);

		fillItem(menuTeams, 49, Material.BANNER, 1, (byte)15, "§7Aucune équipe", new ArrayList<String>(), false);

		fillItem(menuTeams, 53, Material.BARRIER, 1, (byte)0, "§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);

		player.openInventory(menuTeams);
		return menuTeams;
	}


	/**
	 * The top row of steps and the initial-border pane sit above the glowing third row of steps
	 * and the final-border pane. The banner amounts run from -3 to 3 in the same order as the
	 * labels.
	 */
	public Inventory fillBorderMenu(Player player){

		Inventory menuBorder = Bukkit.createInventory(null, 36, "§8Options de la bordure");


		fillItem(menuBorder, 0, Material.BANNER, -3, (byte)1, "§c-500", Arrays.asList(), false);
		fillItem(menuBorder, 1, Material.BANNER, -2, (byte)4, "§c-100", Arrays.asList(), false);
		fillItem(menuBorder, 2, Material.BANNER, -1, (byte)10, "§c-50", Arrays.asList(), false);
		fillItem(menuBorder, 6, Material.BANNER, 1, (byte)10, "§a+50", Arrays.asList(), false);
		fillItem(menuBorder, 7, Material.BANNER, 2, (byte)4, "§a+100", Arrays.asList(), false);
		fillItem(menuBorder, 8, Material.BANNER, 3, (byte)1, "§a+500", Arrays.asList(), false);


		// The coordinates use integer division, so a border of 301 shows as (150;-150).
		fillItem(menuBorder, 4, Material.THIN_GLASS, 1, (byte)0, "§9Bordure initiale", Arrays.asList("§b§l" + this.borderInit + "§3x§b§l" + this.borderInit+"  §1§o(§9§o" + (this.borderInit/2) + "§1§o;§9§o" + (-this.borderInit/2) + "§1§o)" ), false);

		fillItem(menuBorder, 13, Material.WATCH, 1, (byte)0, "§9Vitesse de la bordure", Arrays.asList("§b§l" + this.vitesseBorder + "§3 blocs/sec" ), false);

		fillItem(menuBorder, 18, Material.BANNER, -3, (byte)1, "§c-500", Arrays.asList(), true);
		fillItem(menuBorder, 19, Material.BANNER, -2, (byte)4, "§c-100", Arrays.asList(), true);
		fillItem(menuBorder, 20, Material.BANNER, -1, (byte)10, "§c-50", Arrays.asList(), true);
		fillItem(menuBorder, 24, Material.BANNER, 1, (byte)10, "§a+50", Arrays.asList(), true);
		fillItem(menuBorder, 25, Material.BANNER, 2, (byte)4, "§a+100", Arrays.asList(), true);
		fillItem(menuBorder, 26, Material.BANNER, 3, (byte)1, "§a+500", Arrays.asList(), true);

		fillItem(menuBorder, 22, Material.THIN_GLASS, 1, (byte)0, "§9Bordure finale", Arrays.asList("§b§l" + this.borderFin + "§3x§b§l" + this.borderFin + "  §1§o(§9§o" + (this.borderFin/2) + "§1§o;§9§o" + (-this.borderFin/2) + "§1§o)" ), false);

		fillItem(menuBorder, 31, Material.ARROW, 1, (byte)0, "§fRetour", Arrays.asList(), false);

		fillItem(menuBorder, 35, Material.BARRIER, 1, (byte)0, "§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);


		player.openInventory(menuBorder);
		return menuBorder;

	}

	/**
	 * Same layout as the border menu: the top row of steps goes with the PvP time shown in slot 4,
	 * and the glowing third row goes with the border time shown in slot 22.
	 */
	public Inventory fillGameOptionsMenu(Player player){

		Inventory menuGame = Bukkit.createInventory(null, 36, "§8Options de la partie");


		fillItem(menuGame, 0, Material.BANNER, -3, (byte)1, "§c-10mn", Arrays.asList(), false);
		fillItem(menuGame, 1, Material.BANNER, -2, (byte)4, "§c-5mn", Arrays.asList(), false);
		fillItem(menuGame, 2, Material.BANNER, -1, (byte)10, "§c-1mn", Arrays.asList(), false);
		fillItem(menuGame, 6, Material.BANNER, 1, (byte)10, "§a+1mn", Arrays.asList(), false);
		fillItem(menuGame, 7, Material.BANNER, 2, (byte)4, "§a+5mn", Arrays.asList(), false);
		fillItem(menuGame, 8, Material.BANNER, 3, (byte)1, "§a+10mn", Arrays.asList(), false);


		fillItem(menuGame, 4, Material.IRON_SWORD, 1, (byte)0, "§9Activation du PvP", Arrays.asList("§b§l" + this.pvptime + "§3mn" ), false);

		// The blaze powder glows only while friendly fire is on.
		if(!this.friendlyfire){
			fillItem(menuGame, 13, Material.BLAZE_POWDER, 1, (byte)0, "§9Friendly fire", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuGame, 13, Material.BLAZE_POWDER, 1, (byte)0, "§9Friendly fire", Arrays.asList("§aActivé"), true);
		}

		fillItem(menuGame, 18, Material.BANNER, -3, (byte)1, "§c-10mn", Arrays.asList(), true);
		fillItem(menuGame, 19, Material.BANNER, -2, (byte)4, "§c-5mn", Arrays.asList(), true);
		fillItem(menuGame, 20, Material.BANNER, -1, (byte)10, "§c-1mn", Arrays.asList(), true);
		fillItem(menuGame, 24, Material.BANNER, 1, (byte)10, "§a+1mn", Arrays.asList(), true);
		fillItem(menuGame, 25, Material.BANNER, 2, (byte)4, "§a+5mn", Arrays.asList(), true);
		fillItem(menuGame, 26, Material.BANNER, 3, (byte)1, "§a+10mn", Arrays.asList(), true);

		fillItem(menuGame, 22, Material.THIN_GLASS, 1, (byte)0, "§9Activation de la bordure", Arrays.asList("§b§l" + this.bordertime + "§3mn" ), false);

		fillItem(menuGame, 31, Material.ARROW, 1, (byte)0, "§fRetour", Arrays.asList(), false);

		fillItem(menuGame, 35, Material.BARRIER, 1, (byte)0, "§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);


		player.openInventory(menuGame);
		return menuGame;

	}

	/**
	 * Turns a toggle into a one-line lore list, green when true and red when false.
	 */
	public List<String> str(boolean valeur){
		if(valeur){
			return Arrays.asList("§aActivé");
		}
		else{
			return Arrays.asList("§cDésactivé");
		}
	}


	/**
	 * Builds the Nether options menu. Each toggle's item glows when its flag is on, and the
	 * strength potion's label depends on nerfstrength.
	 */
	public Inventory fillNetherMenu(Player player){
		Inventory menuNether = Bukkit.createInventory(null, 54, "§8Options du Nether");

		fillItem(menuNether, 4, Material.NETHERRACK, 1, (byte)0, "§9Nether", str(nether), nether);

		// The fermented-potion entry keeps the state line from str and adds two plain lines.
		List<String> md = new ArrayList<String>();
		md.addAll(str(maudites));
		md.add("(Lenteur, Dégâts,");
		md.add("Invisibilité, Faiblesse)");
		fillItem(menuNether, 13, Material.FERMENTED_SPIDER_EYE, 1, (byte)0, "§9Potions fermentées", md, maudites);

		fillItem(menuNether, 21, Material.GLOWSTONE_DUST, 1, (byte)0, "§9Potions Niveau II", str(lvl2), lvl2);
		fillPotion(menuNether, 22, PotionType.NIGHT_VISION, true, 1, "§9Potions Splash", str(splash), splash);

		fillItem(menuNether, 23, Material.REDSTONE, 1, (byte)0, "§9Potions allongées", str(allonge), allonge);

		// 0 and 130 get their own labels; any other percentage, e.g. 50, shows as "+50%".
		if(nerfstrength == 0){
			fillPotion(menuNether, 31, PotionType.STRENGTH, false, 1, "§9Potions de Force", Arrays.asList("§cDésactivé", "Clic gauche pour augmenter","Clic droit pour réduire"), false);
		}
		else if(nerfstrength == 130){
			fillPotion(menuNether, 31, PotionType.STRENGTH, false, 1, "§9Potions de Force", Arrays.asList("§aVanilla (+130%)", "Clic gauche pour augmenter","Clic droit pour réduire"), true);
		}
		else{
			fillPotion(menuNether, 31, PotionType.STRENGTH, false, 1, "§9Potions de Force", Arrays.asList("§a+"+nerfstrength+"%", "Clic gauche pour augmenter","Clic droit pour réduire"), true);
		}
		fillPotion(menuNether, 9, PotionType.REGEN, false, 1, "§9Potions de Régénération", str(regeneration), regeneration);
		fillPotion(menuNether, 10, PotionType.SPEED, false, 1, "§9Potions de Vitesse", str(speed), speed);

		fillPotion(menuNether, 18, PotionType.FIRE_RESISTANCE, false, 1, "§9Potions de Résistance au feu", str(fireresi), fireresi);
		fillPotion(menuNether, 19, PotionType.POISON, false, 1, "§9Potions de Poison", str(poison), poison);
		fillPotion(menuNether, 16, PotionType.INSTANT_HEAL, false, 1, "§9Potions de Soin", str(instanthealth), instanthealth);

		fillPotion(menuNether, 17, PotionType.NIGHT_VISION, false, 1, "§9Potions de Vision Nocturne", str(nightvision), nightvision);

		fillPotion(menuNether, 25, PotionType.JUMP, false, 1, "§9Potions de Sauts améliorés", str(jumpboost), jumpboost);
		fillPotion(menuNether, 26, PotionType.WATER_BREATHING, false, 1, "§9Potions de Respiration", str(waterbreath), waterbreath);

		fillItem(menuNether, 49, Material.ARROW, 1, (byte)0, "§fRetour", Arrays.asList(), false);
		fillItem(menuNether, 53, Material.BARRIER, 1, (byte)0, "§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);

		player.openInventory(menuNether);
		return menuNether;
	}


	/**
	 * Mirrors the player inventory layout: armor in slots 0 to 3, the main grid 9 to 35 in the
	 * same slots, and the hotbar 0 to 8 moved down to menu slots 36 to 44.
	 */
	public Inventory fillInvDepart(Player player){

		Inventory menuInvDepart = Bukkit.createInventory(null, 54, "§8Inventaire de départ");

		menuInvDepart.setItem(0, this.helmet);
		menuInvDepart.setItem(1, this.chestplate);
		menuInvDepart.setItem(2, this.leggings);
		menuInvDepart.setItem(3, this.boots);

		for(int i = 9; i <= 35; i++){
			menuInvDepart.setItem(i, inv_depart[i]);
		}

		for(int i = 36; i <= 44; i++){
			menuInvDepart.setItem(i, inv_depart[i-36]);
		}

		// Only operators see the edit and back buttons, and only while etat is 0; everyone else
		// gets just the close button.
		if(player.isOp() && this.etat == 0){
			fillItem(menuInvDepart, 46, Material.REDSTONE_COMPARATOR, 1, (byte)0, "§2Modifier", Arrays.asList("§aCliquez pour modifier", "§al'inventaire de départ"), false);
			fillItem(menuInvDepart, 51, Material.ARROW, 1, (byte)0, "§fRetour", Arrays.asList(), false);
		}

		fillItem(menuInvDepart, 53, Material.BARRIER, 1, (byte)0, "§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);
		player.openInventory(menuInvDepart);
		return menuInvDepart;

	}




	/**
	 * Lists the death items in slots 0 to 44, with the same operator-only edit controls as
	 * fillInvDepart.
	 */
	public Inventory fillInvMort(Player player){

		Inventory menuInvMort = Bukkit.createInventory(null, 54, "§8Inventaire de mort");

		// The size check leaves the trailing slots empty when inv_mort holds fewer than 45 items.
		for(int i = 0; i <= 44; i++){
			if(i <= inv_mort.size() - 1){
				menuInvMort.setItem(i, inv_mort.get(i));
			}
		}

		if(player.isOp() && this.etat == 0){
			fillItem(menuInvMort, 46, Material.REDSTONE_COMPARATOR, 1, (byte)0, "§2Modifier", Arrays.asList("§aCliquez pour modifier", "§al'inventaire de mort"), false);
			fillItem(menuInvMort, 51, Material.ARROW, 1, (byte)0, "§fRetour", Arrays.asList(), false);
		}

		fillItem(menuInvMort, 53, Material.BARRIER, 1, (byte)0, "§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);
		player.openInventory(menuInvMort);
		return menuInvMort;

	}


	/**
	 * Builds, for spec, a read-only view of clique: a head in slot 8 carrying team, kills, damage
	 * and active effects in its lore, plus clique's armor and inventory in the fillInvDepart
	 * layout.
	 */
	public Inventory fillSpecInv(Player spec, Player clique){

		List<String> lore = new ArrayList<String>();
		String team = "";
		// With attaqTeamsSize above 1, the team name and its color come from getTeam; otherwise
		// the lore only tells defender from attacker.
		if(this.attaqTeamsSize > 1){
			team = this.StringTeamToPrefix(this.getTeam(clique)) + this.getTeam(clique);
		}
		else{
			if(this.isDefender(clique)){
				team = "§8§l§o§nDéfenseurs";
			}
			else{
				team = "§fAttaquants";
			}
		}
		lore.add("§f§lEquipe : " + team); 
		lore.add("§f§lKills : §8" + clique.getStatistic(Statistic.PLAYER_KILLS));
		// Integer division by 10, so a statistic of 57 shows as 5.
		lore.add("§f§lDégâts : §8" + clique.getStatistic(Statistic.DAMAGE_DEALT)/10);
		lore.add("§f§lEffets : ");
		if(clique.getActivePotionEffects().size() > 0){
			for(int i = 0; i <= clique.getActivePotionEffects().size()-1; i++){
				PotionEffect potion = (PotionEffect) clique.getActivePotionEffects().toArray()[i];
				// Ticks are turned into whole seconds at 20 per second, then split up. For
				// example, 3725 seconds gives hour 1, min 62-60=2 and sec 5, so "1:02:05"; 90
				// seconds has no hour part and shows "01:30".
				int dureePotion = potion.getDuration()/20;
				int hour = dureePotion/60/60;
				int min = dureePotion/60 - hour*60;
				int sec = dureePotion%60;
				String aff = "";
				String minstring;
				String secstring;
				if(min<10){
					minstring = "0"+Integer.toString(min);
				}
				else{
					minstring = Integer.toString(min);
				}
				if(sec<10){
					secstring = "0"+Integer.toString(sec);
				}
				else{
					secstring = Integer.toString(sec);
				}

				if(hour>0){
					aff = Integer.toString(hour) + ":" + minstring + ":" + secstring;
				}
				else{
					aff = minstring + ":" + secstring;
				}

				// Each effect line takes the color of clique's team. Amplifier 0 is shown as x1.
				lore.add(this.StringTeamToPrefix(this.getTeam(clique)) + potion.getType().getName() + " x" + (potion.getAmplifier()+1) + " (" + aff + ")");
			}
		}
		else{
			lore.add("§8§o(Aucun)");
		}



		Inventory menuInvSpec = Bukkit.createInventory(null, 54, "§8Inventaire de §8§l" + clique.getName());

		menuInvSpec.setItem(0, clique.getInventory().getHelmet());
		menuInvSpec.setItem(1, clique.getInventory().getChestplate());
		menuInvSpec.setItem(2, clique.getInventory().getLeggings());
		menuInvSpec.setItem(3, clique.getInventory().getBoots());

		// Same slot mapping as fillInvDepart, read live from clique's inventory.
		for(int i = 9; i <= 35; i++){
			menuInvSpec.setItem(i, clique.getInventory().getItem(i));
		}

		for(int i = 36; i <= 44; i++){
			menuInvSpec.setItem(i, clique.getInventory().getItem(i-36));
		}

		// A skull item with damage value 3 is a player head; setOwner makes it show clique's skin.
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta skull_meta = ((SkullMeta) skull.getItemMeta());
		skull_meta.setDisplayName("§e" + clique.getName());
		skull_meta.setLore(lore);
		skull_meta.setOwner(clique.getName());
		skull.setItemMeta(skull_meta);

		menuInvSpec.setItem(8, skull);

		spec.openInventory(menuInvSpec);
		return menuInvSpec;

	}


	/**
	 * Builds a teleport menu with one head per player still in play, in the order of players, and
	 * a close button in the bottom row.
	 */
	public Inventory fillSpecTp(Player player){

		// Keeps only the names of players that are also in playersleft.
		List<String> playersonlineleft = new ArrayList<String>();
		for(int i = 0; i <= players.size()-1; i++){
			if(playersleft.contains(this.players.get(i))){
				playersonlineleft.add(this.players.get(i));
			}
		}

		// One row per nine heads, plus one row for the close button, capped at the 54-slot
		// maximum. 1 to 9 players give 18 slots, 10 to 18 give 27, and with no players the menu
		// still has 18.
		int size = playersonlineleft.size();

		if(size > 45){
			size = 54;
		}
		else if(size == 0){
			size = 18;
		}
		else{
			size = 9 * (2 + (size-1)/9);
		}

		Inventory menuSpecTp = Bukkit.createInventory(null, size, "§8Menu de téléportation");



		for(int i = 0; i <= playersonlineleft.size()-1; i++){


			ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta skmeta = ((SkullMeta) skull.getItemMeta());
			// Head names use team colors when colored teams exist; otherwise defenders get the
			// defender style and attackers plain white.
			if(this.attaqTeamsSize > 1){
				skmeta.setDisplayName(this.StringTeamToPrefix(this.getTeam(Bukkit.getPlayer(playersonlineleft.get(i)))) + playersonlineleft.get(i));
			}
			else{
				if(this.isDefender(Bukkit.getPlayer(playersonlineleft.get(i)))){
					skmeta.setDisplayName("§8§l§o§n" + playersonlineleft.get(i));
				}
				else{
					skmeta.setDisplayName("§f" + playersonlineleft.get(i));
				}
			}
			skmeta.setLore(Arrays.asList("Cliquez pour vous téléporter à ce joueur"));
			skmeta.setOwner(playersonlineleft.get(i));


			skull.setItemMeta(skmeta);

			menuSpecTp.setItem(i, skull);

		}

		// size-5 is the middle slot of the last row, e.g. 13 in an 18-slot menu.
		fillItem(menuSpecTp, size-5, Material.BARRIER, 1, (byte)0, "§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);
		player.openInventory(menuSpecTp);
		return menuSpecTp;

	}

	/**
	 * One item per scenario in slots 0 to 13. Each glows and reads enabled when its flag is on,
	 * and back and close sit in the bottom row.
	 */
	public Inventory fillScenarios(Player player){

		Inventory menuScenar = Bukkit.createInventory(null, 36, "§8Menu des scénarios");

		if(!mysteryTeams){
			fillItem(menuScenar, 0, Material.FIREWORK, 1, (byte)0, "§9Mode Mystery Teams", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 0, Material.FIREWORK, 1, (byte)0, "§9Mode Mystery Teams", Arrays.asList("§aActivé"), true);
		}

		if(!cutClean){
			fillItem(menuScenar, 1, Material.IRON_ORE, 1, (byte)0, "§9Cut Clean", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 1, Material.IRON_ORE, 1, (byte)0, "§9Cut Clean", Arrays.asList("§aActivé"), true);
		}

		if(!fastSmelting){
			fillItem(menuScenar, 2, Material.FURNACE, 1, (byte)0, "§9Fast Smelting", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 2, Material.FURNACE, 1, (byte)0, "§9Fast Smelting", Arrays.asList("§aActivé"), true);
		}

		// Vanilla + counts as off at multiplier 1 and otherwise shows the multiplier, e.g. "2.0x".
		if(this.vanillaplus == 1){
			fillItem(menuScenar, 3, Material.APPLE, 1, (byte)0, "§9Vanilla +", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 3, Material.APPLE, 1, (byte)0, "§9Vanilla +", Arrays.asList("§a"+this.vanillaplus+"x"), true);
		}

		if(!fireless){
			fillItem(menuScenar, 4, Material.FIREBALL, 1, (byte)0, "§9Fireless", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 4, Material.FIREBALL, 1, (byte)0, "§9Fireless", Arrays.asList("§aActivé"), true);
		}

		if(!cateyes){
			fillItem(menuScenar, 5, Material.EYE_OF_ENDER, 1, (byte)0, "§9Cat Eyes", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 5, Material.EYE_OF_ENDER, 1, (byte)0, "§9Cat Eyes", Arrays.asList("§aActivé"), true);
		}

		if(!hasteyboys){
			fillItem(menuScenar, 6, Material.GOLD_PICKAXE, 1, (byte)0, "§9Hastey Boys", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 6, Material.GOLD_PICKAXE, 1, (byte)0, "§9Hastey Boys", Arrays.asList("§aActivé"), true);
		}

		if(!veinminer){
			fillItem(menuScenar, 7, Material.COAL_ORE, 1, (byte)0, "§9Vein Miner", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 7, Material.COAL_ORE, 1, (byte)0, "§9Vein Miner", Arrays.asList("§aActivé"), true);
		}

		if(!timber){
			fillItem(menuScenar, 8, Material.LOG, 1, (byte)0, "§9Timber", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 8, Material.LOG, 1, (byte)0, "§9Timber", Arrays.asList("§aActivé"), true);
		}

		if(!backpack){
			fillItem(menuScenar, 9, Material.CHEST, 1, (byte)0, "§9Backpack", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 9, Material.CHEST, 1, (byte)0, "§9Backpack", Arrays.asList("§aActivé"), true);
		}

		if(!unbreakable){
			fillItem(menuScenar, 10, Material.OBSIDIAN, 1, (byte)0, "§9Unbreakable", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 10, Material.OBSIDIAN, 1, (byte)0, "§9Unbreakable", Arrays.asList("§aActivé"), true);
		}

		if(!fireenchantless){
			fillItem(menuScenar, 11, Material.FLINT_AND_STEEL, 1, (byte)0, "§9FireEnchantless", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 11, Material.FLINT_AND_STEEL, 1, (byte)0, "§9FireEnchantless", Arrays.asList("§aActivé"), true);
		}

		if(!nofall){
			fillItem(menuScenar, 12, Material.CHAINMAIL_BOOTS, 1, (byte)0, "§9No Fall", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 12, Material.CHAINMAIL_BOOTS, 1, (byte)0, "§9No Fall", Arrays.asList("§aActivé"), true);
		}

		if(!rodless){
			fillItem(menuScenar, 13, Material.FISHING_ROD, 1, (byte)0, "§9Rodless", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menuScenar, 13, Material.FISHING_ROD, 1, (byte)0, "§9Rodless", Arrays.asList("§aActivé"), true);
		}

		fillItem(menuScenar, 31, Material.ARROW, 1, (byte)0, "§fRetour", Arrays.asList(), false);
		fillItem(menuScenar, 35, Material.BARRIER, 1, (byte)0, "§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);

		player.openInventory(menuScenar);
		return menuScenar;

	}


	/**
	 * The furnace in the middle shows the on/off state and, when on, the smelting time, with a -1
	 * and a +1 step on either side.
	 */
	public Inventory fillFastSmelting(Player player){
		Inventory menufastsmelting = Bukkit.createInventory(null, 18, "§8Options de Fast Smelting");

		String duration = "";
		// 10 seconds is labelled as vanilla; any other value is shown as a plain number of
		// seconds.
		if(this.fastsmelting == 10){
			duration = "§bVanilla (10s)";
		}
		else{
			duration = "§b("+this.fastsmelting+"s)";
		}


		if(!fastSmelting){
			fillItem(menufastsmelting, 4, Material.FURNACE, 1, (byte)0, "§9Fast Smelting", Arrays.asList("§cDésactivé"), false);
		}
		else{
			fillItem(menufastsmelting, 4, Material.FURNACE, 1, (byte)0, "§9Fast Smelting", Arrays.asList("§aActivé",duration), true);
		}

		fillItem(menufastsmelting, 2, Material.BANNER, -1, (byte)10, "§c-1", Arrays.asList(), false);
		fillItem(menufastsmelting, 6, Material.BANNER, 1, (byte)10, "§a+1", Arrays.asList(), false);
		fillItem(menufastsmelting, 13, Material.ARROW, 1, (byte)0, "§fRetour", Arrays.asList(), false);

		fillItem(menufastsmelting, 17, Material.BARRIER, 1, (byte)0, "§4Fermer",Arrays.asList("§cCliquez pour fermer","§cla fenêtre"),false);

		player.openInventory(menufastsmelting);
		return menufastsmelting;

	}


	/**
	 * The name test is exact-case.
	 */
	public boolean isAlive(Player player){
		return this.playersleft.contains(player.getName());
	}

	/**
	 * True when the name appears in players, ignoring case, but isAlive is false. So a listed
	 * player who is out of playersleft counts as a spectator, and an unlisted one never does.
	 */
	public boolean isSpec(Player player){
		for(int i = 0; i <= players.size()-1; i++){
			if(this.players.get(i).equalsIgnoreCase(player.getName()) && !isAlive(player)){
				return true;
			}
		}
		return false;
	}


	/**
	 * Scans defensTeam and ignores case.
	 */
	public boolean isDefender(Player player){
		for(int i = 0; i <= this.defensTeam.size()-1; i++){
			if(this.defensTeam.get(i).equalsIgnoreCase(player.getName())){
				return true;
			}
		}
		return false;
	}


	/**
	 * Defenders are checked first, so a defender gets "Défenseurs" whatever pseudosteams holds. A
	 * name that is not in list 0 gives null, and a player whose team was cleared gives an empty
	 * string.
	 */
	public String getTeam(Player player){
		if(this.isDefender(player)){
			return "Défenseurs";
		}
		for(int k = 0; k <= this.pseudosteams.get(0).size()-1; k++){
			if(this.pseudosteams.get(0).get(k).equalsIgnoreCase(player.getName())){
				return this.pseudosteams.get(1).get(k);
			}
		}
		return null;
	}


	/**
	 * && binds tighter than ||, so the second test passes when reviveIsDef holds true for the
	 * player or when isDefender is true. Because getTeam already returns "Défenseurs" for
	 * defenders, the first branch covers them too.
	 */
	public boolean isInSomeTeam(Player player){
		if(this.getTeam(player) != null && !this.getTeam(player).equalsIgnoreCase("")){
			return true;
		}
		else if(this.reviveIsDef.containsKey(player.getUniqueId()) && this.reviveIsDef.get(player.getUniqueId()) || this.isDefender(player)){
			return true;
		}

		return false;
	}


	/**
	 * The first entry with the player's name decides; a name not in the list gives false.
	 */
	public boolean isInThisTeam(Player player, String team){
		for(int i = 0; i <= pseudosteams.get(0).size()-1; i++){
			if(this.pseudosteams.get(0).get(i).equalsIgnoreCase(player.getName())){
				if(this.pseudosteams.get(1).get(i).equalsIgnoreCase(team)){
					return true;
				}
				else{
					return false;
				}
			}
		}
		return false;
	}


	/**
	 * A team is not full as soon as one member row is empty. A name that matches no column in row
	 * 0 falls through to the final return and counts as full.
	 */
	public boolean isTeamFull(String team){
		for(int i = 0; i <= 13; i++){
			if(this.tabteams[0][i].equalsIgnoreCase(team)){
				for(int j = 1; j <= this.tabteams.length-1; j++){
					if(this.tabteams[j][i].equalsIgnoreCase("")){
						return false;
					}
				}
			}
		}
		return true;
	}


	/**
	 * registerNewTeam rejects a name already on the board, so eraseTeams has to run before
	 * createTeams is called again.
	 */
	public void createTeams(){

		if(attaqTeamsSize > 1){
			for(int i = 0; i <= 13; i++){
				Team newTeam = board.registerNewTeam(tabteams[0][i]);
				// In anonymous or mystery mode every team gets the white prefix, so name colors do
				// not show who is on which team.
				if(!modeAnonyme && !mysteryTeams){
					newTeam.setPrefix(StringTeamToPrefix(tabteams[0][i]));
				}
				else{
					newTeam.setPrefix("§f");
				}
				newTeam.setDisplayName(tabteams[0][i]);
				
				// Mystery teams turn friendly fire on whatever friendlyfire holds; otherwise each
				// team follows that flag.
				if(!mysteryTeams){
					newTeam.setAllowFriendlyFire(friendlyfire);
				}
				else{
					newTeam.setAllowFriendlyFire(true);
					
				}
				newTeam.setCanSeeFriendlyInvisibles(true);
			}
		}

		// The defender team is registered whatever attaqTeamsSize is, and it always takes
		// friendlyfire as it stands.
		Team defenseurs = board.registerNewTeam("Défenseurs");
		defenseurs.setPrefix("§8§l§o§n");
		defenseurs.setCanSeeFriendlyInvisibles(true);
		defenseurs.setDisplayName("Défenseurs");
		defenseurs.setAllowFriendlyFire(friendlyfire);

		displayTeams();

	}

	/**
	 * Unregisters the same set createTeams registers, so attaqTeamsSize and row 0 of tabteams must
	 * still match what they were when the teams were created.
	 */
	public void eraseTeams(){
		if(attaqTeamsSize > 1){
			for(int i = 0; i <= 13; i++){
				board.getTeam(this.tabteams[0][i]).unregister();
			}	
		}
		board.getTeam("Défenseurs").unregister();
		displayTeams();
	}


	/**
	 * addList decides whether the name is recorded in attaquantsTotal. The player then joins the
	 * scoreboard team and takes its first empty member row, and the matching pseudosteams entry
	 * gets the team name.
	 */
	public void joinTeam(Player player, String team, boolean addList){
		if(!this.attaquantsTotal.contains(player.getName()) && addList){
			this.attaquantsTotal.add(player.getName());
		}
		for(int i = 0; i <= 13; i++){
			if(tabteams[0][i].equalsIgnoreCase(team)){
				// The scoreboard team is joined before the slot search, so a player joining a full
				// team is added on the scoreboard without getting a row in tabteams.
				board.getTeam(tabteams[0][i]).addPlayer(player);
				boolean set = false;
				for(int j = 1; j <= tabteams.length-1; j++){
					// set stops the search after the first empty row, so the name is written into
					// only one slot.
					if(!set && tabteams[j][i].equalsIgnoreCase("")){
						this.tabteams[j][i] = player.getName();
						for(int k = 0; k <= pseudosteams.get(0).size()-1; k++){
							if(this.pseudosteams.get(0).get(k).equalsIgnoreCase(player.getName())){
								this.pseudosteams.get(1).set(k, tabteams[0][i]);
							}
						}
						set = true;
					}
				}
			}
		}
		displayTeams();
	}


	/**
	 * Adds the player to the defender scoreboard team and sets their pseudosteams entry to
	 * "Défenseurs"; addList decides whether defensTeam gets the name.
	 */
	public void joinDef(Player player, boolean addList){
		if(!this.defensTeam.contains(player.getName()) && addList){
			this.defensTeam.add(player.getName());
		}
		board.getTeam("Défenseurs").addPlayer(player);
		for(int k = 0; k <= pseudosteams.get(0).size()-1; k++){
			if(this.pseudosteams.get(0).get(k).equalsIgnoreCase(player.getName())){
				this.pseudosteams.get(1).set(k, "Défenseurs");
			}
		}
		displayTeams();
	}


	/**
	 * Reverse of joinTeam: removes the player from the scoreboard team, clears the first row
	 * holding their name and blanks their pseudosteams entry. addList decides whether
	 * attaquantsTotal drops them.
	 */
	public void leaveTeam(Player player, String team, boolean addList){
		if(this.attaquantsTotal.contains(player.getName()) && addList){
			this.attaquantsTotal.remove(player.getName());
		}
		for(int i = 0; i <= 13; i++){
			if(tabteams[0][i].equalsIgnoreCase(team)){
				board.getTeam(tabteams[0][i]).removePlayer(player);
				boolean set = false;
				for(int j = 1; j <= tabteams.length-1; j++){
					if(!set && tabteams[j][i].equalsIgnoreCase(player.getName())){
						this.tabteams[j][i] = "";
						for(int k = 0; k <= pseudosteams.get(0).size()-1; k++){
							if(this.pseudosteams.get(0).get(k).equalsIgnoreCase(player.getName())){
								this.pseudosteams.get(1).set(k, "");
							}
						}
						set = true;
					}
				}

			}
		}
		displayTeams();
	}


	/**
	 * Reverse of joinDef; the pseudosteams entry is set back to an empty string.
	 */
	public void leaveDef(Player player, boolean addList){
		if(this.defensTeam.contains(player.getName()) && addList){
			this.defensTeam.remove(player.getName());
		}
		board.getTeam("Défenseurs").removePlayer(player);
		for(int k = 0; k <= pseudosteams.get(0).size()-1; k++){
			if(this.pseudosteams.get(0).get(k).equalsIgnoreCase(player.getName())){
				this.pseudosteams.get(1).set(k, "");
			}
		}
		displayTeams();
	}


	/**
	 * Hands the shared board to every player named in players, which makes each membership change
	 * show at once.
	 */
	public void displayTeams(){
		for(int i = 0; i <= players.size()-1; i++){
			Bukkit.getPlayer(players.get(i)).setScoreboard(board);
		}
	}

	public void displayTeams(Player player){
		player.setScoreboard(board);
	}



	/**
	 * Gives the block a banner rests on: the block below for a standing banner, the attached block
	 * for a wall banner, and null for any other block type.
	 */
	public Block getReposeBlock(Block banner){
		if(banner.getType().equals(Material.STANDING_BANNER)){
			return world0.getBlockAt(banner.getX(), banner.getY()-1, banner.getZ());
		}
		else if(banner.getType().equals(Material.WALL_BANNER)){
			Block result;
			// Wall banner data 2 to 5 is the direction it faces; the block returned is the
			// neighbour behind it, so data 2 gives z+1. Any other data value gives null.
			switch(banner.getData()){	
			case 2:
				result = world0.getBlockAt(banner.getX(), banner.getY(), banner.getZ()+1);
				break;					// Bloc sud
			case 3:
				result = world0.getBlockAt(banner.getX(), banner.getY(), banner.getZ()-1);
				break;					// Bloc nord
			case 4:
				result = world0.getBlockAt(banner.getX()+1, banner.getY(), banner.getZ());
				break;					// Bloc est
			case 5:
				result = world0.getBlockAt(banner.getX()-1, banner.getY(), banner.getZ());
				break;					// Bloc ouest
			default:
				result = null;
				break;
			}
			return result;
		}
		return null;
	}




	public Block getUnderPlate(Block plate){
		return world0.getBlockAt(plate.getX(), plate.getY()-1, plate.getZ());
	}



	/**
	 * Straight-line distance computed in int before the square root, e.g. (0,0,0) to (3,4,0) gives
	 * 5.0.
	 */
	public double distance(int x1, int y1, int z1, int x2, int y2, int z2){
		return Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1) + (z2-z1)*(z2-z1));
	}

	public double distanceBlock(Block a, Block b){
		int x1 = a.getX();
		int y1 = a.getY();
		int z1 = a.getZ();
		int x2 = b.getX();
		int y2 = b.getY();
		int z2 = b.getZ();
		return Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1) + (z2-z1)*(z2-z1));
	}

	/**
	 * Fills the shared sidebar with kill counts from kills_list and shows it to the player. Any
	 * ScoreboardSign already mapped to the player has destroy called first, but its entry stays in
	 * scboard.
	 */
	public void fillTabKills(Player player){

		if(scboard.containsKey(player)){
			scboard.get(player).destroy();
		}


		this.obj.setDisplayName(" §0--- §1§l§oKills §0--- ");

		// Only the first 15 entries of kills_list get a score.
		for(int j = 0; j <= 14; j++){
			if(j <= kills_list.size()-1){
				Score score = obj.getScore(this.kills_list.get(j));
				if(this.kills_list.get(j).equalsIgnoreCase("§c§r§5§l§oPvE")){
					score.setScore(this.nbmortspve);
				}
				else{
					// Strips the two color prefixes put on names so the plain name matches a key
					// in kills.
					score.setScore(getStatKill(this.kills_list.get(j).replace("§a§r§f§l","").replace("§b§r§8","")));
				}

			}
		}
		// With no kills listed, a dash line with score 0 keeps the sidebar from being empty.
		if(kills_list.size() == 0){
			Score score = obj.getScore("§8 ------- ");
			score.setScore(0);
		}
		this.obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		player.setScoreboard(this.board);
	}

	/**
	 * Puts 0 to size-1 in rdmtp, then moves them one at a time, chosen at random, into tri, which
	 * becomes the new rdmtp.
	 */
	public void fillRdmTpList(int size){
		this.rdmtp.clear();
		List<Integer> tri = new ArrayList<Integer>();
		for(int i = 0; i <= size-1; i++){
			rdmtp.add(i);
		}
		// i-- followed by i++ leaves i at 0, so the loop runs while rdmtp still has elements,
		// moving one random element each pass.
		for(int i = 0; i <= rdmtp.size()-1; i--,i++){
			int r = new Random().nextInt(this.rdmtp.size());
			tri.add(this.rdmtp.get(r));
			// remove is passed the Integer value, not an index, so it removes that value; the
			// values are distinct, so exactly the drawn element goes.
			this.rdmtp.remove(this.rdmtp.get(r));
		}
		this.rdmtp = tri;
	}



	/**
	 * Any value other than 0 or 1 is ignored; an accepted value is saved to the config right away.
	 */
	public void changeGameState(int etat){
		if(etat == 0 || etat == 1){
			this.etat = etat;
			this.getConfig().set("skydefender.etat", etat);
			this.saveConfig();
		}
	}


	/**
	 * The cast truncates toward zero: 0.7 gives 0 and -1.5 gives -1.
	 */
	public int partEnt(double x){
		return (int) x;
	}


	/**
	 * The fractional part, with the sign of x: 0.7 gives 0.7 and -1.5 gives -0.5.
	 */
	public double partDec(double x){
		return x - partEnt(x);
	}




	 /**
	  * Removes every active potion effect, one type at a time.
	  */
	 public void clearEffects(Player player){
		 for(PotionEffect effect : player.getActivePotionEffects()){
			 player.removePotionEffect(effect.getType());
		 }
	 }

	 /**
	  * Only in anonymous mode: builds a size-four PlayerList for the player and removes every
	  * online player from it.
	  */
	 public void displayTabBoard(Player player){
		 if(this.modeAnonyme){
			 PlayerList playerlist = new PlayerList(player, PlayerList.SIZE_FOUR);

			 for(int i = 0; i <= Bukkit.getOnlinePlayers().size()-1; i++){
				 Player all = (Player) Bukkit.getOnlinePlayers().toArray()[i];
				 playerlist.removePlayer(all);
			 }

		 }
	 }


	 public int getStatKill(String pseudo){
		 if(this.kills.containsKey(pseudo)){
			 return this.kills.get(pseudo);
		 }
		 else{
			 return 0;
		 }
	 }



	 /**
	  * Rebuilds scenarList from the flags in a fixed order, with each description taken from
	  * getScenarDescription.
	  */
	 public void updateScenarList(){

		 List<String> temp = new ArrayList<String>();

		 if(this.mysteryTeams){
			 temp.add("Mystery Teams");
		 }

		 if(this.cutClean){
			 temp.add("Cut Clean");
		 }

		 if(this.fastSmelting){
			 temp.add("Fast Smelting");
		 }

		 if(this.vanillaplus != 1){
			 temp.add("Vanilla +");
		 }

		 if(this.fireless){
			 temp.add("Fireless");
		 }

		 if(this.cateyes){
			 temp.add("Cat Eyes");
		 }

		 if(this.hasteyboys){
			 temp.add("Hastey Boys");
		 }

		 if(this.veinminer){
			 temp.add("Vein Miner");
		 }

		 if(this.timber){
			 temp.add("Timber");
		 }

		 if(this.backpack){
			 temp.add("Backpack");
		 }

		 if(this.unbreakable){
			 temp.add("Unbreakable");
		 }

		 if(this.fireenchantless){
			 temp.add("FireEnchantless");
		 }

		 if(this.nofall){
			 temp.add("No Fall");
		 }

		 if(this.rodless){
			 temp.add("Rodless");
		 }

		 // The array is sized to the count of active scenarios; with none active, a single row of
		 // empty strings is kept.
		 if(temp.size()>0){
			 this.scenarList = new String[temp.size()][2];
			 for(int i = 0; i <= this.scenarList.length-1; i++){
				 this.scenarList[i][0] = temp.get(i);
				 this.scenarList[i][1] = this.getScenarDescription(this.scenarList[i][0]);
			 }

		 }
		 else{
			 this.scenarList = new String[1][2];
			 this.scenarList[0][0] = "";
			 this.scenarList[0][1] = "";

		 }

	 }

	 /**
	  * Only the Vanilla + text reads a field, vanillaplus; a name not listed gives an empty
	  * string.
	  */
	 public String getScenarDescription(String scenar){
		 String result = "";
		 switch(scenar){
		 case "Mystery Teams":
			 result = "Les équipes sont cachées, il faudra s'aider des bannières de couleurs pour retrouver ses coéquipiers.";
			 break;
		 case "Cut Clean":
			 result = "Les minerais s'obtiennent directement cuits en minant.";
			 break;
		 case "Fast Smelting":
			 result = "Les fours sont désormais plus efficaces.";
			 break;
		 case "Vanilla +":
			 result = "Les pommes et le silex drop " + this.vanillaplus + "x plus";
			 break;
		 case "Fireless":
			 result = "Les dégâts du feu sont désactivés.";
			 break;
		 case "Cat Eyes":
			 result = "La vision nocturne est augmentée.";
			 break;
		 case "Hastey Boys":
			 result = "Les outils fabriqués sont directement enchantés avec Efficacité 2 et Solidité 1.";
			 break;
		 case "Vein Miner":
			 result = "Les filons de minerais se minent automatiquement.";
			 break;
		 case "Timber":
			 result = "Les troncs d'arbres se cassent automatiquement.";
			 break;
		 case "Backpack":
			 result = "Un sac à dos commun à l'équipe est disponible avec la commande /bp.";
			 break;
		 case "Unbreakable":
			 result = "Les armes, armures et outils sont incassables.";
			 break;
		 case "FireEnchantless":
			 result = "Les enchantements Fire Aspect et Flame sont impossibles à obtenir.";
			 break;
		 case "No Fall":
			 result = "Les dégâts de chute sont désactivés.";
			 break;
		 case "Rodless":
			 result = "Les cannes à pêche, boules de neige, et oeufs sont désactivés.";
			 break;
		 }

		 return result;
	 }


	 /**
	  * This breaks the block, and every connected block whose type is in the list, for the Timber
	  * and Vein Miner scenarios. With Cut Clean on, iron and gold ore drop ingots plus xp. With
	  * Vein Miner on, the listed ores drop their items plus orbs in each ore's range. Any other
	  * block falls back to breakNaturally with the given tool.
	  */
	 public void destroyTimbVein(Block block,List<Material> list,ItemStack tool){
		 // Each block is removed before its neighbours are visited, so the recursion only comes
		 // back to it if its new type is in list.
		 if(list.contains(block.getType())){

			 // Cut Clean is checked first, so iron and gold ore never reach the Vein Miner branch.
			 if(this.cutClean && (block.getType().equals(Material.IRON_ORE) || block.getType().equals(Material.GOLD_ORE))){

				 List<ItemStack> newdrops = new ArrayList<ItemStack>();
				 double xp = 0;
				 Object[] drops = block.getDrops().toArray();
				 for(int i = 0; i <= drops.length-1; i++){
					 ItemStack it = (ItemStack)drops[i];
					 switch(it.getType()){
					 case IRON_ORE:
						 it.setType(Material.IRON_INGOT);
						 // xp is spent below as whole orbs plus a chance: iron's 0.7 gives no sure
						 // orb and a 70% chance of one, and gold's 1.0 gives exactly one.
						 xp = 0.7;
						 break;
					 case GOLD_ORE:
						 it.setType(Material.GOLD_INGOT);
						 xp = 1;
						 break;
					 default:
						 break;
					 }
					 newdrops.add(it);
				 }
				 // The block is cleared before the drops are scheduled, so it yields only the
				 // converted items and not its own drop as well.
				 block.setType(Material.AIR);
				 for(int j = 0; j <= newdrops.size()-1; j++){
					 this.dropItem(block.getWorld(), block.getLocation(), newdrops.get(j));
				 }
				 if(xp > 0){
					 for(int i = partEnt(xp); i >= 1; i--){
						 ExperienceOrb orb = block.getWorld().spawn(block.getLocation(), ExperienceOrb.class);
						 orb.setExperience(1);
					 }
					 double rdm = new Random().nextDouble();
					 if(rdm < partDec(xp)){
						 ExperienceOrb orb = block.getWorld().spawn(block.getLocation(), ExperienceOrb.class);
						 orb.setExperience(1);
					 }
				 }

			 }
			 else if(this.veinminer && (block.getType().equals(Material.COAL_ORE) || block.getType().equals(Material.DIAMOND_ORE) || block.getType().equals(Material.EMERALD_ORE) || block.getType().equals(Material.REDSTONE_ORE) || block.getType().equals(Material.GLOWING_REDSTONE_ORE) || block.getType().equals(Material.LAPIS_ORE) || block.getType().equals(Material.QUARTZ_ORE))){



				 List<ItemStack> newdrops = new ArrayList<ItemStack>();
				 int min = 0;
				 int maj = 0;
				 Object[] drops = block.getDrops().toArray();
				 for(int i = 0; i <= drops.length-1; i++){
					 ItemStack it = (ItemStack)drops[i];
					 switch(it.getType()){
					 case DIAMOND:
						 min = 3;
						 maj = 7;
						 break;
					 case COAL:
						 min = 0;
						 maj = 2;
						 break;
					 case REDSTONE:
						 min = 1;
						 maj = 5;
						 break;
					 case INK_SACK:
						 min = 2;
						 maj = 5;
						 break;
					 case EMERALD:
						 min = 3;
						 maj = 7;
						 break;
					 case QUARTZ:
						 min = 2;
						 maj = 5;
						 break;
					 default:
						 break;
					 }
					 newdrops.add(it);
				 }

				 // As in the Cut Clean branch, the block is cleared first and its drops go out
				 // through dropItem.
				 block.setType(Material.AIR);
				 for(int j = 0; j <= newdrops.size()-1; j++){
					 this.dropItem(block.getWorld(), block.getLocation(), newdrops.get(j));
				 }

				 // nextInt needs a positive bound, so maj must be at least min. For a drop type
				 // outside the switch, min and maj stay 0, the bound is 1, and rdm is always 0.
				 // The loop below then spawns rdm+min orbs of 1 xp each: diamond gives 3 to 7 orbs,
				 // coal gives 0 to 2.
				 int rdm = new Random().nextInt(maj-min+1);
				 for(int i = 0; i < rdm + min; i++){
					 ExperienceOrb orb = block.getWorld().spawn(block.getLocation(), ExperienceOrb.class);
					 orb.setExperience(1);
				 }

			 }

			 else{
				 // Any other listed type, e.g. logs for Timber, breaks with the given tool's
				 // normal drops.
				 block.breakNaturally(tool);
			 }

			 // All 26 neighbours, diagonals included, are tried, so blocks that touch only at an
			 // edge or corner still join the chain.
			 int x = block.getX();
			 int y = block.getY();
			 int z = block.getZ();
			 destroyTimbVein(block.getWorld().getBlockAt(x-1, y-1, z-1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x-1, y-1, z),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x-1, y-1, z+1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x, y-1, z-1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x, y-1, z),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x, y-1, z+1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x+1, y-1, z-1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x+1, y-1, z),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x+1, y-1, z+1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x-1, y, z-1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x-1, y, z),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x-1, y, z+1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x, y, z-1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x, y, z+1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x+1, y, z-1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x+1, y, z),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x+1, y, z+1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x-1, y+1, z-1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x-1, y+1, z),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x-1, y+1, z+1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x, y+1, z-1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x, y+1, z),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x, y+1, z+1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x+1, y+1, z-1),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x+1, y+1, z),list,tool);
			 destroyTimbVein(block.getWorld().getBlockAt(x+1, y+1, z+1),list,tool);
		 }
	 }


	 /**
	  * ucen is the angle from the player toward (xc, zc) and udir the angle the player looks at,
	  * both in the x-z plane. For a player at (10, 0) looking toward -x with the center at (0, 0),
	  * ucen is PI and udir is PI, so the result is 0.
	  */
	 public double playerToAngle(Player player, double xc, double zc){
		 double x = player.getLocation().getX();
		 double z = player.getLocation().getZ();
		 Vector dir = player.getEyeLocation().getDirection();
		 double ucen = Math.atan2(z-zc, x-xc) + Math.PI;
		 double udir = Math.atan2(dir.getZ(), dir.getX());
		 return ucen - udir;
	 }



	 /**
	  * Adds or subtracts 2*PI until the angle lies in (-PI, PI]: 3*PI/2 gives -PI/2, and -PI gives
	  * PI.
	  */
	 public double valPrinc(double angle){
		 double a = angle;
		 while(a <= -Math.PI || a > Math.PI){
			 if(a <= -Math.PI){
				 a += 2*Math.PI;
			 }
			 else if(a > Math.PI){
				 a -= 2*Math.PI;
			 }
		 }
		 return a;
	 }


	 /**
	  * This picks the nearest of eight arrows. Index 0 means the target is straight ahead, and
	  * positive angles turn toward the right-hand arrows. The input is expected in (-PI, PI]. Each
	  * distance is brought back into (-PI, PI], so an angle near -PI is near index 4 (PI).
	  */
	 public String angleToDirection(double angle){
		 // min starts from index 0 and the comparison is strict, so a tie keeps the lower index;
		 // exactly PI/8 picks 0.
		 Double[] tab = new Double[] {0.0, Math.PI/4, Math.PI/2, 3*Math.PI/4, Math.PI, -3*Math.PI/4, -Math.PI/2, -Math.PI/4};
		 double min = Math.abs(valPrinc(angle - tab[0]));
		 int n = 0;
		 for(int i = 0; i <= tab.length-1; i++){
			 if(min > Math.abs(valPrinc(angle - tab[i]))){
				 min = Math.abs(valPrinc(angle - tab[i]));
				 n = i;
			 }
		 }
		 String result = "";
		 switch(n){
		 case 0:
			 result = "⬆"; // ⬆
			 break;
		 case 1:
			 result = "⬈"; // ⬈
			 break;
		 case 2:
			 result = "➡"; // ➡
			 break;
		 case 3:
			 result = "⬊"; // ⬊
			 break;
		 case 4:
			 result = "⬇"; // ⬇
			 break;
		 case 5:
			 result = "⬋"; // ⬋
			 break;
		 case 6:
			 result = "⬅"; // ⬅
			 break;
		 case 7:
			 result = "⬉"; // ⬉
			 break;
		 }
		 return result;
	 }



	 public void updateCenterArrow(Player player, int intdistance){
		 if(!partieterminee){

			 if(player.getWorld().getEnvironment().equals(World.Environment.NORMAL)){
				 // The line is compared before it is set, so an unchanged line is not written
				 // again.
				 if(!scboard.get(player).getLine(12).equalsIgnoreCase("§3Château : §e" + this.angleToDirection(this.valPrinc(this.playerToAngle(player, 0, 0))) + " §b(" + intdistance + ")")){
					 scboard.get(player).setLine(12, "§3Château : §e" + this.angleToDirection(this.valPrinc(this.playerToAngle(player, 0, 0))) + " §b(" + intdistance + ")");
				 }
			 }
			 else if(player.getWorld().getEnvironment().equals(World.Environment.NETHER)){
				 if(this.portail.containsKey(player.getUniqueId())){
					 double x = this.portail.get(player.getUniqueId()).getX();
					 double z = this.portail.get(player.getUniqueId()).getZ();
					 double dx = x - player.getLocation().getX();
					 double dz = z - player.getLocation().getZ();

					 // Horizontal distance only, rounded: dx 3 and dz 4 give 5.
					 double realdistance = Math.sqrt(dx*dx + dz*dz);
					 int realintdistance = (int) Math.round(realdistance);


					 if(!scboard.get(player).getLine(12).equalsIgnoreCase("§3Portail : §e" + this.angleToDirection(this.valPrinc(this.playerToAngle(player, x, z))) + " §b(" + realintdistance + ")")){
						 scboard.get(player).setLine(12, "§3Portail : §e" + this.angleToDirection(this.valPrinc(this.playerToAngle(player, x, z))) + " §b(" + realintdistance + ")");
					 }
				 }
				 else{

					 // Without a stored portal block, the line shows question marks instead of a
					 // direction.
					 if(!scboard.get(player).getLine(12).equalsIgnoreCase("§3Portail : §e????? §b(???)")){
						 scboard.get(player).setLine(12, "§3Portail : §e????? §b(???)");
					 }

				 }
			 }
		 }
	 }






	 public void dropItem(World world, Location location, ItemStack drop){

		 // runTaskTimer with delay 0 and period 1 starts a DropOreTimer for this drop at once and
		 // runs it every tick.
		 DropOreTimer task = new DropOreTimer(world,location,drop);
		 task.runTaskTimer(this, 0, 1);
	 }




	 /**
	  * Reopens inv for every listed player whose open view has the same title, ignoring case, so
	  * they all see the same inventory instance.
	  */
	 public void updateConfigInventory(Inventory inv){
		 for(int i = 0; i <= players.size()-1; i++){
			 Player all = Bukkit.getPlayer(players.get(i));
			 if(all.getOpenInventory() != null && all.getOpenInventory().getTitle().equalsIgnoreCase(inv.getTitle())){
				 all.openInventory(inv);
				 all.updateInventory();
			 }
		 }
	 }



	 /**
	  * Draws from a copy without replacement, so arg is left unchanged. Here remove gets an int,
	  * so it removes by position.
	  */
	 public List<String> randomizeList(List<String> arg){
		 List<String> temp = new ArrayList<String>();
		 List<String> result = new ArrayList<String>();
		 temp.addAll(arg);

		 for(int i = 0; i <= arg.size()-1; i++){
			 int rdm = new Random().nextInt(temp.size());
			 result.add(temp.get(rdm));
			 temp.remove(rdm);
		 }
		 return result;
	 }


	 /**
	  * True only for the entity types listed; every other type is false.
	  */
	 public boolean isHostile(Entity ent){
		 boolean result = false;
		 switch(ent.getType()){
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
		 case WITCH:
		 case ENDERMITE:
		 case GUARDIAN:
			 result = true;
			 break;
		 default:
			 result = false;
			 break;
		 }
		 return result;
	 }



	 /**
	  * Returns a square ring of 8*n points, 16 blocks apart at y 100, around the pregen center, or
	  * the center alone for n 0. For n 1, starting at (x-16, z-16), it walks +z, +x, -z, then -x
	  * and ends at (x, z-16). A missing config key reads as 0.
	  */
	 public List<Location> getLocations(int n, World world){
		 List<Location> list = new ArrayList<Location>();
		 int x = this.getConfig().getInt("pregen.center.x");
		 int z = this.getConfig().getInt("pregen.center.z");
		 if(n == 0){
			 list.add(new Location(world, x, 100, z));
		 }
		 else{
			 int xi = x - 16 * n;
			 int zi = z - 16 * n;
			 for(int i = 0; i <= 8*n - 1; i++){
				 list.add(new Location(world, xi, 100 ,zi));
				 if(i < 2*n){
					 zi += 16;
				 }
				 else if(i >= 2*n && i < 4*n){
					 xi += 16;
				 }
				 else if(i >= 4*n && i < 6*n){
					 zi -= 16;
				 }
				 else{
					 xi -= 16;
				 }
			 }
		 }
		 return list;
	 }

	 /**
	  * Announces the pregeneration, then starts a ChunkPregenTimer on world at once, running every
	  * tick.
	  */
	 public void pregenMap(World world){
		 Bukkit.broadcastMessage("§3§l[Sky Defender] §7Prégénération de la map en cours.");
		 ChunkPregenTimer timer = new ChunkPregenTimer(this,world);
		 timer.runTaskTimer(this, 0, 1);
	 }

}
