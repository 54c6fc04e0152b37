// Stand-in for the Bukkit API (Minecraft server): an enderman and the block it carries.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class Enderman extends LivingEntity {
	private MaterialData carried = new MaterialData(Material.AIR, (byte) 0);

	public Enderman(Location location) {
		super(EntityType.ENDERMAN, location);
	}

	public MaterialData getCarriedMaterial() {
		return carried;
	}

	public void setCarriedMaterial(MaterialData carried) {
		this.carried = carried;
	}
}
