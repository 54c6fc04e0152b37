package me.F_o_F_1092.ChismasSurprise.PluginManager;

import me.F_o_F_1092.ChristmasSurprise.Main;

import org.bukkit.Bukkit;

/**
 * One entry of the help pages: the usage, the permission it needs (null: everyone) and its help text.
 */
public class Command {
	private static Main plugin = (Main)Bukkit.getPluginManager().getPlugin("ChristmasSurprise");
	private String command;
	private String permission;
	private String helpText;
	
	public Command(String command, String permission, String helpText) {
		this.command = command;
		this.permission = permission;
		this.helpText = helpText;
	}
	
	public String getCommand() {
		return command;
	}
	
	public String getPermission() {
		return permission;
	}
	
	public String getHelpText() {
		return helpText;
	}
	
	/**
	 * The usage in color.2, then back to color.1, so the rest of the message keeps its colour.
	 */
	public String getColoredCommand() {
		return plugin.msg.get("color.2") + command + plugin.msg.get("color.1");
	}
}
