/*
 * Holds one advent-calendar day: its text, nine reward item slots, console commands and the names
 * of players who already opened it. Items are shown in a 9-slot inventory and written back from it
 * slot by slot, so the item list must keep exactly nine entries. The date check, free-slot check,
 * giving items, running commands and recording the player let a caller handle one door opening,
 * and save writes the day's four fields back to the shared YAML file.
 */
package me.F_o_F_1092.ChristmasSurprise;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class AdventCalendar {
	private static Main plugin = (Main)Bukkit.getPluginManager().getPlugin("ChristmasSurprise");
	int day;
	String text;
	List<String> players = new ArrayList<String>();
	List<ItemStack> items = new ArrayList<ItemStack>();
	List<String> commands = new ArrayList<String>();
	
	public AdventCalendar(int day) {
		this.day = day;
	}

	int getDay() {
		return day;
	}
	
	void setText(String text) {
		this.text = text;
	}
	
	String getText() {
		return text;
	}
	
	void addCommand(String cmd) {
		commands.add(cmd);
	}
	
	void removeCommand(String cmd) {
		commands.remove(cmd);
	}
	
	List<String> getAllCommands() {
		return commands;
	}
	
	/**
	 * Each stored command is rewritten per call: every [PLAYER] becomes the given name and every
	 * slash anywhere in the string is removed, then it runs as the console.
	 */
	void runCommands(String playerName) {
		for(String command : this.getAllCommands()) {
			command = command.replace("[PLAYER]", playerName);
			command = command.replace("/", "");
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
		}
	}
	
	void setCommands(List<String> cmds) {
		this.commands = cmds;
	}
	
	boolean isCommand(String cmd) {
		return commands.contains(cmd);
	}
	
	void setItems(List<ItemStack> items) {
		this.items = items;
	}
	
	/**
	 * Mutates the passed list, appending an empty-string entry unless one is already there, then
	 * keeps that same list as this day's players.
	 */
	void setPlayers(List<String> players) {
		if(!players.contains(""))
			players.add("");
		this.players = players;
	}
	
	/**
	 * The title shows the day number between configured colour codes; items.get throws if fewer
	 * than nine items were loaded.
	 */
	Inventory openInventory() {
		Inventory inv = Bukkit.createInventory(null, 9, plugin.msg.get("color.2") + "[" + plugin.msg.get("color.1") + "CS" + plugin.msg.get("color.2") + "] " + plugin.msg.get("color.1") + "Day - " + plugin.msg.get("color.2") + day);
		for(int i = 0; i <= 8; i++)
			inv.setItem(i, items.get(i));
		return inv;
	}
	
	/**
	 * Empty slots are stored as AIR rather than null, keeping nine non-null entries that later
	 * getType calls in the free-slot check rely on.
	 */
	void saveInventory(Inventory inv) {
		for(int i = 0; i <= 8; i++) {
			if(inv.getItem(i) == null)
				items.set(i, new ItemStack(Material.AIR));
			else
				items.set(i, inv.getItem(i));
		}
	}
	
	boolean checkIfPlayerOpendTheDoor(String name) {
		if(players != null && players.contains(name))
			return true;
		return false;
	}
	
	/**
	 * Shifts the current time by the configured hour offset, then allows a door only in December
	 * on or after its day; e.g. sign day 5 with shifted date 3 December gives false, 5 or 24
	 * December gives true, any November date gives false.
	 */
	boolean checkDate(int dayFromSign) {
		Calendar currentDate = Calendar.getInstance();
		currentDate.add(Calendar.HOUR, plugin.servertimeDifference);
		SimpleDateFormat formatterDay = new SimpleDateFormat("dd");
		SimpleDateFormat formatterMonth = new SimpleDateFormat("MM");
		int day = Integer.parseInt(formatterDay.format(currentDate.getTime()));
		int month = Integer.parseInt(formatterMonth.format(currentDate.getTime()));
		if(month == 12 && dayFromSign <= day)
			return true;
		else
			return false;
	}
	
	/**
	 * Compares non-AIR calendar slots with null slots in the player's inventory contents; e.g.
	 * three items and two free slots returns false, three and three returns true. The player must
	 * be online or p is null.
	 */
	boolean checkIfPlayerHasEnoughtFreeSlots(UUID uuid) {
		Player p = Bukkit.getPlayer(uuid);
		int SlotsCalendar = 0;
		for(int item = 0; item <= 8; item++) {
			if(items.get(item).getType() != Material.AIR)
				SlotsCalendar++;
		}
		int freeSlotsInventory = 0;
		for (ItemStack is : p.getInventory().getContents()) 
			if (is == null)
				freeSlotsInventory++;
		if(freeSlotsInventory >= SlotsCalendar)
			return true;
		else
			return false;
	}
	
	void addPlayer(String name) {
		players.add(name);
	}
	
	void giveItems(String name) {
		for(int i = 0; i <= 8; i++)
			Bukkit.getPlayer(name).getInventory().addItem(items.get(i));
	}
	
	/**
	 * Reloads the whole file first so other days' sections survive, then overwrites only this
	 * day's Text, Items, Commands and Players keys before saving.
	 */
	void save() {
		File fileAdventCalendar = new File("plugins/ChristmasSurprise/AdventCalendar.yml");
		FileConfiguration ymlFileAdventCalendar = YamlConfiguration.loadConfiguration(fileAdventCalendar);
		try {
			ymlFileAdventCalendar.set(day + ".Text", text);
			ymlFileAdventCalendar.set(day + ".Items", items);
			ymlFileAdventCalendar.set(day + ".Commands", commands);
			ymlFileAdventCalendar.set(day + ".Players", players);
			ymlFileAdventCalendar.save(fileAdventCalendar);
		} catch (IOException e) {}
	}
}
