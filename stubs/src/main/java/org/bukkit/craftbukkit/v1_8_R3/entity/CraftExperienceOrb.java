// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;

/** An experience orb and the experience it gives. */
public class CraftExperienceOrb extends CraftEntity implements ExperienceOrb {
	private int experience;

	public CraftExperienceOrb(Location location) {
		super(location, EntityType.EXPERIENCE_ORB);
	}

	public void setExperience(int value) {
		experience = value;
	}

	@Override
	public String toString() {
		return super.toString() + " xp " + experience;
	}
}
