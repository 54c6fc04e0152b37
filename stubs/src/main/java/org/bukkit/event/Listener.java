// Stand-in for the Bukkit API (Minecraft server): a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
