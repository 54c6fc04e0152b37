// Stand-in for the Bukkit API (Minecraft server 1.8): a horse, its variant and colour.
package org.bukkit.entity;

import org.bukkit.Location;

public class Horse extends LivingEntity {
	public enum Variant { HORSE }

	public enum Color { WHITE }

	private final Variant variant = Variant.HORSE;
	private Color color;

	public Horse(Location location) {
		super(EntityType.HORSE, location);
	}

	public Variant getVariant() {
		return variant;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
