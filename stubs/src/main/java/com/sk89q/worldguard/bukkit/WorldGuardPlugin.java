// Stand-in for WorldGuard 6: the plugin, holding a region manager per world.
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;

/**
 * In this stub each world's regions live only in memory, unlike WorldGuard, which loads and saves
 * them.
 */
public class WorldGuardPlugin extends JavaPlugin {
	private final Map<World, RegionManager> regionManagers = new HashMap<World, RegionManager>();

	public RegionManager getRegionManager(World world) {
		RegionManager manager = regionManagers.get(world);
		if(manager == null) {
			manager = new RegionManager();
			regionManagers.put(world, manager);
		}
		return manager;
	}
}
