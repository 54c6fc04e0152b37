// Stand-in for the Bukkit API (Minecraft server): a creature spawns.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent extends EntityEvent {
	/**
	 * Bukkit's SpawnReason has many more constants; only these two exist here.
	 */
	public enum SpawnReason { CUSTOM, BREEDING }

	private final SpawnReason spawnReason;

	public CreatureSpawnEvent(LivingEntity entity, SpawnReason spawnReason) {
		super(entity);
		this.spawnReason = spawnReason;
	}

	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}

	public SpawnReason getSpawnReason() {
		return spawnReason;
	}

	public Location getLocation() {
		return entity.getLocation();
	}
}
