// Stand-in for the Bukkit API (Minecraft server): an entity changes a block.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityChangeBlockEvent extends EntityEvent {
	public EntityChangeBlockEvent(Entity entity) {
		super(entity);
	}
}
