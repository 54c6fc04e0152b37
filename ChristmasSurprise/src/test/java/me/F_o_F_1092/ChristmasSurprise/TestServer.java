package me.F_o_F_1092.ChristmasSurprise;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Event;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

/**
 * The stand-in server with the plugin loaded from its own plugin.yml. Each test class runs in a JVM
 * of its own (see the pom), so each starts a server of its own on a fresh plugin folder.
 */
class TestServer {
	static Server server;
	static World world;
	static Main plugin;

	/** With WorldGuard, the region cssnowballgame spans x and z 2 to 10, y 60 to 70; players join at x 0. */
	static void start(boolean worldGuard) throws Exception {
		delete(new File("plugins"));
		server = new Server();
		world = server.getWorld("world");
		if(worldGuard) {
			WorldGuardPlugin worldGuardPlugin = new WorldGuardPlugin();
			worldGuardPlugin.getRegionManager(world).addRegion("CSSnowballGame", new com.sk89q.worldedit.Vector(2, 60, 2), new com.sk89q.worldedit.Vector(10, 70, 10));
			server.getPluginManager().addPlugin("WorldGuard", worldGuardPlugin);
		}
		plugin = (Main) server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(plugin);
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		if(children != null)
			for(File child : children)
				delete(child);
		file.delete();
	}

	static File file(String name) {
		return new File("plugins/ChristmasSurprise/" + name);
	}

	static FileConfiguration yml(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}

	/** Writes the given paths and values into Config.yml, then reloads the plugin from the console. */
	static void config(Object... pathsAndValues) throws Exception {
		FileConfiguration config = yml("Config.yml");
		for(int i = 0; i < pathsAndValues.length; i += 2)
			config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
		config.save(file("Config.yml"));
		run(Bukkit.getConsoleSender(), "ChristmasSurprise reload");
	}

	/** Sets ServertimeDifference so that the shifted clock falls on noon of that day of this year. */
	static void clockAt(int month, int day) throws Exception {
		Calendar target = Calendar.getInstance();
		target.set(target.get(Calendar.YEAR), month - 1, day, 12, 0);
		config("ServertimeDifference", (int) ((target.getTimeInMillis() - System.currentTimeMillis()) / 3600000L));
	}

	/** A player who joins at x 0.5, y 64, z 0.5 with the given permissions. */
	static Player player(String name, String... permissions) {
		Player p = new Player(name, new Location(world, 0.5, 64, 0.5));
		for(String permission : permissions)
			p.addPermission(permission);
		server.join(p);
		return p;
	}

	static Player op(String name) {
		Player p = new Player(name, new Location(world, 0.5, 64, 0.5));
		p.setOp(true);
		server.join(p);
		return p;
	}

	/** Runs a command line and returns what the sender received meanwhile. */
	static List<String> run(CommandSender sender, String commandLine) {
		List<String> messages = sender instanceof Player ? ((Player) sender).getMessages() : Bukkit.getConsoleSender().getMessages();
		int from = messages.size();
		Bukkit.dispatchCommand(sender, commandLine);
		return new ArrayList<String>(messages.subList(from, messages.size()));
	}

	static String last(Player p) {
		return p.getMessages().get(p.getMessages().size() - 1);
	}

	/** The plugin's prefix and message, with each placeholder replaced by the value after it. */
	static String msg(String key, String... replacements) {
		String message = plugin.msg.get("[ChristmasSurprise]") + plugin.msg.get(key);
		for(int i = 0; i < replacements.length; i += 2)
			message = message.replace(replacements[i], replacements[i + 1]);
		return message;
	}

	static <T extends Event> T call(T event) {
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	static void ticks(int count) {
		for(int i = 0; i < count; i++)
			Bukkit.getScheduler().tick();
	}

	/** Moves the player to x (y 64, z 5), firing the move as the server does. */
	static void moveTo(Player p, double x) {
		Location to = new Location(world, x, 64, 5);
		call(new PlayerMoveEvent(p, p.getLocation(), to));
		p.teleport(to);
	}

	/** A snowball thrown by the player hits the block from 1.5 blocks north of it. */
	static ProjectileHitEvent hit(Player p, Block block) {
		Snowball snowball = new Snowball(new Location(world, block.getLocation().getX() + 0.5, block.getLocation().getY() + 0.5, block.getLocation().getZ() - 1.5), p);
		snowball.setVelocity(new Vector(0, 0, 1));
		return call(new ProjectileHitEvent(snowball));
	}
}
