// Stand-in for the Bukkit API (Minecraft server): a thrown entity and who threw it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public class Projectile extends Entity {
	private final ProjectileSource shooter;

	public Projectile(EntityType type, Location location, ProjectileSource shooter) {
		super(type, location);
		this.shooter = shooter;
	}

	public ProjectileSource getShooter() {
		return shooter;
	}
}
