/*
 * Keeps one static list of help entries shared by the whole plugin. Entries are added in help-page
 * order and looked up by exact usage string, where the first match wins and null means no entry.
 * HelpPageListener reads the same list.
 */
package me.F_o_F_1092.ChismasSurprise.PluginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin's commands in the order of the help pages.
 */
public class CommandListener {
	private static List<Command> commands = new ArrayList<Command>();
	
	public static void addCommand(Command command) {
		commands.add(command);
	}
	
	public static void clearCommands() {
		commands.clear();
	}
	
	public static Command getCommand(String command) {
		for(Command c : commands) {
			if(c.getCommand().equals(command))
				return c;
		}
		return null;
	}
	
	static List<Command> getCommands() {
		return commands;
	}
}
