// Stand-in for the Bukkit API (Minecraft server): the static door to the one running Server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	private Bukkit() {}

	public static Server getServer() {
		return server;
	}

	static void setServer(Server newServer) {
		server = newServer;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(server.players);
	}

	/**
	 * Unlike Bukkit, which falls back to a name prefix, this matches only the whole name, ignoring
	 * case.
	 */
	public static Player getPlayer(String name) {
		for(Player p : server.players)
			if(p.getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	public static Player getPlayer(UUID uuid) {
		for(Player p : server.players)
			if(p.getUniqueId().equals(uuid))
				return p;
		return null;
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}

	/**
	 * The owner is dropped here; in Bukkit it becomes the inventory's holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static boolean addRecipe(ShapedRecipe recipe) {
		return server.recipes.add(recipe);
	}

	public static Iterator<ShapedRecipe> recipeIterator() {
		return server.recipes.iterator();
	}
}
