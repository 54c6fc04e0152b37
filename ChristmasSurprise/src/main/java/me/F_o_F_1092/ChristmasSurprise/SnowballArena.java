/*
 * Runs the snowball minigame with shared static state keyed by player UUID: who is playing, kills,
 * deaths, last hit and throw times, last attacker and saved hotbars. Joining stores and clears the
 * hotbar and hands out snowballs; leaving restores it. Blocks broken in the arena are recorded,
 * turned to air and counted down once a second until restored, and a WorldGuard lookup decides
 * whether a location belongs to the arena.
 */
package me.F_o_F_1092.ChristmasSurprise;

import com.sk89q.worldedit.Vector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SnowballArena {
	private static Main plugin = (Main)Bukkit.getPluginManager().getPlugin("ChristmasSurprise");
	static List<UUID> ingamePlayers = new ArrayList<UUID>();
	static HashMap<UUID, Integer> kills = new HashMap<UUID, Integer>();
	static HashMap<UUID, Integer> deaths = new HashMap<UUID, Integer>();
	static HashMap<UUID, Long> lastHit = new HashMap<UUID, Long>();
	static HashMap<UUID, Long> lastThrow = new HashMap<UUID, Long>();
	static HashMap<UUID, UUID> lastHitBy = new HashMap<UUID, UUID>();
	static HashMap<UUID, ItemStack[]> inventorys = new HashMap<UUID, ItemStack[]>();
	static List<SnowballArenaBlock> blocks = new ArrayList<SnowballArenaBlock>();
	
	/**
	 * Stats are set up and the join announced only when the player has no kills entry yet, so
	 * someone who left with normal set to false keeps their old counts on rejoining.
	 */
	static void addPlayer(UUID uuid) {
		ingamePlayers.add(uuid);
		if(!kills.containsKey(uuid)) {
			sendMessage(plugin.msg.get("[ChristmasSurprise]") + plugin.msg.get("msg.19").replace("[PLAYER]", Bukkit.getPlayer(uuid).getName()));
			kills.put(uuid, 0);
			deaths.put(uuid, 0);
			lastHit.put(uuid, 0L);
			lastThrow.put(uuid, 0L);
			lastHitBy.put(uuid, null);
		}
		// Hotbar slots 0 to 8 are copied into an array and cleared; removePlayer needs this stored
		// array to restore them.
		ItemStack[] is = new ItemStack[9];
		for(int i = 0; i <= 8; i++) {
			is[i] = Bukkit.getPlayer(uuid).getInventory().getItem(i);
			Bukkit.getPlayer(uuid).getInventory().setItem(i, null);
		}
		inventorys.put(uuid, is);
		giveSnowBall(uuid);
	}
	
	/**
	 * With normal false the stats maps keep their entries; the hotbar is restored either way, and
	 * a player never added has no stored array, so is[i] would throw.
	 */
	static void removePlayer(UUID uuid, boolean normal) {
		if(normal) {
			kills.remove(uuid);
			deaths.remove(uuid);
			lastHit.remove(uuid);
			lastHitBy.remove(uuid);
		}
		ingamePlayers.remove(uuid);
		ItemStack[] is = inventorys.get(uuid);
		for(int i = 0; i <= 8; i++) {
			Bukkit.getPlayer(uuid).getInventory().setItem(i, is[i]);
		}
		inventorys.remove(uuid);
	}
	
	static boolean isPlayer(UUID uuid) {
		return ingamePlayers.contains(uuid);
	}
	
	/**
	 * Six snowballs named with the current kill and death counts go into slot 4 one tick later,
	 * and only if the player is still in the game by then.
	 */
	static void giveSnowBall(final UUID uuid) {
		final ItemStack snowBall = new ItemStack(Material.SNOW_BALL, 6);
		ItemMeta snowBallItemMeta = snowBall.getItemMeta();
		snowBallItemMeta.setDisplayName(plugin.msg.get("color.1") + "Kills: " + plugin.msg.get("color.2") + kills.get(uuid) + plugin.msg.get("color.1") + " | " + "Deaths: " + plugin.msg.get("color.2") + deaths.get(uuid));
		snowBall.setItemMeta(snowBallItemMeta);
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				if(isPlayer(uuid))
					Bukkit.getPlayer(uuid).getInventory().setItem(4, snowBall);
			}
		}, 1L);
	}
	
	static Integer getKills(UUID uuid) {
		return kills.get(uuid);
	}
	
	/**
	 * Unboxing fails if the player has no entry, so addPlayer must have run first; the same holds
	 * for addDeath.
	 */
	static void addKill(UUID uuid) {
		kills.put(uuid, kills.get(uuid) + 1);
	}
	
	static void setLastHit(UUID uuid, UUID byUuid) {
		lastHit.put(uuid, System.currentTimeMillis());
		lastHitBy.put(uuid, byUuid);
	}
	
	static UUID getLastHitBy(UUID uuid) {
		return lastHitBy.get(uuid);
	}
	
	static Long getLastHit(UUID uuid) {
		return lastHit.get(uuid);
	}
	
	static void setLastThrow(UUID uuid) {
		lastThrow.put(uuid, System.currentTimeMillis());
	}
	
	static Long getLastThrow(UUID uuid) {
		return lastThrow.get(uuid);
	}
	
	static void addDeath(UUID uuid) {
		deaths.put(uuid, deaths.get(uuid) + 1);
	}
	
	static Integer getDeaths(UUID uuid) {
		return deaths.get(uuid);
	}
	
	static void sendMessage(String message) {
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(ingamePlayers.contains(p.getUniqueId()))
				p.sendMessage(message);
		}
	}
	
	/**
	 * The block's material and data are captured before it becomes air so it can be restored
	 * later. A list size of one means no countdown was running, so this call starts one.
	 */
	static void removeBlock(Location loc) {
		SnowballArenaBlock sab = new SnowballArenaBlock(loc, loc.getBlock().getType(), loc.getBlock().getData());
		sab.playBreakEffect();
		blocks.add(sab);
		sab.removeBlock();
		if(blocks.size() == 1)
			blocksComeBack();
	}
	
	/**
	 * Each pass decrements every timer, restores blocks at zero and keeps the rest, then repeats
	 * after 20 ticks while any remain. With a reset time of 3, the first pass runs at once (3 to
	 * 2), and the block returns on the third pass, about two seconds after breaking.
	 */
	static void blocksComeBack() {
		final List<SnowballArenaBlock> newBlocks = new ArrayList<SnowballArenaBlock>();
		List<SnowballArenaBlock> oldBlocks = new ArrayList<SnowballArenaBlock>();
		for(int i = 0; i < blocks.size(); i++) {
			blocks.get(i).minusTime();
			if(blocks.get(i).getTime() <= 0)
				oldBlocks.add(blocks.get(i));
			else
				newBlocks.add(blocks.get(i));
		}
		for(int i = 0; i < oldBlocks.size(); i++) {
			oldBlocks.get(i).playBreakEffect();
			oldBlocks.get(i).resetBlock();
		}
		blocks.clear();
		blocks.addAll(newBlocks);
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				if(!newBlocks.isEmpty())
					blocksComeBack();
			}
		}, 20L);
	}
	
	/**
	 * True when any WorldGuard region covering the point has the id cssnowballgame, in any letter
	 * case.
	 */
	static boolean isLocationInsideTheRegion(Location loc) {
		Vector v = new Vector(loc.getX(), loc.getY(), loc.getZ());
		List<String> regionNames = plugin.worldGuard.getRegionManager(loc.getWorld()).getApplicableRegionsIDs(v);
		for(String regionName : regionNames) {
			if(regionName.equalsIgnoreCase("cssnowballgame"))
				return true;
		}
		return false;
	}
}
