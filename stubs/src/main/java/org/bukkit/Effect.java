// Stand-in for the Bukkit API (Minecraft server): world effects (nothing is rendered here).
package org.bukkit;

public enum Effect {
	STEP_SOUND
}
