/*
 * Counts up on the first three runs, then on the fourth drops the stack half a block in from the
 * given corner and cancels itself.
 */
package fr.zalnotro.pluginskydef;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class DropOreTimer extends BukkitRunnable {
	private int timer = 0;
	
	World world;
	Location location;
	ItemStack drop;
	
	public DropOreTimer(World world, Location location, ItemStack drop) {
		this.world = world;
		this.location = location;
		this.drop = drop;
	}
	
	public void run() {
		if (timer >= 3) {
			// add changes the passed Location itself.
			world.dropItemNaturally(location.add(0.5, 0, 0.5), drop);
			cancel();
		} else {
			timer ++;
		}
	}
}
