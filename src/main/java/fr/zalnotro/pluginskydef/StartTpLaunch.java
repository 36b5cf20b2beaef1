/*
 * Teleports participants to the map edge one step per run, then hands off to the main game timer.
 * In team mode each run moves every listed member of one of 14 teams; otherwise each run moves one
 * attacker. Positions lie on a circle of radius 0.45 × main.borderInit, with the angle slot taken
 * from main.rdmtp, and each online player gets a progress title. After the last step a final title
 * is sent and tpfinished is set; the next run records defender status, cancels this task and
 * starts SkyDefTimer.
 */
package fr.zalnotro.pluginskydef;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle.EnumTitleAction;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class StartTpLaunch extends BukkitRunnable {
	mainClass main;
	
	int size;
	boolean isTeam;
	
	/**
	 * Once set, the next run does the hand-off instead of teleporting.
	 */
	boolean tpfinished = false;
	
	/**
	 * Index of the team column or attacker that the next run handles.
	 */
	int i = 0;
	
	public StartTpLaunch(mainClass main, int size, boolean isTeam) {
		this.main = main;
		this.size = size;
		this.isTeam = isTeam;
	}
	
	public void run() {
		if (tpfinished == false) {
			if (isTeam) {
				// Team columns 0 to 13, matching the fixed 14 shown in the subtitle.
				if (i <= 13) {
					int rdm = main.rdmtp.get(i);
					if (main.backpack == true) {
						// Row 0 of tabteams gives the backpack key for the team; rows from 1 on
						// hold member names.
						main.sacados.put(main.tabteams[0][i], Bukkit.createInventory(null, size, "§8Sac à dos"));
					}
					for (int j = 1; j <= main.tabteams.length - 1; j++) {
						// 4π/28 = π/7 splits the circle into 14 slots; with rdm 7 and borderInit
						// 2000 the angle is π, giving x = -900 and z ≈ 0. All members of a team
						// land on the same point.
						double x = 0.5 * main.borderInit * 0.9 * Math.cos(rdm * (4 * Math.PI/28));
						double z = 0.5 * main.borderInit * 0.9 * Math.sin(rdm * (4 * Math.PI/28));
						// Null, empty and offline entries are skipped.
						if (main.tabteams[j][i] != null && !main.tabteams[j][i].equalsIgnoreCase("") && Bukkit.getPlayer(main.tabteams[j][i]) != null) {
							Player all = Bukkit.getPlayer(main.tabteams[j][i]);
							// Arrival height is ten blocks above the highest block at the rounded
							// x and z.
							Location loc = new Location(main.world0, x, 10 + main.world0.getHighestBlockYAt((int) Math.round(x), (int) Math.round(z)), z);
							all.teleport(loc);
						}
					}
					for(Player everyone : Bukkit.getOnlinePlayers()) {
						IChatBaseComponent title = IChatBaseComponent.ChatSerializer.a("[\"\",{\"text\":\"Téléportation\",\"bold\":true,\"color\":\"green\"}]");
						IChatBaseComponent subtitle = IChatBaseComponent.ChatSerializer.a("[\"\",{\"text\":\"[\",\"color\":\"gold\"},{\"text\":\"" + (i + 1) + "\",\"color\":\"yellow\"},{\"text\":\"/\",\"color\":\"dark_gray\"},{\"text\":\"" + 14 + "\",\"color\":\"yellow\"},{\"text\":\"]\",\"color\":\"gold\"}]");
						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(EnumTitleAction.TITLE, title);
					    PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, subtitle);
					    // The cast and the packets tie this code to the v1_8_R3 server internals.
					    CraftPlayer cpla = (CraftPlayer) everyone;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);
					}
					i++;
				} else {
					for(Player everyone : Bukkit.getOnlinePlayers()) {
						// Sends one last title pair to every online player before teleports are
						// marked finished.
						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a(""));
					    PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a(""));
					    CraftPlayer cpla = (CraftPlayer) everyone;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);
					}
					tpfinished = true;
				}
			} else {
				if (i <= main.attaquantsTotal.size() - 1) {
					int rdm = main.rdmtp.get(i);
					if (main.backpack == true) {
						// Solo backpacks always have 9 slots, while team backpacks use the size
						// passed to the constructor.
						main.sacados.put(main.attaquantsTotal.get(i), Bukkit.createInventory(null, 9, "§8Sac à dos"));
					}
					// The circle has one slot per attacker; with 10 attackers, rdm 5 gives angle π
					// and x = -0.45 × borderInit.
					double x = 0.5 * main.borderInit * 0.9 * Math.cos(rdm * (2 * Math.PI/(main.attaquantsTotal.size())));
					double z = 0.5 * main.borderInit * 0.9 * Math.sin(rdm * (2 * Math.PI/(main.attaquantsTotal.size())));
					Player all = Bukkit.getPlayer(main.attaquantsTotal.get(i));
					if (all != null) {
						Location loc = new Location(main.world0, x, 10 + main.world0.getHighestBlockYAt((int) Math.round(x), (int) Math.round(z)), z);
						all.teleport(loc);
					}
					for(Player everyone : Bukkit.getOnlinePlayers()) {
						IChatBaseComponent title = IChatBaseComponent.ChatSerializer.a("[\"\",{\"text\":\"Téléportation\",\"bold\":true,\"color\":\"green\"}]");
						IChatBaseComponent subtitle = IChatBaseComponent.ChatSerializer.a("[\"\",{\"text\":\"[\",\"color\":\"gold\"},{\"text\":\"" + (i + 1) + "\",\"color\":\"yellow\"},{\"text\":\"/\",\"color\":\"dark_gray\"},{\"text\":\"" + main.attaquantsTotal.size() + "\",\"color\":\"yellow\"},{\"text\":\"]\",\"color\":\"gold\"}]");
						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(EnumTitleAction.TITLE, title);
					    PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, subtitle);
					    CraftPlayer cpla = (CraftPlayer) everyone;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);
					}
					i++;
				} else {
					for(Player everyone : Bukkit.getOnlinePlayers()) {
						PacketPlayOutTitle packettitle = new PacketPlayOutTitle(EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a(""));
					    PacketPlayOutTitle packetsubtitle = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a(""));
					    CraftPlayer cpla = (CraftPlayer) everyone;
						cpla.getHandle().playerConnection.sendPacket(packettitle);
						cpla.getHandle().playerConnection.sendPacket(packetsubtitle);
					}
					tpfinished = true;
				}
			}
		} else {
			// Records, keyed by UUID, whether each listed player is a defender.
			for(int j=0; j<=main.players.size()-1; j++) {
				Player all = Bukkit.getPlayer(main.players.get(j));
				main.reviveIsDef.put(all.getUniqueId(), main.isDefender(all));
			}
			cancel();
			SkyDefTimer task = new SkyDefTimer(main);
			// SkyDefTimer starts at once and repeats every 20 ticks.
			task.runTaskTimer(main, 0, 20);
		}
	}
}
