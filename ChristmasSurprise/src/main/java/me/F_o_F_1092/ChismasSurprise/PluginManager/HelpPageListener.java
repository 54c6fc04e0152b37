/*
 * Builds the help output from CommandListener's shared list. initializeHelpPageListener must run
 * first, because helpCommand and pluginNametag stay null until then and both are used in the
 * header and the arrows. For a player, the list is filtered by permission and cut into pages of
 * COMMANDS_PER_PAGE. Each entry goes out as its own clickable line through JSONMessageListener,
 * followed by optional arrows and a page line. The console path skips filtering and paging.
 */
package me.F_o_F_1092.ChismasSurprise.PluginManager;

import java.util.ArrayList;
import java.util.List;

import me.F_o_F_1092.ChristmasSurprise.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The help pages: a player sees the commands it may use, a fixed number a page, as clickable lines;
 * the console gets every command as plain lines.
 */
public class HelpPageListener {
	private static Main plugin = (Main)Bukkit.getPluginManager().getPlugin("ChristmasSurprise");
	private static final int COMMANDS_PER_PAGE = 5;
	private static String helpCommand;
	private static String pluginNametag;
	
	public static void initializeHelpPageListener(String helpCommand, String pluginNametag) {
		HelpPageListener.helpCommand = helpCommand;
		HelpPageListener.pluginNametag = pluginNametag;
	}
	
	/**
	 * An entry with a null permission is shown to everyone, and the shared list's order is kept.
	 */
	private static List<Command> getPlayerCommands(Player p) {
		List<Command> playerCommands = new ArrayList<Command>();
		for(Command command : CommandListener.getCommands()) {
			if(command.getPermission() == null || p.hasPermission(command.getPermission()))
				playerCommands.add(command);
		}
		return playerCommands;
	}
	
	public static int getMaxPlayerPages(Player p) {
		// Ceiling division: 11 visible commands give (11 + 4) / 5 = 3 pages, 10 give 2, and none
		// give 0.
		return (getPlayerCommands(p).size() + COMMANDS_PER_PAGE - 1) / COMMANDS_PER_PAGE;
	}
	
	private static String getHeader() {
		return plugin.msg.get("color.1") + "-----" + pluginNametag + plugin.msg.get("color.1") + "-----";
	}
	
	/**
	 * Page counts from 0. Hovering a command shows its help text, clicking puts it into the chat
	 * line; the arrows run the help command with the page number the player types (from 1).
	 */
	public static void sendMessage(Player p, int page) {
		List<Command> playerCommands = getPlayerCommands(p);
		p.sendMessage(getHeader());
		p.sendMessage("");
		// Page 1 covers indexes 5 to 9; a page past the end prints no entries, only the frame.
		for(int i = page * COMMANDS_PER_PAGE; i < playerCommands.size() && i < (page + 1) * COMMANDS_PER_PAGE; i++) {
			Command command = playerCommands.get(i);
			JSONMessage commandMessage = new JSONMessage(command.getColoredCommand());
			commandMessage.setHoverText(plugin.msg.get("color.1") + command.getHelpText() + "\n" + plugin.msg.get("helpTextGui.1"));
			commandMessage.setSuggestCommand(command.getCommand());
			List<JSONMessage> jsonMessages = new ArrayList<JSONMessage>();
			jsonMessages.add(commandMessage);
			JSONMessageListener.send(p, JSONMessageListener.putJSONMessagesTogether(jsonMessages));
		}
		p.sendMessage("");
		
		List<JSONMessage> arrows = new ArrayList<JSONMessage>();
		if(page > 0) {
			JSONMessage lastPage = new JSONMessage(plugin.msg.get("helpTextGui.3"));
			// Pages count from 0 but typed numbers from 1, so the previous page's typed number
			// equals page itself: on page 2 this runs the help command with 2.
			lastPage.setRunCommand(helpCommand + " " + page);
			arrows.add(lastPage);
		}
		if(page + 1 < getMaxPlayerPages(p)) {
			JSONMessage nextPage = new JSONMessage(plugin.msg.get("helpTextGui.2"));
			// From page 0 the next arrow asks for 2, the typed number of page 1.
			nextPage.setRunCommand(helpCommand + " " + (page + 2));
			arrows.add(nextPage);
		}
		if(!arrows.isEmpty())
			JSONMessageListener.send(p, JSONMessageListener.putJSONMessagesTogether(arrows));
		p.sendMessage(plugin.msg.get("helpTextGui.4").replace("[PAGE]", (page + 1) + ""));
		p.sendMessage(getHeader());
	}
	
	public static void sendNormalMessage(CommandSender cs) {
		cs.sendMessage(getHeader());
		cs.sendMessage("");
		for(Command command : CommandListener.getCommands()) {
			cs.sendMessage(command.getColoredCommand() + ": " + command.getHelpText());
		}
		cs.sendMessage("");
		cs.sendMessage(getHeader());
	}
}
