// Stand-in for the Bukkit API (Minecraft server): a projectile hits something.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

public class ProjectileHitEvent extends EntityEvent {
	public ProjectileHitEvent(Projectile projectile) {
		super(projectile);
	}

	public Projectile getEntity() {
		return (Projectile) entity;
	}
}
