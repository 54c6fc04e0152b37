// Stand-in for the Bukkit API (Minecraft server): the console, which prints what it is sent and
// holds every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
	private final List<String> messages = new ArrayList<String>();

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
