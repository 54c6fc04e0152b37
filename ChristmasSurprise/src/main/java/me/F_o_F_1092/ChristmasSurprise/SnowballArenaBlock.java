/*
 * Remembers one broken arena block's location, material and data byte with a countdown taken from
 * the plugin's reset time, so it can be set to air, counted down and restored.
 */
package me.F_o_F_1092.ChristmasSurprise;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;

public class SnowballArenaBlock {
	Location loc;
	Material blockMat;
	byte blockSubId;
	int time;
	private static Main plugin = (Main)Bukkit.getPluginManager().getPlugin("ChristmasSurprise");
	
	public SnowballArenaBlock(Location loc, Material blockMat, byte blockSubId) {
		this.loc = loc;
		this.blockMat = blockMat;
		this.blockSubId = blockSubId;
		time = plugin.snowballGameBlockResetTime;
	}
	
	void removeBlock() {
		loc.getBlock().setType(Material.AIR);
	}
	
	void resetBlock() {
		loc.getBlock().setType(blockMat);
		loc.getBlock().setData(blockSubId);
	}
	
	int getTime() {
		return time;
	}
	
	void minusTime() {
		time--;
	}
	
	void playBreakEffect() {
		// The step-sound effect uses the stored material so the sound matches the block, heard
		// within 45 blocks.
		loc.getWorld().playEffect(loc, Effect.STEP_SOUND, blockMat, 45);
	}
}
