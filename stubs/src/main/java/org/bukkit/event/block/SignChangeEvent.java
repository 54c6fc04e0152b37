// Stand-in for the Bukkit API (Minecraft server): a player writes a sign; the server writes the
// event's lines to it afterwards.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class SignChangeEvent extends PlayerEvent {
	private final Block block;
	private final String[] lines;

	public SignChangeEvent(Block block, Player player, String[] lines) {
		super(player);
		this.block = block;
		this.lines = lines;
	}

	public Block getBlock() {
		return block;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
