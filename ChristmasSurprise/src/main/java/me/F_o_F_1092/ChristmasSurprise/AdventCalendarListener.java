/*
 * Builds the 24 calendar days from the shared YAML file into the plugin's day-keyed map and offers
 * lookups by day number and a lenient integer parser.
 */
package me.F_o_F_1092.ChristmasSurprise;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class AdventCalendarListener {
	private static Main plugin = (Main)Bukkit.getPluginManager().getPlugin("ChristmasSurprise");
	
	/**
	 * Returns null for any day not put in the map, such as 0 or 25 after a normal load.
	 */
	public static AdventCalendar getAdventCalendar(int day) {
		return plugin.adventCalendars.get(day);
	}
	
	@SuppressWarnings("unchecked")
	public static void loadAllAdventCalendars() {
		File fileAdventCalendar = new File("plugins/ChristmasSurprise/AdventCalendar.yml");
		FileConfiguration ymlFileAdventCalendar = YamlConfiguration.loadConfiguration(fileAdventCalendar);
		for(int day = 1; day <= 24; day++) {
			AdventCalendar advc = new AdventCalendar(day);
			// The day text is prefixed with the first colour code and then has its &-style colour
			// codes turned into chat colours.
			advc.setText(ChatColor.translateAlternateColorCodes('&', plugin.msg.get("color.1") + ymlFileAdventCalendar.getString(day + ".Text")));
			advc.setItems((List<ItemStack>) ymlFileAdventCalendar.getList(day + ".Items"));
			advc.setPlayers(ymlFileAdventCalendar.getStringList(day + ".Players"));
			advc.setCommands((List<String>) ymlFileAdventCalendar.getList(day + ".Commands"));
			plugin.adventCalendars.put(day, advc);
		}
	}
	
	/**
	 * Returns null instead of throwing for text that is not a whole number, so callers test the
	 * result against null.
	 */
	public static Integer isInt(String arg) {
		try {
			return Integer.parseInt(arg);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
