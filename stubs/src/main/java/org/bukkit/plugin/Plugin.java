// Stand-in for the Bukkit API (Minecraft server): a plugin the server enables and disables.
package org.bukkit.plugin;

public interface Plugin {
	void onEnable();

	void onDisable();
}
