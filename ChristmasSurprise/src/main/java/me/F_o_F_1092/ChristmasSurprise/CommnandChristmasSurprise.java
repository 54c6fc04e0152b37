/*
 * Handles every "/ChristmasSurprise" subcommand by switching on the first argument and answering
 * the sender through messages looked up in the plugin's shared msg map. Each branch checks the
 * sender type, permission and argument count, then either shows the help and info pages or edits
 * one day's advent calendar through AdventCalendarListener and AdventCalendar. Any invalid input
 * gets the "Try [COMMAND]" hint built from msg.26 and a command registered in CommandListener. The
 * reload branch rebuilds that shared state from three YAML files, creating them with defaults when
 * absent. Usage hints only work while the commands registered by reload are present.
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
import me.F_o_F_1092.ChismasSurprise.PluginManager.JSONMessage;
import me.F_o_F_1092.ChismasSurprise.PluginManager.JSONMessageListener;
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
 * Bukkit command executor with no state of its own. Everything it reads or changes lives on the
 * Main instance passed in: messages, config values, open-inventory tracking and the calendar map.
 */
public class CommnandChristmasSurprise implements CommandExecutor {
	
	/**
	 * Shared plugin instance. msg supplies all colored texts, and reload rewrites msg, the mob
	 * maps, the snowball settings and servertimeDifference in place, so other code reading them
	 * sees the new values at once.
	 */
	private Main plugin;
	
	public CommnandChristmasSurprise(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Dispatches on args[0], compared without regard to case. Every path reports to cs and ends by
	 * returning true, so Bukkit never falls back to printing the usage text from the plugin
	 * description.
	 */
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		// With no subcommand, the sender gets the usage hint for the help command instead of an
		// error.
		if(args.length == 0) {
			String replaceCommand = plugin.msg.get("msg.26");
			// msg.26 holds the placeholder [COMMAND], which is replaced by the colored form of a
			// command registered under exactly this string. The same lookup pattern recurs in
			// every branch, so these literals must match the ones registered during reload.
			replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise help (Page)").getColoredCommand());
			cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
		}else if(args[0].equalsIgnoreCase("help")){
			if(args.length < 1 || args.length > 2) {
				String replaceCommand = plugin.msg.get("msg.26");
				replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise help (Page)").getColoredCommand());
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
			}else {
				// The console cannot use the clickable paged help. It accepts only a bare "help"
				// and gets the plain help text; any page argument earns the usage hint.
				if(!(cs instanceof Player)) {
					if(args.length != 1) {
						String replaceCommand = plugin.msg.get("msg.26");
						replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise help (Page)").getColoredCommand());
						cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
					}else {
						HelpPageListener.sendNormalMessage(cs);	
					}
				}else {
					Player p = (Player)cs;
					if(args.length == 1) {
						// A bare "help" from a player shows the first page, which is index 0.
						HelpPageListener.sendMessage(p, 0);
					}else {
						// isNumber is checked before parseInt so that text such as "abc" produces
						// the usage hint rather than a NumberFormatException.
						if(!(me.F_o_F_1092.ChismasSurprise.PluginManager.Math.isNumber(args[1]))){
							String replaceCommand = plugin.msg.get("msg.26");
							replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise help (Page)").getColoredCommand());
							cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
						}else {
							// Pages are 1-based for the user and 0-based internally. "help 2"
							// passes the check when the player has at least two pages and calls
							// sendMessage(p, 1). "help 0" and numbers above the player's maximum
							// fall through to the hint.
							if(Integer.parseInt(args[1]) > 0 && Integer.parseInt(args[1]) <= HelpPageListener.getMaxPlayerPages(p)) {
								HelpPageListener.sendMessage(p, (Integer.parseInt(args[1])-1));
							}else {
								String replaceCommand = plugin.msg.get("msg.26");
								replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise help (Page)").getColoredCommand());
								cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
							}
						}
					}
				}
			}
		}else if(args[0].equalsIgnoreCase("info")) {
			// "info" takes no arguments; anything extra gets the usage hint for the info command.
			if(args.length != 1) {
				String replaceCommand = plugin.msg.get("msg.26");
				replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise info").getColoredCommand());
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
			}else {
				
				cs.sendMessage("§9§m-----------§f [§9ChristmasSurprise§f] §9§m-----------");
				cs.sendMessage("");
				
				// Players receive clickable chat lines. The console receives the same labels as
				// plain text, because JSON chat components can only be sent to a player.
				if(cs instanceof Player) {
					Player p = (Player)cs;
					
					// Each line is built from two parts: a plain label, plus a value with hover
					// text and a click action. putJSONMessagesTogether joins them so they arrive
					// as a single chat line.
					List<JSONMessage> jsonFoFMessages = new ArrayList<>();
					JSONMessage FoFText = new JSONMessage("§9By: ");
					JSONMessage FoFLink = new JSONMessage("§fExampleAuthor");
					FoFLink.setHoverText("§9[§fOpen my Website§9]");
					FoFLink.setOpenURL("https://author.example");
					jsonFoFMessages.add(FoFText);
					jsonFoFMessages.add(FoFLink);
					JSONMessageListener.send(p, JSONMessageListener.putJSONMessagesTogether(jsonFoFMessages));
					
					cs.sendMessage("");
					
					List<JSONMessage> jsonTwitterMessages = new ArrayList<>();
					JSONMessage twitterText = new JSONMessage("§9Twitter: ");
					JSONMessage twitterLink = new JSONMessage("§f@ExampleAuthor");
					twitterLink.setHoverText("§9[§fOpen Twitter§9]");
					twitterLink.setOpenURL("https://twitter.com/ExampleAuthor");
					jsonTwitterMessages.add(twitterText);
					jsonTwitterMessages.add(twitterLink);
					JSONMessageListener.send(p, JSONMessageListener.putJSONMessagesTogether(jsonTwitterMessages));
					
					cs.sendMessage("");
					// The version shown comes from UpdateListener as a string. The config and
					// message files store its double form instead.
					cs.sendMessage("§9Version: §f"+UpdateListener.getUpdateStringVersion());
					
					List<JSONMessage> jsonPluginPageMessages = new ArrayList<>();
					JSONMessage pluginWebsiteText = new JSONMessage("§9ChristmasSurprise: ");
					JSONMessage pluginWebsiteLink = new JSONMessage("§fhttps://author.example/Plugins/CS");
					pluginWebsiteLink.setHoverText("§9[§fOpen the Plugin Page§9]");
					pluginWebsiteLink.setOpenURL("https://author.example/Plugins/CS");
					jsonPluginPageMessages.add(pluginWebsiteText);
					jsonPluginPageMessages.add(pluginWebsiteLink);
					JSONMessageListener.send(p, JSONMessageListener.putJSONMessagesTogether(jsonPluginPageMessages));
					
				}else {
					cs.sendMessage("§9By: §fExampleAuthor");
					
					cs.sendMessage("");
					cs.sendMessage("§9Twitter: §f@ExampleAuthor");
					
					cs.sendMessage("");
					cs.sendMessage("§9Version: §f"+UpdateListener.getUpdateStringVersion());
					cs.sendMessage("§9ChristmasSurprise: §fhttps://author.example/Plugins/CS");
				}
				
				cs.sendMessage("");
				cs.sendMessage("§9§m-----------§f [§9ChristmasSurprise§f] §9§m-----------");
			}
		}else if(args[0].equalsIgnoreCase("ACedit")) {
			// This branch requires a player, because it opens an inventory; the console gets
			// msg.1.
			if(!(cs instanceof Player)) {
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.1"));
			}else {
				Player p = (Player) cs;
				// The permission check comes after the player check, so a console sender sees
				// msg.1 rather than msg.2.
				if(!p.hasPermission("ChristmasSurprise.ACedit")) {
					p.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
				}else {
					if(args.length != 2) {
						String replaceCommand = plugin.msg.get("msg.26");
						replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise ACedit [Day]").getColoredCommand());
						cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
					}else {
						// isInt returns null for text that is not an integer. Only after that
						// check is parseInt called, so "x" produces msg.3 with [TEXT] set to "x"
						// instead of throwing.
						if(AdventCalendarListener.isInt(args[1]) == null) {
							cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.3").replace("[TEXT]", args[1]));
						}else {
							int adventCalendarDay = Integer.parseInt(args[1]);
							// Only days 1 to 24 exist. For example, "ACedit 25" produces msg.4
							// with [DAY] set to "25", and getAdventCalendar is never called.
							if(adventCalendarDay < 1 || adventCalendarDay > 24) {
								cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.4").replace("[DAY]", args[1]));
							}else {
								AdventCalendar advc = AdventCalendarListener.getAdventCalendar(adventCalendarDay);
								// The day's inventory is opened first. Then the player's name is
								// mapped to the day in adventCalendarOpenInventorys, so other code
								// can tell which day this open inventory belongs to.
								p.openInventory(advc.openInventory());
								plugin.adventCalendarOpenInventorys.put(p.getName(), adventCalendarDay);
								cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.12").replace("[DAY]", args[1]));
							}
						}
					}
				}
			}
		}else if(args[0].equalsIgnoreCase("ACaddCommand")) {
			if(!(cs instanceof Player)) {
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.1"));
			}else {
				Player p = (Player) cs;
				if(!p.hasPermission("ChristmasSurprise.ACaddCommand")) {
					p.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
				}else {
					// At least three arguments are needed: the subcommand, the day and one or more
					// words of the command.
					if(args.length <= 2) {
						String replaceCommand = plugin.msg.get("msg.26");
						replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise ACaddCommand [Day] [Command]").getColoredCommand());
						cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
					}else {
						if(AdventCalendarListener.isInt(args[1]) == null) {
							cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.3").replace("[TEXT]", args[1]));
						}else {
							int adventCalendarDay = Integer.parseInt(args[1]);
							if(adventCalendarDay < 1 || adventCalendarDay > 24) {
								cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.4").replace("[DAY]", args[1]));
							}else {
								AdventCalendar advc = AdventCalendarListener.getAdventCalendar(adventCalendarDay);
								
								// Every word after the day is joined with a trailing space.
								// "ACaddCommand 3 give @p diamond" yields "give @p diamond " with
								// the final space, and that exact string is what isCommand,
								// addCommand and the messages receive.
								String adventCalendarCommand = "";
								for(int i = 2; i < args.length; i++) {
									adventCalendarCommand = adventCalendarCommand+args[i]+" ";
								}
								
								// Duplicates are rejected. A command that isCommand already
								// reports for this day produces msg.16, and nothing is saved.
								if(advc.isCommand(adventCalendarCommand)){
									cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.16").replace("[COMMAND]", adventCalendarCommand).replace("[DAY]", args[1]));
									
								}else {
									// The calendar is changed in memory first and then written
									// with save(). Without the save, the new command would vanish
									// at the next reload, which re-reads the calendar file.
									advc.addCommand(adventCalendarCommand);
									advc.save();
									
									cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.14").replace("[COMMAND]", adventCalendarCommand).replace("[DAY]", args[1]));
								}
							}	
						}
					}
				}
			}
		}else if(args[0].equalsIgnoreCase("ACremoveCommand")) {
			if(!(cs instanceof Player)) {
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.1"));
			}else {
				Player p = (Player) cs;
				if(!p.hasPermission("ChristmasSurprise.ACremoveCommand")) {
					p.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
				}else {
					// Same argument rule as adding: the day plus at least one command word.
					if(args.length <= 2) {
						String replaceCommand = plugin.msg.get("msg.26");
						replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise ACremoveCommand [Day] [Command]").getColoredCommand());
						cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
					}else {
						if(AdventCalendarListener.isInt(args[1]) == null) {
							cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.3").replace("[TEXT]", args[1]));
						}else {
							int adventCalendarDay = Integer.parseInt(args[1]);
							if(adventCalendarDay < 1 || adventCalendarDay > 24) {
								cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.4").replace("[DAY]", args[1]));
							}else {
								AdventCalendar advc = AdventCalendarListener.getAdventCalendar(adventCalendarDay);
								
								// The command text is built exactly as in ACaddCommand, trailing
								// space included, so a command added as "say hi" can be removed by
								// typing "say hi" again.
								String adventCalendarCommand = "";
								for(int i = 2; i < args.length; i++) {
									adventCalendarCommand = adventCalendarCommand+args[i]+" ";
								}
								
								// Removing a command the day does not have produces msg.17 and
								// leaves the stored list untouched.
								if(!advc.isCommand(adventCalendarCommand)){
									cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.17").replace("[COMMAND]", adventCalendarCommand).replace("[DAY]", args[1]));
									
								}else {
									// Removal is followed by save() so the calendar file matches
									// memory before any reload.
									advc.removeCommand(adventCalendarCommand);
									advc.save();
									
									cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.15").replace("[COMMAND]", adventCalendarCommand).replace("[DAY]", args[1]));
								}
							}	
						}
					}
				}
			}
		}else if(args[0].equalsIgnoreCase("ACcommandsList")) {
			if(!(cs instanceof Player)) {
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.1"));
			}else {
				Player p = (Player) cs;
				if(!p.hasPermission("ChristmasSurprise.ACcommandsList")) {
					p.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
				}else {
					// Needs exactly the subcommand and a day. The hint string here uses
					// "ACCommandsList", which is the spelling registered during reload.
					if(args.length != 2) {
						String replaceCommand = plugin.msg.get("msg.26");
						replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise ACCommandsList [Day]").getColoredCommand());
						cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
					}else {
						if(AdventCalendarListener.isInt(args[1]) == null) {
							cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.3").replace("[TEXT]", args[1]));
						}else {
							int adventCalendarDay = Integer.parseInt(args[1]);
							if(adventCalendarDay < 1 || adventCalendarDay > 24) {
								cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.4").replace("[DAY]", args[1]));
							}else {
								cs.sendMessage(plugin.msg.get("color.1")+"-----"+plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("color.1")+"-----");
								cs.sendMessage("");
								
								AdventCalendar advc = AdventCalendarListener.getAdventCalendar(adventCalendarDay);
								
								// Entries are numbered from 1 for display. A day holding two
								// commands prints "1: …" and "2: …", and an empty day prints only
								// the two banner lines with blank lines between them.
								for(int i = 0; i < advc.getAllCommands().size(); i++) {									
									cs.sendMessage(plugin.msg.get("color.1")+(i+1)+": "+plugin.msg.get("color.2")+advc.getAllCommands().get(i));
								}
								
								cs.sendMessage("");
								cs.sendMessage(plugin.msg.get("color.1")+"-----"+plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("color.1")+"-----");
								// This early return gives the same result as the final return
								// true.
								return true;
							}
						}
					}
				}
			}
		}else if(args[0].equalsIgnoreCase("ACsetText")) {
			// Unlike the other AC subcommands, setting the text has no player check, so the
			// console may use it as long as it has the permission.
			if(!cs.hasPermission("ChristmasSurprise.ACsetText")) {
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
			}else {
				if(args.length <=2) {
					String replaceCommand = plugin.msg.get("msg.26");
					replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise ACsetText [Day] [Text]").getColoredCommand());
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
				}else {
					if(AdventCalendarListener.isInt(args[1]) == null) {
						cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.3").replace("[TEXT]", args[1]));
					}else {
						int adventCalendarDay = Integer.parseInt(args[1]);
						if(adventCalendarDay < 1 || adventCalendarDay > 24) {
							cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.4").replace("[DAY]", args[1]));
						}else {
							AdventCalendar advc = AdventCalendarListener.getAdventCalendar(adventCalendarDay);
							
							// Words after the day are joined with trailing spaces, so "ACsetText 5
							// Merry Christmas" gives "Merry Christmas ".
							String adventCalendaText = "";
							for(int i = 2; i < args.length; i++) {
								adventCalendaText = adventCalendaText+args[i]+" ";
							}
							
							// color.1 is put in front before the & codes are translated, so plain
							// text takes the default message color. A leading code typed by the
							// user, such as "&c", comes after the prefix and therefore overrides
							// it.
							advc.setText(ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+adventCalendaText));
							advc.save();
							cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.18").replace("[DAY]", args[1]));
						}
					}
				}
				
			}
		}else if(args[0].equalsIgnoreCase("getServerTime")) {
			// Any sender with the permission may query the time, including the console.
			if(!(cs.hasPermission("ChristmasSurprise.getServerTime"))) {
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
			}else {
				if(args.length != 1) {
					String replaceCommand = plugin.msg.get("msg.26");
					replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise getServerTime").getColoredCommand());
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
				}else {
					// The current time is shifted by servertimeDifference hours, the offset read
					// from the config, before it is formatted.
					Calendar currentDate = Calendar.getInstance();
					// Calendar.add rolls over into the next day when needed. With an offset of 2,
					// a clock reading 23:30 is shown as 01:30 on the following day. A negative
					// offset moves the time backwards the same way.
					currentDate.add(Calendar.HOUR, plugin.servertimeDifference);
					// The pattern gives hours and minutes on a 24-hour clock, then day, month and
					// year separated by dots.
					SimpleDateFormat formatter = new SimpleDateFormat("HH:mm dd.MM.yyyy");
					
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.22").replace("[TIME]", formatter.format(currentDate.getTime())));
				}
			}
		}else if(args[0].equalsIgnoreCase("reload")) {
			// Here the argument count is checked before the permission, the reverse of the other
			// branches, so an unauthorised sender who adds arguments sees the usage hint.
			if(args.length != 1) {
				String replaceCommand = plugin.msg.get("msg.26");
				replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise reload").getColoredCommand());
				cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
			}else {
				if(!(cs.hasPermission("ChristmasSurprise.reload"))) {
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.2"));
				}else {
					// This notice is sent with the messages loaded before the reload; the
					// completion message at the end uses the new ones.
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.24"));
					
					// The calendars and registered commands are cleared first, so the rebuild
					// below starts from nothing rather than adding to old entries. Until the
					// commands are registered again, usage-hint lookups have nothing to find.
					plugin.adventCalendars.clear();
					CommandListener.clearCommands();
					
					// The path is relative to the server's working directory, not taken from the
					// plugin's data folder.
					File fileConfig = new File("plugins/ChristmasSurprise/Config.yml");
					FileConfiguration ymlFileConfig = YamlConfiguration.loadConfiguration(fileConfig);
					// A missing config is created with defaults. An existing file is only read, so
					// user edits survive a reload.
					if(!fileConfig.exists()) {
						try {
							// The first save creates the file (and the folder it sits in) before
							// any value is set. If that save throws, none of the defaults below
							// are set, and the reads that follow get YAML defaults such as 0 and
							// false.
							ymlFileConfig.save(fileConfig);
							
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
							
							// Drop.* values are stored as plain ints alongside the spawn chances
							// and end up in the same mobsInt map.
							ymlFileConfig.set("Drop.Apple", 5);
							ymlFileConfig.set("Drop.GoldenCarrot", 2);
							ymlFileConfig.set("Drop.GoldenApple", 1);
							ymlFileConfig.set("Drop.GoldNugget", 2);
							
							ymlFileConfig.set("SnowballGame.BlockResetTime", 8);
							ymlFileConfig.set("SnowballGame.TimeOutPerThrow", 500);
							ymlFileConfig.set("SnowballGame.KnockbackMultiply", 2.0D);
							ymlFileConfig.set("SnowballGame.KnockbackY", 0.5D);
							
							// The second save writes the defaults just set. The in-memory
							// configuration already holds them, so the reads below see them either
							// way.
							ymlFileConfig.save(fileConfig);
						} catch (IOException e) {}
					}
					
					// getInt and getBoolean return 0 and false for keys missing from an older or
					// edited file, and those values are used as they are.
					plugin.servertimeDifference = ymlFileConfig.getInt("ServertimeDifference");
					
					// Each map key is the same path string as in the YAML, so code reading mobsInt
					// or mobsDrops looks values up by their config path.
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
					// The BlockPlace flag is a boolean, so it goes into mobsDrops even though it
					// is not a drop setting.
					plugin.mobsDrops.put("BlockPlace.EndermanWithPresent", ymlFileConfig.getBoolean("BlockPlace.EndermanWithPresent"));
					plugin.mobsDrops.put("Drops.EndermanWithPresent", ymlFileConfig.getBoolean("Drops.EndermanWithPresent"));
					
					plugin.mobsInt.put("Drop.Apple", ymlFileConfig.getInt("Drop.Apple"));
					plugin.mobsInt.put("Drop.GoldenCarrot", ymlFileConfig.getInt("Drop.GoldenCarrot"));
					plugin.mobsInt.put("Drop.GoldenApple", ymlFileConfig.getInt("Drop.GoldenApple"));
					plugin.mobsInt.put("Drop.GoldNugget", ymlFileConfig.getInt("Drop.GoldNugget"));
					
					// These snowball game settings are assigned to Main fields directly rather
					// than stored in the maps.
					plugin.snowballGameBlockResetTime = ymlFileConfig.getInt("SnowballGame.BlockResetTime");
					plugin.SnowballGameTimeOutPerThrow = ymlFileConfig.getInt("SnowballGame.TimeOutPerThrow");
					plugin.SnowballGameKnockbackMultiply = ymlFileConfig.getDouble("SnowballGame.KnockbackMultiply");
					plugin.SnowballGameKnockbackY = ymlFileConfig.getDouble("SnowballGame.KnockbackY");
					
					// The message file follows the same pattern: create it with defaults only when
					// it is absent, then load every entry into msg.
					File fileMessages = new File("plugins/ChristmasSurprise/Messages.yml");
					FileConfiguration ymlFileMessage = YamlConfiguration.loadConfiguration(fileMessages);
					if(!fileMessages.exists()) {
						try {
							// As with the config, the file is saved empty first. If this save
							// fails, the sets below are skipped and the getString calls further
							// down find no text.
							ymlFileMessage.save(fileMessages);
							
							ymlFileMessage.set("Version", UpdateListener.getUpdateDoubleVersion());
							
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
							ymlFileMessage.set("Message.23", "There is a new update available for this plugin. &f( https://author.example/Plugins/CS )&9");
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
					
					// The prefix and both colors are stored first, because every msg.N entry below
					// reads color.1 while it is being built.
					plugin.msg.put("[ChristmasSurprise]", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("[ChristmasSurprise]")));
					plugin.msg.put("color.1", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("Color.1")));
					plugin.msg.put("color.2", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("Color.2")));
					// Each message gets color.1 in front before translation. If Color.1 is "&9"
					// and Message.1 is "Hi &fthere", msg.1 becomes "§9Hi §fthere".
					plugin.msg.put("msg.1", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.1")));
					plugin.msg.put("msg.2", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.2")));
					plugin.msg.put("msg.3", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.3")));
					plugin.msg.put("msg.4", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.4")));
					plugin.msg.put("msg.5", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.5")));
					plugin.msg.put("msg.6", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.6")));
					plugin.msg.put("msg.7", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.7")));
					plugin.msg.put("msg.8", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.8")));
					plugin.msg.put("msg.9", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.9")));
					plugin.msg.put("msg.10", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.10")));
					plugin.msg.put("msg.11", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.11")));
					plugin.msg.put("msg.12", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.12")));
					plugin.msg.put("msg.13", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.13")));
					plugin.msg.put("msg.14", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.14")));
					plugin.msg.put("msg.15", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.15")));
					plugin.msg.put("msg.16", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.16")));
					plugin.msg.put("msg.17", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.17")));
					plugin.msg.put("msg.18", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.18")));
					plugin.msg.put("msg.19", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.19")));
					plugin.msg.put("msg.20", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.20")));
					plugin.msg.put("msg.21", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.21")));
					plugin.msg.put("msg.22", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.22")));
					plugin.msg.put("msg.23", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.23")));
					plugin.msg.put("msg.24", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.24")));
					plugin.msg.put("msg.25", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.25")));
					plugin.msg.put("msg.26", ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1")+ymlFileMessage.getString("Message.26")));
					
					// Help GUI texts get no color prefix; only their own & codes are translated.
					plugin.msg.put("helpTextGui.1", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpTextGui.1")));
					plugin.msg.put("helpTextGui.2", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpTextGui.2")));
					plugin.msg.put("helpTextGui.3", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpTextGui.3")));
					plugin.msg.put("helpTextGui.4", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpTextGui.4")));
					
					// The help system is initialised with the base help command and the current
					// prefix before the commands are registered.
					HelpPageListener.initializeHelpPageListener("/ChristmasSurprise help", plugin.msg.get("[ChristmasSurprise]"));
					// These registration strings are the keys used by getCommand in the usage
					// hints above. The second argument is the permission node, and null means no
					// permission is needed, as for help and info.
					CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise help (Page)", null, ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.1"))));
					CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise info", null, ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.2"))));
					CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACedit [Day]", "ChristmasSurprise.ACedit", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.3"))));
					CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACaddCommand [Day] [Command]", "ChristmasSurprise.ACaddCommand", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.4"))));
					CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACremoveCommand [Day] [Command]", "ChristmasSurprise.ACremoveCommand", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.5"))));
					CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACCommandsList [Day]", "ChristmasSurprise.ACcommandsList", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.6"))));
					CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise ACsetText [Day] [Text]", "ChristmasSurprise.ACsetText", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.7"))));
					CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise getServerTime", "ChristmasSurprise.getServerTime", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.8"))));
					CommandListener.addCommand(new me.F_o_F_1092.ChismasSurprise.PluginManager.Command("/ChristmasSurprise reload", "ChristmasSurprise.reload", ChatColor.translateAlternateColorCodes('&', ymlFileMessage.getString("HelpText.9"))));
					
					// The calendar file is created only if missing, then every calendar is loaded
					// from it.
					File fileAdventCalendar = new File("plugins/ChristmasSurprise/AdventCalendar.yml");
					FileConfiguration ymlFileAdventCalendar = YamlConfiguration.loadConfiguration(fileAdventCalendar);
					if(!fileAdventCalendar.exists()) {
						try {
							ymlFileAdventCalendar.save(fileAdventCalendar);
							ymlFileAdventCalendar.set("Version", UpdateListener.getUpdateDoubleVersion());
							// Default data covers exactly days 1 to 24, each holding nine AIR
							// stacks (slots 0 to 8) and empty Players and Commands lists.
							for(int day = 1; day <= 24; day++) {
								List<ItemStack> adventCalendarItems = new ArrayList<>();
								for(int item = 0; item <= 8; item++) {
									adventCalendarItems.add(new ItemStack(Material.AIR));
								}
								
								// The default text uses & codes; ACsetText later stores
								// already-translated text under the same key for a day.
								ymlFileAdventCalendar.set(day+".Text", "You got the items for day &f" + day + "&9.");
								ymlFileAdventCalendar.set(day+".Items", adventCalendarItems);
								ymlFileAdventCalendar.set(day+".Players", new ArrayList<>());
								ymlFileAdventCalendar.set(day+".Commands", new ArrayList<>());
							}
							
							ymlFileAdventCalendar.save(fileAdventCalendar);
						} catch (IOException e) {}
					}
					
					// Calendars are loaded only after the file is known to exist, so on a fresh
					// install all 24 default days are there to load.
					AdventCalendarListener.loadAllAdventCalendars();
					
					// Sent after msg was rebuilt, so it appears in the newly loaded prefix and
					// colors.
					cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+plugin.msg.get("msg.25"));
				}
			}
		}else {
			// Any unknown subcommand falls through to the same help usage hint as an empty
			// command.
			String replaceCommand = plugin.msg.get("msg.26");
			replaceCommand = replaceCommand.replace("[COMMAND]", CommandListener.getCommand("/ChristmasSurprise help (Page)").getColoredCommand());
			cs.sendMessage(plugin.msg.get("[ChristmasSurprise]")+replaceCommand);
		}
		
		// Returning true tells Bukkit the command was handled, even when the sender only received
		// an error or hint.
		return true;
	}
}
