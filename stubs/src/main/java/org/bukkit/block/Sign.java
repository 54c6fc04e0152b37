// Stand-in for the Bukkit API (Minecraft server): a snapshot of a sign's lines; update() writes
// them to the block.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public void update() {
		System.arraycopy(lines, 0, block.lines, 0, lines.length);
	}
}
