// Stand-in for the Bukkit API (Minecraft server): a projectile is launched.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

public class ProjectileLaunchEvent extends EntityEvent {
	public ProjectileLaunchEvent(Projectile projectile) {
		super(projectile);
	}

	public Projectile getEntity() {
		return (Projectile) entity;
	}
}
