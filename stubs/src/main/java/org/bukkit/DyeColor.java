// Stand-in for the Bukkit API (Minecraft server): wool colours.
package org.bukkit;

public enum DyeColor {
	WHITE
}
