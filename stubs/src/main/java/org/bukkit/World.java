// Stand-in for the Bukkit API (Minecraft server): a world of blocks (AIR until set), its entities
// and the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Rabbit;
import org.bukkit.entity.Sheep;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private final List<ItemStack> drops = new ArrayList<ItemStack>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		Block block = blocks.get(key);
		if(block == null) {
			block = new Block(this, x, y, z);
			blocks.put(key, block);
		}
		return block;
	}

	/** Makes the entity and fires CreatureSpawnEvent for it, as a spawn by a plugin does. */
	public Entity spawnEntity(Location loc, EntityType type) {
		LivingEntity entity;
		switch(type) {
			case SHEEP: entity = new Sheep(loc); break;
			case HORSE: entity = new Horse(loc); break;
			case RABBIT: entity = new Rabbit(loc); break;
			case ENDERMAN: entity = new Enderman(loc); break;
			default: entity = new LivingEntity(type, loc);
		}
		// Unlike Bukkit, the entity joins the list before CreatureSpawnEvent fires and stays there
		// even if a listener cancels the event.
		entities.add(entity);
		Bukkit.getPluginManager().callEvent(new CreatureSpawnEvent(entity, CreatureSpawnEvent.SpawnReason.CUSTOM));
		return entity;
	}

	public List<Entity> getEntities() {
		return entities;
	}

	/**
	 * Only records the stack; Bukkit spawns an item entity and returns it.
	 */
	public void dropItemNaturally(Location loc, ItemStack item) {
		drops.add(item);
	}

	public List<ItemStack> getDrops() {
		return drops;
	}

	public <T> void playEffect(Location loc, Effect effect, T data, int radius) {}
}
