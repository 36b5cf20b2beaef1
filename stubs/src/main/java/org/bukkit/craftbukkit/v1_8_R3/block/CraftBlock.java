// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.inventory.ItemStack;

/** A view of one block position of a world; its type and data live in the world. */
public class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x;
	private final int y;
	private final int z;

	public CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return world.typeAt(x, y, z);
	}

	public byte getData() {
		return world.dataAt(x, y, z);
	}

	public void setType(Material type) {
		world.setBlock(x, y, z, type, (byte) 0);
	}

	public BlockState getState() {
		if (getType() == Material.FURNACE || getType() == Material.BURNING_FURNACE) {
			return new CraftFurnace(this);
		}
		return new BlockState(this);
	}

	/** What breaking the block by hand gives: the smelted or mined form of ores, else the block itself. */
	public Collection<ItemStack> getDrops() {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		Material type = getType();
		if (type == Material.AIR) {
			return drops;
		} else if (type == Material.COAL_ORE) {
			drops.add(new ItemStack(Material.COAL));
		} else if (type == Material.DIAMOND_ORE) {
			drops.add(new ItemStack(Material.DIAMOND));
		} else if (type == Material.EMERALD_ORE) {
			drops.add(new ItemStack(Material.EMERALD));
		} else if (type == Material.REDSTONE_ORE || type == Material.GLOWING_REDSTONE_ORE) {
			// Amounts are fixed here, where the game rolls a random count for redstone and lapis
			// ore.
			drops.add(new ItemStack(Material.REDSTONE, 4));
		} else if (type == Material.LAPIS_ORE) {
			drops.add(new ItemStack(Material.INK_SACK, 4, (short) 4));
		} else if (type == Material.QUARTZ_ORE) {
			drops.add(new ItemStack(Material.QUARTZ));
		} else if (type == Material.POTATO) {
			drops.add(new ItemStack(Material.POTATO_ITEM));
		} else if (type == Material.GRASS) {
			drops.add(new ItemStack(Material.DIRT));
		} else if (type == Material.LEAVES || type == Material.LEAVES_2) {
			return drops;
		} else if (type == Material.LOG || type == Material.LOG_2) {
			drops.add(new ItemStack(type, 1, (short) (getData() % 4)));
		} else {
			drops.add(new ItemStack(type, 1, (short) getData()));
		}
		return drops;
	}

	/** Drops the block's items on the ground and leaves air. */
	public boolean breakNaturally(ItemStack tool) {
		if (getType() == Material.AIR) {
			return false;
		}
		// The tool is ignored here; Bukkit's breakNaturally drops nothing when the given tool
		// cannot harvest the block.
		for (ItemStack drop : getDrops()) {
			world.dropItemNaturally(getLocation(), drop);
		}
		setType(Material.AIR);
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CraftBlock)) {
			return false;
		}
		CraftBlock b = (CraftBlock) o;
		return b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		return getType() + ":" + getData() + "@" + world.getName() + "(" + x + "," + y + "," + z + ")";
	}
}
