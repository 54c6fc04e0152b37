/*
 * Handles every subcommand of the plugin's main command. It matches the first argument without
 * regard to case, then checks the sender type, permission and argument count before acting. The
 * calendar subcommands parse a day from 1 to 24 and fetch that day's AdventCalendar from
 * AdventCalendarListener. They then open its inventory, change its command list or text, and
 * persist the change with save(). The reload subcommand rebuilds the state held on the shared Main
 * instance. It writes default Config.yml, Messages.yml and AdventCalendar.yml when they are
 * absent, refills the settings and message maps, re-registers the help entries in CommandListener
 * and reloads the calendars. Every usage reply depends on those registered entries, because it
 * looks a command up by its exact usage string.
 */
package me.F_o_F_1092.ChristmasSurprise;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.F_o_F_1092.ChismasSurprise.PluginManager.CommandListener;
import me.F_o_F_1092.ChismasSurprise.PluginManager.HelpPageListener;
import me.F_o_F_1092.ChismasSurprise.PluginManager.UpdateListener;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps only the plugin reference and reads or writes all other state through it, so every reply
 * text comes from the plugin's msg map, which the reload branch below refills.
 */
public class CommnandChristmas implements CommandExecutor {
	
	/**
	 * Shared plugin instance. Its msg map supplies the reply texts, and its settings maps,
	 * calendar map and open-inventory map are read or replaced by the branches below.
	 */
	private Main plugin;
	
	public CommnandChristmas(Main plugin){
		this.plugin=plugin;
	}
	/**
	 * Chooses a branch by args[0] and lets each branch validate its own input and answer with a
	 * prefixed message. Every path ends by returning true, errors included, so wrong input is
	 * answered by the msg.26 hint rather than by Bukkit's usage text.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender cs,Command cmd,String label,String[] args){
		// With no arguments there is no args[0] to compare, so this test has to come before every
		// equalsIgnoreCase check below.
		if(args.length==0){
			// msg.26 carries a [COMMAND] placeholder that is filled with the colored usage of a
			// registered entry. The lookup string must match the usage registered during reload
			// character for character.
			String replaceCommand = plugin.msg.get("msg.26");
			replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise help (Page)").getColoredCommand());
			cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
		}
		else if(args[0].equalsIgnoreCase("help")){
			// args[0] exists in this branch, so the lower bound always holds; only a third
			// argument makes this false.
			if(args.length>=1&&args.length<=2){
				// Players get the paged help that HelpPageListener builds per player. Other
				// senders, such as the console, get the plain listing, and only when no page
				// number is given.
				if(cs instanceof Player){
					Player p = (Player) cs;
					if(args.length==1){
						// Pages are indexed from 0 inside HelpPageListener, so plain "help" shows
						// the first page.
						HelpPageListener.sendMessage(p, 0);
					}
					else if(me.F_o_F_1092.ChismasSurprise.PluginManager.Math.isNumber(args[1])){
						// The typed page counts from 1 and must not exceed the pages this player
						// can see. For example, with 3 pages, "help 3" is sent as index 2, while 0
						// or 4 falls through to the hint.
						if(Integer.parseInt(args[1])>0&&Integer.parseInt(args[1])<=HelpPageListener.getMaxPlayerPages(p)){
							HelpPageListener.sendMessage(p, (Integer.parseInt(args[1])-1));
						}
						else {
							String replaceCommand = plugin.msg.get("msg.26");
							replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise help (Page)").getColoredCommand());
							cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);	
						}
					}
					else {
						// A page argument that is not numeric gets the same hint as an
						// out-of-range one.
						String replaceCommand = plugin.msg.get("msg.26");
						replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise help (Page)").getColoredCommand());
						cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
					}
				}
				else if(args.length==1){
					// Non-player senders receive the unpaged help text.
					HelpPageListener.sendNormalMessage(cs);
				}
				else {
					// A non-player that passes a page number is refused, since paging is only
					// built for players.
					String replaceCommand = plugin.msg.get("msg.26");
					replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise help (Page)").getColoredCommand());
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
				}
			}
			else {
				String replaceCommand = plugin.msg.get("msg.26");
				replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise help (Page)").getColoredCommand());
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
			}
		}
		else if(args[0].equalsIgnoreCase("info")){
			// info takes no further arguments; anything extra only earns the usage hint for the
			// info entry.
			if(args.length!=1){
				String replaceCommand = plugin.msg.get("msg.26");
				replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise info").getColoredCommand());
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
			}
			else {
				// These lines are fixed § color strings that do not pass through the msg map, so
				// Messages.yml cannot change them; only the version is looked up when they are
				// sent.
				cs.sendMessage("§9-----§f[§9ChristmasSurprise§f]-----");
				cs.sendMessage("§9Version: §f"+UpdateListener.getUpdateStringVersion());
				cs.sendMessage("§9By: §fExampleAuthor");
				cs.sendMessage("§9ChristmasSurprise: §fhttps://plugins.example/Plugins/CS");
			}
		}
		else if(args[0].equalsIgnoreCase("ACedit")){
			// Opening an inventory needs a Player, so the sender type is checked before the
			// permission, and consoles get msg.1.
			if(!(cs instanceof Player)){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.1"));
				return true;
			}
			Player p = (Player) cs;
			if(!p.hasPermission("ChristmasSurprise.ACedit")){
				p.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
				return true;
			}
			// Exactly one argument, the day, may follow the subcommand name.
			if(args.length!=2){
				String replaceCommand = plugin.msg.get("msg.26");
				replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise ACedit [Day]").getColoredCommand());
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
				return true;
			}
			// A null from isInt is treated as "not an integer", and the raw argument is echoed
			// through msg.3. parseInt below runs only after this check passes.
			if(AdventCalendarListener.isInt(args[1])==null){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.3").replace("[TEXT]", args[1]));
			}
			else {
				int adventCalendarDay= Integer.parseInt(args[1]);
				// Only days 1 to 24 are valid, matching the 24 day sections the reload branch
				// writes into AdventCalendar.yml.
				if(adventCalendarDay<1||adventCalendarDay>24){
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.4").replace("[DAY]", args[1]));
					return true;
				}
				AdventCalendar advc = AdventCalendarListener.getAdventCalendar(adventCalendarDay);
				// The inventory is opened first, and then the player's name is mapped to the day.
				// A later lookup by name in adventCalendarOpenInventorys therefore returns the day
				// whose items this player is editing.
				p.openInventory(advc.openInventory());
				plugin.adventCalendarOpenInventorys.put(p.getName(), adventCalendarDay);
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.12").replace("[DAY]", args[1]));
			}
		}
		else if(args[0].equalsIgnoreCase("ACaddCommand")){
			if(!(cs instanceof Player)){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.1"));
				return true;
			}
			Player p = (Player) cs;
			if(!p.hasPermission("ChristmasSurprise.ACaddCommand")){
				p.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
				return true;
			}
			// A day plus at least one word of command is required, so two or fewer arguments get
			// the hint.
			if(args.length<=2){
				String replaceCommand = plugin.msg.get("msg.26");
				replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise ACaddCommand [Day] [Command]").getColoredCommand());
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
				return true;
			}
			if(AdventCalendarListener.isInt(args[1])==null){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.3").replace("[TEXT]", args[1]));
			}
			else {
				int adventCalendarDay= Integer.parseInt(args[1]);
				if(adventCalendarDay<1||adventCalendarDay>24){
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.4").replace("[DAY]", args[1]));
					return true;
				}
				AdventCalendar advc = AdventCalendarListener.getAdventCalendar(adventCalendarDay);
				String adventCalendarCommand = "";
				// The remaining words are joined with each one followed by a space, so the result
				// always ends in a space. For example, "ACaddCommand 3 give @p diamond" yields
				// "give @p diamond ". isCommand, addCommand and removeCommand all receive this
				// same form.
				for(int i=2;i<args.length;i++){
					adventCalendarCommand=adventCalendarCommand+args[i]+" ";
				}
				// A string already present for the day is refused with msg.16 before anything is
				// changed or saved, so this path never adds the same string twice to one day.
				if(advc.isCommand(adventCalendarCommand)){
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.16").replace("[COMMAND]", adventCalendarCommand).replace("[DAY]", args[1]));
					return true;
				}
				// The change is made on the calendar object returned above and then persisted with
				// save().
				advc.addCommand(adventCalendarCommand);
				advc.save();
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.14").replace("[COMMAND]", adventCalendarCommand).replace("[DAY]", args[1]));
			}
		}
		else if(args[0].equalsIgnoreCase("ACremoveCommand")){
			if(!(cs instanceof Player)){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.1"));
				return true;
			}
			Player p = (Player) cs;
			if(!p.hasPermission("ChristmasSurprise.ACremoveCommand")){
				p.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
				return true;
			}
			// Same argument shape as ACaddCommand: a day plus at least one command word.
			if(args.length<=2){
				String replaceCommand = plugin.msg.get("msg.26");
				replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise ACremoveCommand [Day] [Command]").getColoredCommand());
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
				return true;
			}
			if(AdventCalendarListener.isInt(args[1])==null){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.3").replace("[TEXT]", args[1]));
			}
			else {
				int adventCalendarDay= Integer.parseInt(args[1]);
				if(adventCalendarDay<1||adventCalendarDay>24){
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.4").replace("[DAY]", args[1]));
					return true;
				}
				AdventCalendar advc = AdventCalendarListener.getAdventCalendar(adventCalendarDay);
				String adventCalendarCommand = "";
				// The words are rebuilt in the same trailing-space form used when adding. The
				// typed words must therefore match the stored entry exactly, except for the final
				// space, which is added automatically.
				for(int i=2;i<args.length;i++){
					adventCalendarCommand=adventCalendarCommand+args[i]+" ";
				}
				// Removing a string the day does not contain answers with msg.17 and leaves the
				// calendar untouched.
				if(!advc.isCommand(adventCalendarCommand)){
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.17").replace("[COMMAND]", adventCalendarCommand).replace("[DAY]", args[1]));
					return true;
				}
				advc.removeCommand(adventCalendarCommand);
				advc.save();
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.15").replace("[COMMAND]", adventCalendarCommand).replace("[DAY]", args[1]));
			}
		}
		else if(args[0].equalsIgnoreCase("ACcommandsList")){
			if(!(cs instanceof Player)){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.1"));
				return true;
			}
			Player p = (Player) cs;
			if(!p.hasPermission("ChristmasSurprise.ACcommandsList")){
				p.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
				return true;
			}
			// Only the day may follow the subcommand name.
			if(args.length!=2){
				String replaceCommand = plugin.msg.get("msg.26");
				replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise ACCommandsList [Day]").getColoredCommand());
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
				return true;
			}
			// Unlike the editing branches, this one returns early on each error and does the
			// listing at the top level afterwards.
			if(AdventCalendarListener.isInt(args[1])==null){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.3").replace("[TEXT]", args[1]));
				return true;
			}
			int adventCalendarDay= Integer.parseInt(args[1]);
			if(adventCalendarDay<1||adventCalendarDay>24){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.4").replace("[DAY]", args[1]));
				return true;
			}
			// The listing is framed by header and footer lines built from color.1 and the prefix,
			// each followed or preceded by a blank line.
			cs.sendMessage(plugin.msg.get("color.1")+"-----"+plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("color.1")+"-----");
			cs.sendMessage("");
			AdventCalendar advc = AdventCalendarListener.getAdventCalendar(adventCalendarDay);
			// Entries are shown numbered from 1 although the list is indexed from 0. An empty list
			// prints only the frame.
			for(int i=0;i<advc.getAllCommands().size();i++){
				cs.sendMessage(plugin.msg.get("color.1")+(i+1)+": "+plugin.msg.get("color.2")+advc.getAllCommands().get(i));
			}
			cs.sendMessage("");
			cs.sendMessage(plugin.msg.get("color.1")+"-----"+plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("color.1")+"-----");
		}
		else if(args[0].equalsIgnoreCase("ACsetText")){
			// There is no player check here, so any sender holding the permission may set the
			// text, the console included.
			if(!cs.hasPermission("ChristmasSurprise.ACsetText")){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
				return true;
			}
			// A day and at least one word of text are required.
			if(args.length<=2){
				String replaceCommand = plugin.msg.get("msg.26");
				replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise ACsetText [Day] [Text]").getColoredCommand());
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
				return true;
			}
			if(AdventCalendarListener.isInt(args[1])==null){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.3").replace("[TEXT]", args[1]));
			}
			else {
				int adventCalendarDay= Integer.parseInt(args[1]);
				if(adventCalendarDay<1||adventCalendarDay>24){
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.4").replace("[DAY]", args[1]));
					return true;
				}
				AdventCalendar advc = AdventCalendarListener.getAdventCalendar(adventCalendarDay);
				String adventCalendaText = "";
				// Words are joined with a trailing space, the same way commands are.
				for(int i=2;i<args.length;i++){
					adventCalendaText=adventCalendaText+args[i]+" ";
				}
				// color.1 is put in front, and then & codes typed by the user are translated to §
				// codes before the text is stored. For example, "&cMerry" shows in red after the
				// default-colored start.
				advc.setText(ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+adventCalendaText));
				advc.save();
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.18").replace("[DAY]", args[1]));
			}
		}
		else if(args[0].equalsIgnoreCase("getServerTime")){
			// The permission is checked before the argument count, so users without it never see
			// the usage hint.
			if(!cs.hasPermission("ChristmasSurprise.getServerTime")){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
				return true;
			}
			if(args.length!=1){
				String replaceCommand = plugin.msg.get("msg.26");
				replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise getServerTime").getColoredCommand());
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
				return true;
			}
			// Shift the current time by the configured difference in hours
			Calendar currentDate = Calendar.getInstance();
			// Calendar.HOUR adds whole hours and rolls the date along. For example, 22:30 with a
			// difference of 3 prints 01:30 on the following day, and a negative difference moves
			// back.
			currentDate.add(Calendar.HOUR, plugin.servertimeDifference);
			// The pattern gives 24-hour time followed by day.month.year.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm dd.MM.yyyy");
			cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.22").replace("[TIME]", formatter.format(currentDate.getTime())));
		}
		else if(args[0].equalsIgnoreCase("reload")){
			// Here the argument count is checked before the permission, so a wrong count gets the
			// hint even without the permission.
			if(args.length!=1){
				String replaceCommand = plugin.msg.get("msg.26");
				replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise reload").getColoredCommand());
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
				return true;
			}
			if(!cs.hasPermission("ChristmasSurprise.reload")){
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
				return true;
			}
			// msg.24 is sent with the message map as it was before the reload, while msg.25 at the
			// end uses the freshly loaded one.
			cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.24"));
			// The calendar map and the registered help commands are emptied first and rebuilt
			// further down. Until then, usage lookups through CommandListener have no entries to
			// find.
			plugin.adventCalendars.clear();
			CommandListener.clearCommands();
			// The path is relative to the server's working directory rather than taken from the
			// plugin's data folder.
			File fileConfig = new File("plugins/ChristmasSurprise/Config.yml");
			// A missing file loads as an empty configuration, so defaults are written only when
			// the file does not exist, and an existing file is never overwritten here.
			FileConfiguration ymlFileConfig = YamlConfiguration.loadConfiguration(fileConfig);
			if(!fileConfig.exists()){
				try{
					// The empty configuration is saved once before the defaults are set and again
					// after them, and an IOException from either save is dropped. If the first
					// save fails, the defaults are skipped as well, and the reads below get 0 or
					// false from the library.
					ymlFileConfig.save(fileConfig);
					ymlFileConfig.set("Version", UpdateListener.getUpdateDoubleVersion());
						ymlFileConfig.set("ServertimeDifference", 0);
						
						// Default spawn chance and drop switch for each custom mob, stored under
						// SpawnChance.* and Drops.* keys that the reads below use unchanged.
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
						// The Enderman also gets a BlockPlace switch, which defaults to off, next
						// to its drop switch.
						ymlFileConfig.set("BlockPlace.EndermanWithPresent", false);
						ymlFileConfig.set("Drops.EndermanWithPresent", true);
						
						// Default item drop values are stored as plain integers under Drop.*.
						ymlFileConfig.set("Drop.Apple", 5);
						ymlFileConfig.set("Drop.GoldenCarrot", 2);
						ymlFileConfig.set("Drop.GoldenApple", 1);
						ymlFileConfig.set("Drop.GoldNugget", 2);
						
						// Snowball game defaults: an integer reset time, an integer time-out per
						// throw, and two doubles for knockback.
						ymlFileConfig.set("SnowballGame.BlockResetTime", 8);
						ymlFileConfig.set("SnowballGame.TimeOutPerThrow", 500);
						ymlFileConfig.set("SnowballGame.KnockbackMultiply", 2.0);
						ymlFileConfig.set("SnowballGame.KnockbackY", 0.5);
					ymlFileConfig.save(fileConfig);
				}catch(IOException e){}
			}
			// From here the settings are read back, whether the file was just created or already
			// existed. A missing key yields 0 from getInt and false from getBoolean.
			plugin.servertimeDifference=ymlFileConfig.getInt("ServertimeDifference");
			
			// mobsInt and mobsDrops are keyed by the same paths as the YAML, so readers must use
			// the full path, such as "SpawnChance.Snowman". Each put replaces the previous value,
			// so these maps need no clearing on reload.
			plugin.mobsInt.put("SpawnChance.Snowman", ymlFileConfig.getInt("SpawnChance.Snowman"));
			plugin.mobsDrops.put("Drops.Snowman", ymlFileConfig.getBoolean("Drops.Snowman"));
			
			plugin.mobsInt.put("SpawnChance.ZombieWithChristmasDress", ymlFileConfig.getInt("SpawnChance.ZombieWithChristmasDress"));
			plugin.mobsDrops.put("Drops.ZombieWithChristmasDress", ymlFileConfig.getBoolean("Drops.ZombieWithChristmasDress"));
			
			plugin.mobsInt.put("SpawnChance.PigZombieWithChristmasDress", ymlFileConfig.getInt("SpawnChance.PigZombieWithChristmasDress"));
			plugin.mobsDrops.put("Drops.PigZombieWithChristmasDress", ymlFileConfig.getBoolean("Drops.PigZombieWithChristmasDress"));
			
			plugin.mobsInt.put("SpawnChance.SkeletonWithChristmasDress", ymlFileConfig.getInt("SpawnChance.SkeletonWithChristmasDress"));
			plugin.mobsDrops.put("Drops.SkeletonWithChristmasDress", ymlFileConfig.getBoolean("Drops.SkeletonWithChristmasDress"));
			
			plugin.mobsInt.put("SpawnChance.WhiteSheep", ymlFileConfig.getInt("SpawnChance.WhiteSheep"));
			
			plugin.mobsInt.put("SpawnChance.WhiteHorse", ymlFileConfig.getInt("SpawnChance.WhiteHorse"));
			
			plugin.mobsInt.put("SpawnChance.WhiteRabbit", ymlFileConfig.getInt("SpawnChance.WhiteRabbit"));
			
			plugin.mobsInt.put("SpawnChance.EndermanWithPresent", ymlFileConfig.getInt("SpawnChance.EndermanWithPresent"));
			// BlockPlace is a boolean, so it is kept in mobsDrops alongside the drop switches.
			plugin.mobsDrops.put("BlockPlace.EndermanWithPresent", ymlFileConfig.getBoolean("BlockPlace.EndermanWithPresent"));
			plugin.mobsDrops.put("Drops.EndermanWithPresent", ymlFileConfig.getBoolean("Drops.EndermanWithPresent"));
			
			// The four Drop.* integers go into mobsInt next to the spawn chances.
			plugin.mobsInt.put("Drop.Apple", ymlFileConfig.getInt("Drop.Apple"));
			plugin.mobsInt.put("Drop.GoldenCarrot", ymlFileConfig.getInt("Drop.GoldenCarrot"));
			plugin.mobsInt.put("Drop.GoldenApple", ymlFileConfig.getInt("Drop.GoldenApple"));
			plugin.mobsInt.put("Drop.GoldNugget", ymlFileConfig.getInt("Drop.GoldNugget"));
			
			// The snowball game values are copied into plain fields on the plugin rather than into
			// a map.
			plugin.snowballGameBlockResetTime=ymlFileConfig.getInt("SnowballGame.BlockResetTime");
			plugin.SnowballGameTimeOutPerThrow=ymlFileConfig.getInt("SnowballGame.TimeOutPerThrow");
			plugin.SnowballGameKnockbackMultiply=ymlFileConfig.getDouble("SnowballGame.KnockbackMultiply");
			plugin.SnowballGameKnockbackY=ymlFileConfig.getDouble("SnowballGame.KnockbackY");
			
			// Messages.yml follows the same create-if-missing pattern as Config.yml.
			File fileMessages = new File("plugins/ChristmasSurprise/Messages.yml");
			FileConfiguration ymlFileMessage = YamlConfiguration.loadConfiguration(fileMessages);
			if(!fileMessages.exists()){
				try{
					ymlFileMessage.save(fileMessages);
					ymlFileMessage.set("Version", UpdateListener.getUpdateDoubleVersion());
						// Defaults use & color codes, which are translated when copied into msg
						// below. Placeholders in square brackets stay in the text and are replaced
						// when a message is sent, such as [DAY] by the typed day.
						ymlFileMessage.set("[ChristmasSurprise]", "&f[&9ChristmasSurprise&f] ");
						
						ymlFileMessage.set("Color.1", "&9");
						ymlFileMessage.set("Color.2", "&f");
						
						ymlFileMessage.set("Message.1", "You have to be a player, to use this command.");
						ymlFileMessage.set("Message.2", "You do not have the permission for this command.");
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
						// Message.26 is the hint text whose [COMMAND] placeholder every usage
						// reply fills.
						ymlFileMessage.set("Message.26", "Try [COMMAND]");

						ymlFileMessage.set("HelpTextGui.1","&f[&9Click to use this command&f]");
						ymlFileMessage.set("HelpTextGui.2","&f[&9Next page&f]");
						ymlFileMessage.set("HelpTextGui.3","&f[&9Last page&f]");
						ymlFileMessage.set("HelpTextGui.4","&7&oPage [PAGE]. &7Click on the arrows for the next page.");
						
						ymlFileMessage.set("HelpText.1","This command shows you the help page.");
						ymlFileMessage.set("HelpText.2","This command shows you the info page.");
						ymlFileMessage.set("HelpText.3","This command lets you edit the items for Advent calendar.");
						ymlFileMessage.set("HelpText.4","This command adds another command, that runs, when opening the door.");
						ymlFileMessage.set("HelpText.5","This command deletes the command running when opening the door.");
						ymlFileMessage.set("HelpText.6","This command shows the list of commands, that run when opening the door.");
						ymlFileMessage.set("HelpText.7","This command changes the text shown, when opening the door.");
						ymlFileMessage.set("HelpText.8","This command shows the server time, with the change that is given in the config.");
						ymlFileMessage.set("HelpText.9","This command is reloading the files.");
					// The defaults are written to disk only by this second save.
					ymlFileMessage.save(fileMessages);
				}catch(IOException e){}
			}
			// The prefix and the two colors are stored first, because each msg.N value below is
			// built by prepending the already translated color.1.
			plugin.msg.put("[ChristmasSurprise]", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("[ChristmasSurprise]")));
			plugin.msg.put("color.1", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("Color.1")));
			plugin.msg.put("color.2", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("Color.2")));
			// Each Message.N becomes msg.N: color.1 is put in front and & codes are translated.
			// With Color.1 "&9", Message.3 becomes §9 followed by its text, with each &f and &9
			// turned into §f and §9.
			plugin.msg.put("msg.1", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.1")));
			plugin.msg.put("msg.2", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.2")));
			plugin.msg.put("msg.3", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.3")));
			plugin.msg.put("msg.4", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.4")));
			plugin.msg.put("msg.5", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.5")));
			plugin.msg.put("msg.6", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.6")));
			plugin.msg.put("msg.7", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.7")));
			plugin.msg.put("msg.8", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.8")));
			plugin.msg.put("msg.9", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.9")));
			plugin.msg.put("msg.10", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.10")));
			plugin.msg.put("msg.11", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.11")));
			plugin.msg.put("msg.12", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.12")));
			plugin.msg.put("msg.13", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.13")));
			plugin.msg.put("msg.14", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.14")));
			plugin.msg.put("msg.15", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.15")));
			plugin.msg.put("msg.16", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.16")));
			plugin.msg.put("msg.17", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.17")));
			plugin.msg.put("msg.18", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.18")));
			plugin.msg.put("msg.19", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.19")));
			plugin.msg.put("msg.20", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.20")));
			plugin.msg.put("msg.21", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.21")));
			plugin.msg.put("msg.22", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.22")));
			plugin.msg.put("msg.23", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.23")));
			plugin.msg.put("msg.24", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.24")));
			plugin.msg.put("msg.25", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.25")));
			plugin.msg.put("msg.26", ChatColor.translateAlternateColorCodes('&',plugin.msg.get("color.1")+ymlFileMessage.getString("Message.26")));
			
			// The help GUI strings are only translated and get no color prefix.
			plugin.msg.put("helpTextGui.1",ChatColor.translateAlternateColorCodes('&',ymlFileMessage.getString("HelpTextGui.1")));
			plugin.msg.put("helpTextGui.2",ChatColor.translateAlternateColorCodes('&',ymlFileMessage.getString("HelpTextGui.2")));
			plugin.msg.put("helpTextGui.3",ChatColor.translateAlternateColorCodes('&',ymlFileMessage.getString("HelpTextGui.3")));
			plugin.msg.put("helpTextGui.4",ChatColor.translateAlternateColorCodes('&',ymlFileMessage.getString("HelpTextGui.4")));
			
			// The help page system is set up with the help command and the prefix before the
			// entries are registered.
			HelpPageListener.initializeHelpPageListener("/ChristmasSurprise help", plugin.msg.get("[ChristmasSurprise]"));
			// Each entry pairs a usage string, a permission and the translated help text. The
			// permission is null for help and info, whose branches check none. These usage strings
			// are the keys the usage replies look up, so changing one here means changing every
			// getCommand call that uses it.
			CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise help (Page)", null, ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.1"))));
			CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise info", null, ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.2"))));
			CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACedit [Day]", "ChristmasSurprise.ACedit", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.3"))));
			CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACaddCommand [Day] [Command]", "ChristmasSurprise.ACaddCommand", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.4"))));
			CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACremoveCommand [Day] [Command]", "ChristmasSurprise.ACremoveCommand", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.5"))));
			CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACCommandsList [Day]", "ChristmasSurprise.ACcommandsList", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.6"))));
			CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACsetText [Day] [Text]", "ChristmasSurprise.ACsetText", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.7"))));
			CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise getServerTime", "ChristmasSurprise.getServerTime", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.8"))));
			CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise reload", "ChristmasSurprise.reload", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.9"))));
			
			
			// AdventCalendar.yml gets 24 default day sections when it is absent.
			File fileAdventCalendar = new File("plugins/ChristmasSurprise/AdventCalendar.yml");
			FileConfiguration ymlFileAdventCalendar = YamlConfiguration.loadConfiguration(fileAdventCalendar);
			if(!fileAdventCalendar.exists()){
				try{
					ymlFileAdventCalendar.save(fileAdventCalendar);
					ymlFileAdventCalendar.set("Version", UpdateListener.getUpdateDoubleVersion());
						for(int day=1;day<=24;day++){
							List<ItemStack> adventCalendarItems = new ArrayList<ItemStack>();
							// Bounds 0 to 8 inclusive give nine AIR stacks for each day.
							for(int item=0;item<=8;item++){
								adventCalendarItems.add(new ItemStack(Material.AIR));
							}
							// Each day gets a default text with & codes, its item list, and empty
							// Players and Commands lists.
							ymlFileAdventCalendar.set(day+".Text", "You got the items for day &f" + day + "&9.");
							ymlFileAdventCalendar.set(day+".Items", adventCalendarItems);
							ymlFileAdventCalendar.set(day+".Players", new ArrayList<String>());
							ymlFileAdventCalendar.set(day+".Commands", new ArrayList<String>());
						}
					ymlFileAdventCalendar.save(fileAdventCalendar);
				}catch(IOException e){}
			}
			// Calendars are loaded only after the file has been checked and, if it was missing,
			// written with defaults.
			AdventCalendarListener.loadAllAdventCalendars();
			
			// This completion message already comes from the newly loaded Messages.yml.
			cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.25"));
		}
		else {
			// Any unrecognised first argument gets the help hint.
			String replaceCommand = plugin.msg.get("msg.26");
			replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise help (Page)").getColoredCommand());
			cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
		}
		// Returning true tells Bukkit the command was handled, so it prints no usage text of its
		// own.
		return true;
	}
}
