package fr.zalnotro.pluginskydef;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Egg;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SkyDefListener implements Listener
{
    private mainClass main;
    private static volatile int[] $SWITCH_TABLE$org$bukkit$Material;
    private static volatile int[] $SWITCH_TABLE$org$bukkit$entity$EntityType;
    
    @EventHandler
    public void OnPlayerChatV2(final PlayerChatEvent e) {
        // Nothing here runs once partieterminee is set, so the default chat handling applies after
        // the game ends.
        if (!this.main.partieterminee) {
            final Player player = e.getPlayer();
            final String msg = e.getMessage();
            String newmsg = "";
            // Defenders and revived players flagged as defenders in reviveIsDef take the defender
            // chat rules. Everyone else falls to the attacker branch below.
            if (this.main.isDefender(player) || (this.main.reviveIsDef.containsKey(player.getUniqueId()) && this.main.reviveIsDef.get(player.getUniqueId()))) {
                // Dead players' messages go only to other dead players, and only while etat is not
                // 0 and anonymous mode is off.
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
                        xdef.sendMessage(newmsg);
                    }
                }
                else {
                    // substring(1) strips the "!" marker before broadcasting.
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
	      // Teams are numbered from 1 but tabteams columns from 0, so team 2 reads column 1.
	      final int i = this.main.StringTeamToInt(this.main.getTeam(player)) - 1;
	      // Row 0 is skipped. Empty names and players who are not online are not sent the message.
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
            // The original event is cancelled because every branch above has already delivered the
            // message itself.
            e.setCancelled(true);
        }
    }



    
    @EventHandler
    public void OnPlayerMove(final PlayerMoveEvent e) {
        final Player player = e.getPlayer();
        // In the lobby, hunger is held at full on every move.
        if (this.main.etat == 0) {
            player.setSaturation(20.0f);
            player.setFoodLevel(20);
        }
        else if (!this.main.lancement) {
            e.setTo(e.getFrom());
        }
        else {
            final double x = player.getLocation().getX();
            final double z = player.getLocation().getZ();
            // Horizontal distance from the world origin, ignoring height. For example, x=3 and z=4
            // give 5, which is rounded and passed to updateCenterArrow.
            final double distance = Math.sqrt(x * x + z * z);
            final long intdistance = Math.round(distance);
            this.main.updateCenterArrow(player, (int)intdistance);
        }
    }
    
    @EventHandler
    public void OnPlayerGetToNether(final PlayerPortalEvent e) {
        // When the nether is disabled, only portal trips into a nether-environment world are
        // blocked.
        if (!this.main.nether && e.getCause().equals(PlayerTeleportEvent.TeleportCause.NETHER_PORTAL) && e.getTo().getWorld().getEnvironment().equals(World.Environment.NETHER)) {
            e.getPlayer().sendMessage("§cLe nether est désactivé, vous ne pouvez pas vous y rendre.");
            e.setCancelled(true);
        }
        else if (e.getCause().equals(PlayerTeleportEvent.TeleportCause.NETHER_PORTAL) && e.getTo().getWorld().getEnvironment().equals(World.Environment.NETHER)) {
            // Records the destination block per player, so a later entry replaces an earlier one.
            this.main.portail.put(e.getPlayer().getUniqueId(), e.getTo().getBlock());
        }
    }
    
    @EventHandler
    public void OnEntityDamage(final EntityDamageEvent e) {
        if (e.getEntity() instanceof Player) {
            // Players take no damage in the lobby or before launch. Later, the optional rules
            // below each cancel only their own damage causes.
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
                // Worn armour is reset to durability 0 on each hit taken, outside creative.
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
    
    @EventHandler
    public void OnEntityTargetPlayer(final EntityTargetLivingEntityEvent e) {
        if (this.main.etat == 0 && e.getTarget() instanceof Player) {
            e.setCancelled(true);
            if (this.main.isHostile(e.getEntity())) {
                e.getEntity().remove();
            }
        }
    }
    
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
    
    @EventHandler
    public void PlayerPvp(final EntityDamageByEntityEvent e) {
        if (this.main.etat == 1 && e.getDamager() instanceof Player) {
            final Player damager = (Player)e.getDamager();
            if (damager.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)) {
                int amplifier = 0;
                final Collection<PotionEffect> activePots = damager.getActivePotionEffects();
                for (final PotionEffect pot : activePots) {
                    if (pot.getType().equals(PotionEffectType.INCREASE_DAMAGE)) {
                        amplifier = pot.getAmplifier() + 1;
                    }
                }
                // Undo the vanilla strength bonus, then apply the configured percentage per level
                e.setDamage(e.getDamage() / (1.0 + 1.3 * amplifier));
                final double force = this.main.nerfstrength;
                e.setDamage(e.getDamage() * (1.0 + amplifier * (force / 100.0)));
            }
        }
        // In the lobby, damage to the listed entity types is cancelled unless the damager is a
        // player in creative.
        if (this.main.etat == 0 && (!(e.getDamager() instanceof Player) || !((Player)e.getDamager()).getGameMode().equals(GameMode.CREATIVE))) {
            // The case values are positions taken from the lookup array, not raw EntityType
            // ordinals.
            switch ($SWITCH_TABLE$org$bukkit$entity$EntityType()[e.getEntityType().ordinal()]) {
	            case 26:
	            case 27:
	            case 28:
	            case 29:
	            case 30:
	            case 31:
	            case 32:
	            case 33:
	            case 34:
	            case 35:
	            case 36:
	            case 37:
	            case 38:
	            case 39:
	            case 40:
	            case 41:
	            case 42:
	            case 43:
	            case 44:
	            case 45:
	            case 46:
	            case 47:
	            case 48:
	            case 49:
	            case 50:
	            case 51:
	            case 52:
	            case 53:
	            case 54:
	            case 55:
	            case 56:
	            case 57:
	              e.setCancelled(true);
	            default:
	              break;
            }
        }
        else {
            // When hitting with a projectile, the shooter's held item is repaired, as it is for a
            // direct hit. Creative players are left alone.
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
            // Projectile hits on players are cancelled while PvP is off. With rodless on, rods,
            // eggs and snowballs fired by players are also cancelled.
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
                // Clamped at 0. For example, a statistic of 30 with 4 damage is set to 0 rather
                // than -10.
                if (dam * 10 > player.getStatistic(Statistic.DAMAGE_DEALT)) {
                    player.setStatistic(Statistic.DAMAGE_DEALT, 0);
                }
                else {
                    player.setStatistic(Statistic.DAMAGE_DEALT, player.getStatistic(Statistic.DAMAGE_DEALT) - dam * 10);
                }
            }
        }
    }
    
    @EventHandler
    public void OnPlayerGamemodeChange(final PlayerGameModeChangeEvent e) {
        final Player player = e.getPlayer();
        final GameMode newGm = e.getNewGameMode();
        // Game mode changes are handled only in the lobby.
        if (this.main.etat == 0) {
            if (newGm.equals(GameMode.CREATIVE)) {
                this.main.fullClear(player);
                player.closeInventory();
                // The player named in plaInvDepart edits the starting kit. Entering creative loads
                // the saved armour and slots 0–35 for editing.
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
                    for (int i = 0; i <= 35; ++i) {
                        // inv_mort may hold fewer than 36 entries. Slots beyond its size are left
                        // as fullClear left them.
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
            // Going back to adventure is how an edit is saved.
            if (newGm.equals(GameMode.ADVENTURE)) {
                if (player.getName().equalsIgnoreCase(this.main.plaInvDepart)) {
                    this.main.helmet = player.getInventory().getHelmet();
                    this.main.chestplate = player.getInventory().getChestplate();
                    this.main.leggings = player.getInventory().getLeggings();
                    this.main.boots = player.getInventory().getBoots();
                    // Slots 0–35 are the main inventory and hotbar. Armour is saved separately
                    // above.
                    for (int i = 0; i <= 35; ++i) {
                        this.main.inv_depart[i] = player.getInventory().getItem(i);
                    }
                    this.main.fullClear(player);
                    player.closeInventory();
                    // Clearing the name ends the edit session, so a later change of mode does not
                    // save again.
                    this.main.plaInvDepart = "";
                    this.main.fillInvDepart(player);
                    this.main.fillHotbarConfig(player);
                    player.sendMessage("§3Vous avez sauvegardé l'inventaire de départ.");
                }
                else if (player.getName().equalsIgnoreCase(this.main.plaInvMort)) {
                    // The death kit is rebuilt from scratch, so it always holds 36 entries after
                    // saving, empty slots included.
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
            // Survival is never allowed in the lobby. It is replaced by adventure, and that change
            // runs through the adventure branch above.
            if (newGm.equals(GameMode.SURVIVAL)) {
                e.setCancelled(true);
                player.setGameMode(GameMode.ADVENTURE);
            }
        }
    }
    
    @EventHandler
    public void OnItemInteract(final PlayerInteractEvent e) {
        final Player player = e.getPlayer();
        final ItemStack item = e.getItem();
        final Action action = e.getAction();
        // The spectator compass is recognised by its exact display name, compared ignoring case.
        if (this.main.etat == 1 && !this.main.isAlive(player) && player.getGameMode().equals(GameMode.SPECTATOR) && item != null && item.getType().equals(Material.COMPASS) && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Menu de téléportation")) {
            this.main.fillSpecTp(player);
            e.setCancelled(true);
        }
        if (this.main.etat == 0) {
            if (item != null && (action.equals(Action.LEFT_CLICK_AIR) || action.equals(Action.LEFT_CLICK_BLOCK) || action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK))) {
                if (player.getGameMode().equals(GameMode.CREATIVE)) {
                    // The case values are positions taken from the lookup array, not raw Material
                    // ordinals.
                    switch ($SWITCH_TABLE$org$bukkit$Material()[item.getType().ordinal()]) {
		                case 167:
		                  // Only the item with this exact name leaves creative. Other items keep
		                  // their normal creative behaviour.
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
	              switch ($SWITCH_TABLE$org$bukkit$Material()[item.getType().ordinal()]) {
	              case 223:
	                if (item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Mode créatif")) {
	                  // Switching to creative and opening the configuration both require op.
	                  if (player.isOp()) {
	                    player.setGameMode(GameMode.CREATIVE);
	                  }
	                  else {
	                    player.sendMessage("§cVous n'avez pas la permission de passer en mode créatif.");
	                  }
	                }
	                break;
	              case 288:
	                if (item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Spawn")) {
	                  this.main.tpSpawn(player);
	                }
	                break;
	              case 299:
	                if (item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Configuration")) {
	                  if (player.isOp()) {
	                    this.main.fillConfig(player);
	                  }
	                  else {
	                    player.sendMessage("§cVous n'avez pas la permission de changer la configuration.");
	                  }
	                }
	                break;
	              case 368:
	                if (item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equalsIgnoreCase("§9Choisir une équipe")) {
	                  this.main.fillTeamsMenu(player);
	                }
	                break;
	              default:
	                break;
	              }
	              // Outside creative in the lobby, every click made with an item in hand is
	              // cancelled, whether or not the item matched a menu.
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
                    // Arrival is 2 blocks along x from the lower plate, so the player does not
                    // land on it. Only defenders may use the teleporter.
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
                    // The same 2-block x offset applies to the upper plate.
                    player.teleport(new Location(this.main.world0, this.main.xPlaqueHaut + 2, this.main.yPlaqueHaut, this.main.zPlaqueHaut));
                    e.setCancelled(true);
                }
            }
        }
    }
}
