// Stand-in for the Bukkit API (Minecraft server 1.8): the entity types the plugin names.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ZOMBIE, PIG_ZOMBIE, SKELETON, SHEEP, SNOWMAN, HORSE, PIG, RABBIT, ENDERMAN, SNOWBALL
}
