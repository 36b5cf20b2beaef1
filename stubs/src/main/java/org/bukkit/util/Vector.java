// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.util;

/** A direction or offset in three dimensions. */
public class Vector {
	private final double x;
	private final double y;
	private final double z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Vector)) {
			return false;
		}
		Vector v = (Vector) other;
		// Bukkit compares within 0.000001; this stub needs exact equality.
		return x == v.x && y == v.y && z == v.z;
	}

	@Override
	public int hashCode() {
		return Double.valueOf(x).hashCode() * 31 * 31 + Double.valueOf(y).hashCode() * 31 + Double.valueOf(z).hashCode();
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
