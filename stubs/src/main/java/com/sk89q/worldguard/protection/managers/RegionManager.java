// Stand-in for WorldGuard 6: the regions of a world, here cuboids between two corner blocks.
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sk89q.worldedit.Vector;

public class RegionManager {
	private final Map<String, Vector[]> regions = new LinkedHashMap<String, Vector[]>();

	/** What /rg define does: a cuboid region from min to max, both corner blocks included. */
	public void addRegion(String id, Vector min, Vector max) {
		regions.put(id, new Vector[] {min, max});
	}

	public List<String> getApplicableRegionsIDs(Vector point) {
		List<String> ids = new ArrayList<String>();
		for(Map.Entry<String, Vector[]> region : regions.entrySet()) {
			Vector min = region.getValue()[0], max = region.getValue()[1];
			if(inside(point.getX(), min.getX(), max.getX()) && inside(point.getY(), min.getY(), max.getY()) && inside(point.getZ(), min.getZ(), max.getZ()))
				ids.add(region.getKey());
		}
		return ids;
	}

	private static boolean inside(double value, double min, double max) {
		return Math.floor(value) >= min && Math.floor(value) <= max;
	}
}
