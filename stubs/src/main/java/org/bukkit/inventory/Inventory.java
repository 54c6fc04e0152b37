// Stand-in for the Bukkit API (Minecraft server): an inventory of numbered slots (null is empty).
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	/** Puts each stack into the first empty slot; AIR takes no slot. */
	public void addItem(ItemStack... add) {
		for(ItemStack item : add) {
			for(int i = 0; item.getType() != Material.AIR && i < items.length; i++) {
				if(items[i] == null) {
					items[i] = item;
					break;
				}
			}
		}
	}
}
