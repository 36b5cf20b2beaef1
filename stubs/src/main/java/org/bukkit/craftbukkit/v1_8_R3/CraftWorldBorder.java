// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.WorldBorder;

/** A square border: a centre and a size that can move to a new size over some seconds. */
public class CraftWorldBorder implements WorldBorder {
	private static final double DEFAULT_SIZE = 60000000;
	private double centerX;
	private double centerZ;
	private double size = DEFAULT_SIZE;
	private double targetSize = DEFAULT_SIZE;
	private double perTick;
	private int warningDistance = 5;
	private double damageAmount = 0.2;

	public void reset() {
		centerX = 0;
		centerZ = 0;
		size = DEFAULT_SIZE;
		targetSize = DEFAULT_SIZE;
		perTick = 0;
		warningDistance = 5;
		damageAmount = 0.2;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double newSize) {
		size = newSize;
		targetSize = newSize;
		perTick = 0;
	}

	/** Moves from the current size to newSize over the given seconds, as ticks pass. */
	public void setSize(double newSize, long seconds) {
		if (seconds <= 0) {
			setSize(newSize);
			return;
		}
		targetSize = newSize;
		// The size changes only as tick() is called; the real border moves with the server's own
		// time.
		perTick = (newSize - size) / (seconds * 20.0);
	}

	/** One server tick of a moving border. */
	public void tick() {
		if (perTick == 0) {
			return;
		}
		size += perTick;
		if ((perTick < 0 && size <= targetSize) || (perTick > 0 && size >= targetSize)) {
			size = targetSize;
			perTick = 0;
		}
	}

	public void setCenter(double x, double z) {
		centerX = x;
		centerZ = z;
	}

	public int getWarningDistance() {
		return warningDistance;
	}

	public void setWarningDistance(int distance) {
		warningDistance = distance;
	}

	public double getDamageAmount() {
		return damageAmount;
	}

	public void setDamageAmount(double damage) {
		damageAmount = damage;
	}
}
