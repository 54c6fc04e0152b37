// Stand-in for the Bukkit API (Minecraft server): entity effects (nothing is rendered here).
package org.bukkit;

public enum EntityEffect {
	HURT
}
