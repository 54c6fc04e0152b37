/*
 * Bukkit plugin entry point that sets up the plugin on enable and undoes its live changes on
 * disable. onEnable registers the event listener and command executor, then ensures Config.yml,
 * Messages.yml and AdventCalendar.yml exist under plugins/ChristmasSurprise: it writes defaults on
 * first run, or raises the stored Version and adds keys introduced since. It then copies the
 * values into the maps and fields of this class, which other classes in the package read through
 * the plugin instance. It also starts a repeating task, adds a crafting recipe and registers help
 * entries. onDisable closes open advent calendar inventories, removes snowball arena players and
 * resets changed blocks.
 */
package me.F_o_F_1092.ChristmasSurprise;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.F_o_F_1092.ChismasSurprise.PluginManager.CommandListener;
import me.F_o_F_1092.ChismasSurprise.PluginManager.HelpPageListener;
import me.F_o_F_1092.ChismasSurprise.PluginManager.UpdateListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the shared state: package-visible fields are read and written by the other classes of this
 * package through the instance passed to them, and onEnable fills them before onDisable reads
 * them.
 */
public class Main extends JavaPlugin {
	
	//Public Parts
	public HashMap<String, String> msg = new HashMap<String, String>();
	
	//Package Parts
	HashMap<String, Integer> mobsInt = new HashMap<String, Integer>();
	/**
	 * Keyed by the full config path, such as "Drops.Snowman", and holding the boolean read from
	 * that path; "BlockPlace.EndermanWithPresent" is stored here too. The integer map above uses
	 * the same scheme for the SpawnChance.* and Drop.* paths.
	 */
	HashMap<String, Boolean> mobsDrops = new HashMap<String, Boolean>();
	/**
	 * Integer-keyed map of AdventCalendar objects; this class only declares it and never fills or
	 * reads it.
	 */
	HashMap<Integer, AdventCalendar> adventCalendars = new HashMap<Integer, AdventCalendar>();
	/**
	 * Keys are passed to Bukkit.getPlayer(String) in onDisable, so each key must name an online
	 * player whose advent calendar inventory is open.
	 */
	HashMap<String, Integer> adventCalendarOpenInventorys = new HashMap<String, Integer>();
	/**
	 * Stays false unless other code sets it; nothing in this class changes it.
	 */
	boolean updateAvailable = false;
	/**
	 * Null when WorldGuard is not installed or its plugin object is not a WorldGuardPlugin, so any
	 * reader must check for null first.
	 */
	WorldGuardPlugin worldGuard;
	/**
	 * Read from ServertimeDifference, which is 0 in a newly generated config, and also 0 when the
	 * key is missing.
	 */
	int servertimeDifference;
	
	//SnowballArena Config Option
	int snowballGameBlockResetTime = 0;
	/**
	 * From SnowballGame.TimeOutPerThrow, default 500; the field above comes from
	 * SnowballGame.BlockResetTime, default 8. Both become 0 if their key is absent.
	 */
	int SnowballGameTimeOutPerThrow = 0;
	/**
	 * Defaults 2.0 and 0.5. Files at 1.01 or older receive them during the update step.
	 */
	double SnowballGameKnockbackMultiply, SnowballGameKnockbackY;
	
	
	
	/**
	 * The order matters: each file is created or updated before its values are copied into fields,
	 * the message color is stored before the messages that use it, and messages are loaded before
	 * the help entries built from them.
	 */
	public void onEnable() {
		
		//Say hello
		System.out.println("[ChristmasSurprise] a Plugin by ExampleAuthor");
		
		//Search for WorldGuard
		worldGuard = getWorldGuard();
		
		//Register Events
		PluginManager pm = getServer().getPluginManager();
		// The listener gets this instance so it can read the maps and fields that are filled
		// further down in this method.
		pm.registerEvents(new EventListener(this), this);
		
		//Register Command
		getCommand("ChristmasSurprise").setExecutor(new CommnandChristmasSurprise(this));
		
		
		//Load Config
		File fileConfig = new File("plugins/ChristmasSurprise/Config.yml");
		// loadConfiguration returns an empty configuration when the file does not exist, so the
		// existence check below decides whether defaults must be written.
		FileConfiguration ymlFileConfig = YamlConfiguration.loadConfiguration(fileConfig);
		// First run: the file is written once empty, which creates it, and then again with all
		// default values. If that first save throws, none of the defaults are set. Every later
		// getInt then reads 0 and every getBoolean reads false.
		if(!fileConfig.exists()) {
			try {
				//Generate file and add default things
				ymlFileConfig.save(fileConfig);
				// The stored Version is the plugin's own version as a double, so later runs can
				// compare it numerically against the running plugin.
				ymlFileConfig.set("Version", UpdateListener.getUpdateDoubleVersion());
				ymlFileConfig.set("ServertimeDifference", 0);
				ymlFileConfig.set("SpawnChance.Snowman", 25);
				ymlFileConfig.set("Drops.Snowman", true);
				ymlFileConfig.set("SpawnChance.ZombieWithChristmasDress", 100);
				ymlFileConfig.set("Drops.ZombieWithChristmasDress", true);
				ymlFileConfig.set("SpawnChance.PigZombieWithChristmasDress", 100);
				ymlFileConfig.set("Drops.PigZombieWithChristmasDress", true);
				ymlFileConfig.set("SpawnChance.SkeletonWithChristmasDress", 100);
				ymlFileConfig.set("Drops.SkeletonWithChristmasDress", true);
				ymlFileConfig.set("SpawnChance.WhiteSheep", 100);
				ymlFileConfig.set("SpawnChance.WhiteHorse", 100);
				ymlFileConfig.set("SpawnChance.WhiteRabbit", 100);
				ymlFileConfig.set("SpawnChance.EndermanWithPresent", 100);
				ymlFileConfig.set("BlockPlace.EndermanWithPresent", false);
				ymlFileConfig.set("Drops.EndermanWithPresent", true);
				ymlFileConfig.set("Drop.Apple", 5);
				ymlFileConfig.set("Drop.GoldenCarrot", 2);
				ymlFileConfig.set("Drop.GoldenApple", 1);
				ymlFileConfig.set("Drop.GoldNugget", 2);
				ymlFileConfig.set("SnowballGame.BlockResetTime", 8);
				ymlFileConfig.set("SnowballGame.TimeOutPerThrow", 500);
				ymlFileConfig.set("SnowballGame.KnockbackMultiply", 2.0);
				ymlFileConfig.set("SnowballGame.KnockbackY", 0.5);
				
				// Writes the defaults to disk. They are also kept in ymlFileConfig, which the load
				// step below reads from directly.
				ymlFileConfig.save(fileConfig);
			} catch (IOException e) {}
		}
		else {
			// getDouble returns 0.0 when Version is missing, so such a file counts as older than
			// any plugin version and goes through the update branch.
			double version = ymlFileConfig.getDouble("Version");
			//Compare and if outdated, update
			if(version < UpdateListener.getUpdateDoubleVersion()) {
				// Version is raised first and only written to disk by the save at the end of this
				// try block. Each version check below uses the old value held in the local
				// variable.
				try {
					ymlFileConfig.set("Version", UpdateListener.getUpdateDoubleVersion());
					
					//Options missing in Version 1.01
					if(version <= 1.01) {
						ymlFileConfig.set("SnowballGame.KnockbackMultiply", 2.0);
						ymlFileConfig.set("SnowballGame.KnockbackY", 0.5);
					}
					
					// An IOException here is swallowed. The new values still sit in ymlFileConfig,
					// so this run uses them even if the file on disk keeps its old contents.
					ymlFileConfig.save(fileConfig);
				} catch (IOException e) {}
			}
		}
		
		
		
		
		//Start the Schlittschuhe moving Runnable
		// No start delay, then every 200 ticks, which is 10 seconds at the normal 20 ticks per
		// second.
		new SchlittschuheGameRunnable().runTaskTimer(this, 0, 200);
		
		//Add the Schlittschuhe crafting recipe
    	ItemStack item1 = new ItemStack(Material.LEATHER_BOOTS);
    	// The renamed boots are the crafting result; the display name is set on the meta and
    	// written back before the recipe is built from the item.
    	ItemMeta meta1 = item1.getItemMeta();
    	meta1.setDisplayName("\u00c2\u00a72\u00c2\u00a79Schlittschuhe");
    	item1.setItemMeta(meta1);
    	// The recipe is built only after setItemMeta, so the crafted result carries the display
    	// name above.
    	ShapedRecipe recipe1 = new ShapedRecipe(item1);
		// A 3x3 grid: 'O' is never bound to an ingredient, so those slots must stay empty. Leather
		// boots go in the centre and an iron ingot goes in the bottom middle.
		recipe1.shape("OOO", "OAO", "OBO");
		recipe1.setIngredient('A', Material.LEATHER_BOOTS);
		recipe1.setIngredient('B', Material.IRON_INGOT);
		// Registers the recipe with the server each time this method runs.
		Bukkit.addRecipe(recipe1);
		
		
		//Load saved data from files to RAM
		
		//Load Config
		servertimeDifference = ymlFileConfig.getInt("ServertimeDifference");
		// Each value is stored under its full config path as key, so readers must use strings like
		// "SpawnChance.Snowman", not a short mob name.
		mobsInt.put("SpawnChance.Snowman", ymlFileConfig.getInt("SpawnChance.Snowman"));
		mobsDrops.put("Drops.Snowman", ymlFileConfig.getBoolean("Drops.Snowman"));
		mobsInt.put("SpawnChance.ZombieWithChristmasDress", ymlFileConfig.getInt("SpawnChance.ZombieWithChristmasDress"));
		mobsDrops.put("Drops.ZombieWithChristmasDress", ymlFileConfig.getBoolean("Drops.ZombieWithChristmasDress"));
		mobsInt.put("SpawnChance.PigZombieWithChristmasDress", ymlFileConfig.getInt("SpawnChance.PigZombieWithChristmasDress"));
		mobsDrops.put("Drops.PigZombieWithChristmasDress", ymlFileConfig.getBoolean("Drops.PigZombieWithChristmasDress"));	
		mobsInt.put("SpawnChance.SkeletonWithChristmasDress", ymlFileConfig.getInt("SpawnChance.SkeletonWithChristmasDress"));
		mobsDrops.put("Drops.SkeletonWithChristmasDress", ymlFileConfig.getBoolean("Drops.SkeletonWithChristmasDress"));	
		mobsInt.put("SpawnChance.WhiteSheep", ymlFileConfig.getInt("SpawnChance.WhiteSheep"));
		mobsInt.put("SpawnChance.WhiteHorse", ymlFileConfig.getInt("SpawnChance.WhiteHorse"));	
		mobsInt.put("SpawnChance.WhiteRabbit", ymlFileConfig.getInt("SpawnChance.WhiteRabbit"));
		mobsInt.put("SpawnChance.EndermanWithPresent", ymlFileConfig.getInt("SpawnChance.EndermanWithPresent"));
		// This placement flag lives in the drops map although it is not a drop, because every
		// boolean option shares one map.
		mobsDrops.put("BlockPlace.EndermanWithPresent", ymlFileConfig.getBoolean("BlockPlace.EndermanWithPresent"));
		mobsDrops.put("Drops.EndermanWithPresent", ymlFileConfig.getBoolean("Drops.EndermanWithPresent"));
		// The Drop.* integers share the map with the spawn chances; with the defaults, Drop.Apple
		// is 5 and Drop.GoldenApple is 1.
		mobsInt.put("Drop.Apple", ymlFileConfig.getInt("Drop.Apple"));
		mobsInt.put("Drop.GoldenCarrot", ymlFileConfig.getInt("Drop.GoldenCarrot"));
		mobsInt.put("Drop.GoldenApple", ymlFileConfig.getInt("Drop.GoldenApple"));
		mobsInt.put("Drop.GoldNugget", ymlFileConfig.getInt("Drop.GoldNugget"));
		
		//Load SnowballGame Config Options
		snowballGameBlockResetTime = ymlFileConfig.getInt("SnowballGame.BlockResetTime");
		SnowballGameTimeOutPerThrow = ymlFileConfig.getInt("SnowballGame.TimeOutPerThrow");
		SnowballGameKnockbackMultiply = ymlFileConfig.getDouble("SnowballGame.KnockbackMultiply");
		SnowballGameKnockbackY = ymlFileConfig.getDouble("SnowballGame.KnockbackY");
		
		
		
		
		//Load Messages
		File fileMessages = new File("plugins/ChristmasSurprise/Messages.yml");
		// Messages.yml follows the same create-or-update pattern as Config.yml, and ymlFileMessage
		// is read directly afterwards.
		FileConfiguration ymlFileMessage = YamlConfiguration.loadConfiguration(fileMessages);
		if(!fileMessages.exists()) {
			try {
				//Generate file and add default things
				ymlFileMessage.save(fileMessages);
				ymlFileMessage.set("Version", UpdateListener.getUpdateDoubleVersion());
				
				// Prefix text stored under a bracketed key; '&' codes are kept raw in the file and
				// translated only when copied into msg.
				ymlFileMessage.set("[ChristmasSurprise]", "&f[&9ChristmasSurprise&f] ");
				ymlFileMessage.set("Color.1", "&9");
				ymlFileMessage.set("Color.2", "&f");
				ymlFileMessage.set("Message.1", "You have to be a player, to use this command.");
				ymlFileMessage.set("Message.2", "You do not have the permission for this command.");
				// Bracketed tokens such as [TEXT] and [DAY] stay in the text as they are; this
				// class never replaces them.
				ymlFileMessage.set("Message.3", "'&f[TEXT]&9' is not a number.");
				ymlFileMessage.set("Message.4", "The day &f[DAY]&9 must be between &f1&9 and &f24&9.");
				ymlFileMessage.set("Message.5", "You created the sign of day &f[DAY]&9.");
				ymlFileMessage.set("Message.6", "You destroyed the sign of day &f[DAY]&9.");
				ymlFileMessage.set("Message.7", "You do not have the permission to open the door.");
				ymlFileMessage.set("Message.8", "The day &f[DAY]&9 has not been yet.");
				ymlFileMessage.set("Message.9", "You can not open the door of day &f[DAY]&9, because you do not have enough free slots in your inventory.");
				ymlFileMessage.set("Message.10", "You opend the door of day &f[DAY]&9.");
				ymlFileMessage.set("Message.11", "You already opened the door of day &f[DAY]&9.");
				ymlFileMessage.set("Message.12", "You opend the Inventory of day &f[DAY]&9.");
				ymlFileMessage.set("Message.13", "You closed the Inventory of day &f[DAY]&9.");
				ymlFileMessage.set("Message.14", "You added the &f[COMMAND]&9 of day &f[DAY]&9.");
				ymlFileMessage.set("Message.15", "You removed the &f[COMMAND]&9 of day &f[DAY]&9.");
				ymlFileMessage.set("Message.16", "The &f[COMMAND]&9 is already in use of day &f[DAY]&9.");
				ymlFileMessage.set("Message.17", "The &f[COMMAND]&9 does not contain of day &f[DAY]&9, use &f/ChristmasSurprise commandsListAdventCalendar&9.");
				ymlFileMessage.set("Message.18", "The text of day &f[DAY]&9 has been changed.");
				ymlFileMessage.set("Message.19", "&f[PLAYER]&9 joined the arena.");
				ymlFileMessage.set("Message.20", "&f[PLAYER]&9 left the arena with &f[KILLS]&9 kills and &f[DEATHS]&9 deaths.");
				ymlFileMessage.set("Message.21", "&f[PLAYER1]&9 has been knocked out by &f[PLAYER2]&9.");
				ymlFileMessage.set("Message.22", "The current time with the correction from the config is &f[TIME]&9.");
				ymlFileMessage.set("Message.23", "There is a new update available for this plugin. &f( https://plugins.example/Plugins/CS )&9");
				ymlFileMessage.set("Message.24", "The plugin is reloading...");
				ymlFileMessage.set("Message.25", "Reloading completed.");
				ymlFileMessage.set("Message.26", "Try [COMMAND]");
				
				ymlFileMessage.set("HelpTextGui.1", "&f[&9Click to use this command&f]");
				ymlFileMessage.set("HelpTextGui.2", "&f[&9Next page&f]");
				ymlFileMessage.set("HelpTextGui.3", "&f[&9Last page&f]");
				ymlFileMessage.set("HelpTextGui.4", "&7&oPage [PAGE]. &7Click on the arrows for the next page.");
				
				ymlFileMessage.set("HelpText.1", "This command shows you the help page.");
				ymlFileMessage.set("HelpText.2", "This command shows you the info page.");
				ymlFileMessage.set("HelpText.3", "This command lets you edit the items for Advent calendar.");
				ymlFileMessage.set("HelpText.4", "This command adds another command, that runs, when opening the door.");
				ymlFileMessage.set("HelpText.5", "This command deletes the command running when opening the door.");
				ymlFileMessage.set("HelpText.6", "This command shows the list of commands, that run when opening the door.");
				ymlFileMessage.set("HelpText.7", "This command changes the text shown, when opening the door.");
				ymlFileMessage.set("HelpText.8", "This command shows the server time, with the change that is given in the config.");
				ymlFileMessage.set("HelpText.9", "This command is reloading the files.");
				
				ymlFileMessage.save(fileMessages);
			} catch (IOException e) {}
		}
		else {
			// As with the config, a missing Version reads as 0.0 and triggers every block below.
			double version = ymlFileMessage.getDouble("Version");
			//Compare and if outdated, update
			if(version < UpdateListener.getUpdateDoubleVersion()) {
				try {
					ymlFileMessage.set("Version", UpdateListener.getUpdateDoubleVersion());
					
					//Message added since Version 1.04
					if(version < 1.04) {
						ymlFileMessage.set("Message.23", "There is a new update available for this plugin. &f( https://plugins.example/Plugins/CS )&9");
					}
					
					//Message added since Version 1.05
					if(version < 1.05) {
						ymlFileMessage.set("HelpTextGui.1", "&f[&9Click to use this command&f]");
						ymlFileMessage.set("HelpTextGui.2", "&f[&9Next page&f]");
						ymlFileMessage.set("HelpTextGui.3", "&f[&9Last page&f]");
						ymlFileMessage.set("HelpTextGui.4", "&7&oPage [PAGE]. &7Click on the arrows for the next page.");
						
						ymlFileMessage.set("HelpText.1", "This command shows you the help page.");
						ymlFileMessage.set("HelpText.2", "This command shows you the info page.");
						ymlFileMessage.set("HelpText.3", "This command lets you edit the items for Advent calendar.");
						ymlFileMessage.set("HelpText.4", "This command adds another command, that runs, when opening the door.");
						ymlFileMessage.set("HelpText.5", "This command deletes the command running when opening the door.");
						ymlFileMessage.set("HelpText.6", "This command shows the list of commands, that run when opening the door.");
						ymlFileMessage.set("HelpText.7", "This command changes the text shown, when opening the door.");
						ymlFileMessage.set("HelpText.8", "This command shows the server time, with the change that is given in the config.");
						ymlFileMessage.set("HelpText.9", "This command is reloading the files.");
					}
					
					//Message added since Version 1.06
					if(version < 1.06) {
						// A file at 1.05 receives only this message.
						ymlFileMessage.set("Message.26", "Try [COMMAND]");
					}
					
					// Errors are ignored here as for the config; the in-memory values set above
					// are still used below.
					ymlFileMessage.save(fileMessages);
				} catch (IOException e) {}
			}
		}
		
		
		
		//Add Messages to RAM
		msg.put("[ChristmasSurprise]", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("[ChristmasSurprise]")));
		// color.1 must be stored before the msg.* lines below read it. Otherwise msg.get returns
		// null, and the string "null" would be prepended to every message.
		msg.put("color.1", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("Color.1")));
		msg.put("color.2", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("Color.2")));
		// The already translated color.1 is prepended, so the second translation changes only the
		// '&' codes in the message itself. With Color.1 "&9", Message.1 becomes the §9 color code
		// followed by the message text.
		msg.put("msg.1", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.1")));
		msg.put("msg.2", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.2")));
		msg.put("msg.3", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.3")));
		msg.put("msg.4", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.4")));
		msg.put("msg.5", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.5")));
		msg.put("msg.6", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.6")));
		msg.put("msg.7", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.7")));
		msg.put("msg.8", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.8")));
		msg.put("msg.9", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.9")));
		msg.put("msg.10", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.10")));
		msg.put("msg.11", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.11")));
		msg.put("msg.12", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.12")));
		msg.put("msg.13", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.13")));
		msg.put("msg.14", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.14")));
		msg.put("msg.15", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.15")));
		msg.put("msg.16", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.16")));
		msg.put("msg.17", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.17")));
		msg.put("msg.18", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.18")));
		msg.put("msg.19", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.19")));
		msg.put("msg.20", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.20")));
		msg.put("msg.21", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.21")));
		msg.put("msg.22", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.22")));
		msg.put("msg.23", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.23")));
		msg.put("msg.24", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.24")));
		msg.put("msg.25", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.25")));
		msg.put("msg.26", ChatColor.translateAlternateColorCodes('&', msg.get("color.1")+ymlFileMessage.getString("Message.26")));
		// Help GUI texts get no color.1 prefix; their colors come only from their own '&' codes.
		msg.put("helpTextGui.1", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpTextGui.1")));
		msg.put("helpTextGui.2", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpTextGui.2")));
		msg.put("helpTextGui.3", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpTextGui.3")));
		msg.put("helpTextGui.4", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpTextGui.4")));
		
		//Add all the help messages and stuff
		HelpPageListener.initializeHelpPageListener("/ChristmasSurprise help", msg.get("[ChristmasSurprise]"));
		// Each entry is usage text, permission and translated description. The help and info
		// entries pass null as permission, while the other entries pass a ChristmasSurprise.*
		// node.
		CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise help (Page)", null, ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.1"))));
		CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise info", null, ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.2"))));
		CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACedit [Day]", "ChristmasSurprise.ACedit", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.3"))));
		CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACaddCommand [Day] [Command]", "ChristmasSurprise.ACaddCommand", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.4"))));
		CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACremoveCommand [Day] [Command]", "ChristmasSurprise.ACremoveCommand", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.5"))));
		CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACCommandsList [Day]", "ChristmasSurprise.ACcommandsList", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.6"))));
		CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACsetText [Day] [Text]", "ChristmasSurprise.ACsetText", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.7"))));
		CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise getServerTime", "ChristmasSurprise.getServerTime", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.8"))));
		CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise reload", "ChristmasSurprise.reload", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.9"))));	
		
		//Load Advent Calendar Data
		File fileAdventCalendar = new File("plugins/ChristmasSurprise/AdventCalendar.yml");
		// The advent calendar file uses the same exists-check pattern, but it is not read into
		// fields here.
		FileConfiguration ymlFileAdventCalendar = YamlConfiguration.loadConfiguration(fileAdventCalendar);
		if(!fileAdventCalendar.exists()) {
			try {
				// The empty save creates the file; the filled configuration is saved again after
				// the loop.
				ymlFileAdventCalendar.save(fileAdventCalendar);
				ymlFileAdventCalendar.set("Version", UpdateListener.getUpdateDoubleVersion()); //Version is Plugin Version
				// One section per day from 1 to 24, keyed by the day number, so day 5 has paths
				// such as "5.Text" and "5.Items".
				for(int i = 1; i <= 24; i++) {
					List<ItemStack> adventCalendarItems = new ArrayList<>();
					// j runs from 0 to 8 inclusive, giving 9 AIR stacks, so every day starts with
					// nine empty item slots.
					for(int j = 0; j <= 8; j++) adventCalendarItems.add(new ItemStack(Material.AIR));
					ymlFileAdventCalendar.set(i+".Text", "You got the items for day &f" + i + "&9.");
					ymlFileAdventCalendar.set(i+".Items", adventCalendarItems);
					ymlFileAdventCalendar.set(i+".Players", new ArrayList<String>());
					ymlFileAdventCalendar.set(i+".Commands", new ArrayList<String>());
				}
				ymlFileAdventCalendar.save(fileAdventCalendar);
			}catch (IOException e) {}
		}
		else {
			//Check if old config version (if old version in file, update to new plugin version)
			double version = ymlFileAdventCalendar.getDouble("Version");
			// No keys have been added to this file in any version, so an update only raises
			// Version.
			if(version < UpdateListener.getUpdateDoubleVersion()) {
				//Config version is too low and needs an update
				
				try {
					ymlFileAdventCalendar.set("Version", UpdateListener.getUpdateDoubleVersion()); 

					
					ymlFileAdventCalendar.save(fileAdventCalendar);
				} catch (IOException e) {}
			}
		}
		
		//Generate all the adventCalendars from config to RAM, so it can be send to the player without much delay
		AdventCalendarListener.loadAllAdventCalendars();
		
		//Check for availability of an update for this plugin
		UpdateListener.checkForUpdate(this);
	}
	
	/**
	 * Reverses live effects in this order: open advent calendar inventories, snowball arena
	 * membership, then blocks changed by the arena.
	 */
	public void onDisable() {
		
		//Say hello
		System.out.println("[ChristmasSurprise] a Plugin by ExampleAuthor");
		
		//If anyone has an adventCalendar inventory open, close it all. (To not let empty inventories open)
		if(!adventCalendarOpenInventorys.isEmpty()) {
			// Iterates a copy of the keys, so the map can change while inventories are being
			// closed without disturbing the loop.
			for(String s : new ArrayList<String>(adventCalendarOpenInventorys.keySet())) {
				Bukkit.getPlayer(s).closeInventory();
			}
		}
		
		//If anyone is in the snowball game, remove him from it.
		if(!SnowballArena.ingamePlayers.isEmpty()) {
			// Only online players are checked. A UUID in ingamePlayers whose player is offline is
			// not passed to removePlayer here.
			for(Player p : Bukkit.getOnlinePlayers()) {
				if(SnowballArena.ingamePlayers.contains(p.getUniqueId())) SnowballArena.removePlayer(p.getUniqueId(), true);
			}
		}
		
		//If any blocks where changed by plugin, change it back.
		if(!SnowballArena.blocks.isEmpty()) {
			// The loop re-reads the size of blocks on each pass and calls resetBlock on each entry
			// in list order.
			for(int i = 0; i < SnowballArena.blocks.size(); i++) {
				SnowballArena.blocks.get(i).resetBlock();
			}
		}
		
	}
	
	//Search for WorldGuard
	private WorldGuardPlugin getWorldGuard() {
		
		// Looks the plugin up by its registered name "WorldGuard"; null comes back when no such
		// plugin is loaded.
		Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
		 
		// WorldGuard may not be loaded
		if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
		    return null;
		}
		 
		return (WorldGuardPlugin) plugin;
		
	}
	
}
