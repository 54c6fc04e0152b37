// Stand-in for the Bukkit API (Minecraft server): a sheep and its wool colour.
package org.bukkit.entity;

import org.bukkit.DyeColor;
import org.bukkit.Location;

public class Sheep extends LivingEntity {
	private DyeColor color;

	public Sheep(Location location) {
		super(EntityType.SHEEP, location);
	}

	public DyeColor getColor() {
		return color;
	}

	public void setColor(DyeColor color) {
		this.color = color;
	}
}
