// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit;

/** A world's square border: its size, centre, warning distance and damage (CraftWorldBorder keeps them). */
public interface WorldBorder {
	void reset();
	double getSize();
	void setSize(double newSize);
	void setSize(double newSize, long seconds);
	void setCenter(double x, double z);
	int getWarningDistance();
	void setWarningDistance(int distance);
	double getDamageAmount();
	void setDamageAmount(double damage);
}
