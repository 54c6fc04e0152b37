// Stand-in for the Minecraft server (Bukkit API): one world, the online players, plugin commands,
// recipes, a ticking scheduler and a console that runs each line typed on stdin.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

/**
 * A class here, where Bukkit's Server is an interface.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final World world = new World("world");
	private final Map<String, Command> commands = new HashMap<String, Command>();
	final List<Player> players = new ArrayList<Player>();
	final List<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();

	public Server() {
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void addCommand(Command command) {
		commands.put(command.getName().toLowerCase(), command);
	}

	/**
	 * Unlike Bukkit, an unknown command gets only "Unknown command", without the hint to type
	 * /help; false is returned either way.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" ");
		Command command = getPluginCommand(parts[0]);
		if(command == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
	}

	public void join(Player p) {
		players.add(p);
		pluginManager.callEvent(new PlayerJoinEvent(p));
	}

	public void quit(Player p) {
		pluginManager.callEvent(new PlayerQuitEvent(p));
		players.remove(p);
	}

	/**
	 * Console start: java -jar server.jar ChristmasSurprise.jar, then one command a line; "stop" or
	 * the end of input disables the plugin and exits.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.pluginManager.addPlugin("WorldGuard", new WorldGuardPlugin());
		Plugin plugin = server.pluginManager.loadPlugin(new File(args[0]));
		server.pluginManager.enablePlugin(plugin);
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for(String line = in.readLine(); line != null; line = in.readLine())
						lines.add(line.trim());
				} catch (Exception e) {}
				lines.add("stop");
			}
		};
		reader.setDaemon(true);
		reader.start();
		while(true) {
			String line = lines.poll(50, TimeUnit.MILLISECONDS);
			if("stop".equals(line))
				break;
			if(line != null && !line.isEmpty())
				server.dispatchCommand(server.console, line);
			server.scheduler.tick();
		}
		server.pluginManager.disablePlugin(plugin);
	}
}
