// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.entity;

/** An experience orb and the experience it gives; the work is done by CraftExperienceOrb. */
public interface ExperienceOrb extends Entity {
	void setExperience(int value);
}
