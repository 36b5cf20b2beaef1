// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.material;

import org.bukkit.Material;

/** A material together with its one-byte data value (colour, wood kind, facing...). */
public class MaterialData {
	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public byte getData() {
		return data;
	}

	@Override
	public String toString() {
		return type + "(" + data + ")";
	}
}
