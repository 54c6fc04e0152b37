// Stand-in for the Bukkit API (Minecraft server 1.8): the block and item types the plugin names.
package org.bukkit;

public enum Material {
	AIR, GRASS, ICE, PACKED_ICE, SIGN_POST, WALL_SIGN, STAINED_CLAY,
	LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
	IRON_INGOT, SNOW_BALL, APPLE, GOLDEN_CARROT, GOLDEN_APPLE, GOLD_NUGGET
}
