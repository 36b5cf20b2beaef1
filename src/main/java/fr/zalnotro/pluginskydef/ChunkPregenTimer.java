/*
 * Pre-generates chunks across the border area, one location per run. Locations come in batches
 * from main.getLocations(n, world); i walks the current batch and n moves to the next batch once
 * it is used up. The coordinates of the location just loaded drive both the 10% progress
 * broadcasts and the stop test against half of main.borderInit, and stopping clears main.pregen.
 * main.pregenset picks which worlds get the chunk load.
 */
package fr.zalnotro.pluginskydef;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.scheduler.BukkitRunnable;

public class ChunkPregenTimer extends BukkitRunnable {
	mainClass main;
	
	int ixsize = 0;
	int izsize = 0;
	
	int i = 0;
	int n = 0;
	
	double pourcent = 0;
	
	List<Location> list = new ArrayList<Location>();
	
	World world;
	
	public ChunkPregenTimer(mainClass main, World world) {
		this.main = main;
		this.world = world;
	}
	
	@Override
	public void run() {
		// Stops once the last loaded location lies beyond half the rounded border on either axis;
		// borderInit 2000 gives a limit of 1000, so a location at x = -1001 ends the task.
		if (Math.abs(ixsize) > Math.rint(main.borderInit)/2 || Math.abs(izsize) > Math.rint(main.borderInit)/2) {
			cancel();
			Bukkit.broadcastMessage("§3§l[Sky Defender] §7Prégénération de la map terminée.");
			main.pregen = false;
		} else {
			// pourcent rises by at most one step per run; with borderInit 2000 and pourcent 0, a
			// location at z = 150 passes 100 and broadcasts 10%.
			if (Math.abs(ixsize) > (pourcent + 0.1) * Math.rint(main.borderInit)/2 || Math.abs(izsize) > (pourcent + 0.1) * (Math.rint(main.borderInit)/2)) {
				pourcent += 0.1;
				Bukkit.broadcastMessage("§3§l[Sky Defender] §7Prégénération de la map : " + Math.round(pourcent * 100) + "%.");
			}
			// A batch is fetched only when i is back at 0, so list stays fixed while i walks it.
			if (i == 0) {
				list = main.getLocations(n, world);
			}
			if (i <= list.size() - 1) {
				ixsize = list.get(i).getBlockX();
				izsize = list.get(i).getBlockZ();
				// Cases 0 to 3 pick worlds by dimension type through a loop variable that hides
				// the field world; only the default case uses the world given to the constructor.
				switch(main.pregenset) {
				case 0:
					for(World world : Bukkit.getWorlds()) {
						if(world.getEnvironment().equals(Environment.NORMAL)) {
							Chunk chunk = world.getChunkAt(list.get(i));
							System.out.println(chunk);
							if(!chunk.isLoaded())chunk.load();
						}
					}
					break;
				case 1:
					for(World world : Bukkit.getWorlds()) {
						if(world.getEnvironment().equals(Environment.NETHER)) {
							Chunk chunk = world.getChunkAt(list.get(i));
							System.out.println(chunk);
							if(!chunk.isLoaded())chunk.load();
						}
					}
					break;
				case 2:
					for(World world : Bukkit.getWorlds()) {
						if(world.getEnvironment().equals(Environment.THE_END)) {
							Chunk chunk = world.getChunkAt(list.get(i));
							System.out.println(chunk);
							if(!chunk.isLoaded())chunk.load();
						}
					}
					break;
				case 3:
					for(World world : Bukkit.getWorlds()) {
						Chunk chunk = world.getChunkAt(list.get(i));
						System.out.println(chunk);
						if(!chunk.isLoaded())chunk.load();
					}
					break;
				default:
					Chunk chunk = world.getChunkAt(list.get(i));
					System.out.println(chunk);
					if(!chunk.isLoaded())chunk.load();
					break;
				}
				i++;
			}
			// An empty batch also lands here, so n moves on without loading anything.
			if (i > list.size() - 1) {
				i = 0;
				n++;
			}
		}
	}

}
