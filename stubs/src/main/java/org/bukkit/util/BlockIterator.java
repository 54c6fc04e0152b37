// Stand-in for the Bukkit API (Minecraft server): the blocks along a ray, nearest first.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.World;
import org.bukkit.block.Block;

public class BlockIterator implements Iterator<Block> {
	private final List<Block> blocks = new ArrayList<Block>();
	private int next;

	public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
		// Unlike Bukkit, where a maxDistance of 0 means no limit, here it gives only the start
		// block.
		for(double t = 0; t <= maxDistance; t += 0.05) {
			Block block = world.getBlockAt((int) Math.floor(start.getX() + direction.getX() * t),
					(int) Math.floor(start.getY() + yOffset + direction.getY() * t), (int) Math.floor(start.getZ() + direction.getZ() * t));
			if(blocks.isEmpty() || blocks.get(blocks.size() - 1) != block)
				blocks.add(block);
		}
	}

	public boolean hasNext() {
		return next < blocks.size();
	}

	public Block next() {
		return blocks.get(next++);
	}
}
