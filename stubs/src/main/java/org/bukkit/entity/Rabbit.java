// Stand-in for the Bukkit API (Minecraft server): a rabbit and its type.
package org.bukkit.entity;

import org.bukkit.Location;

public class Rabbit extends LivingEntity {
	public enum Type { WHITE }

	private Type type;

	public Rabbit(Location location) {
		super(EntityType.RABBIT, location);
	}

	public Type getRabbitType() {
		return type;
	}

	public void setRabbitType(Type type) {
		this.type = type;
	}
}
