// Stand-in for the Bukkit API (Minecraft server): kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED
}
