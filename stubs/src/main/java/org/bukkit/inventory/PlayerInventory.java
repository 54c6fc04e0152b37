// Stand-in for the Bukkit API (Minecraft server): a player's 36 slots (0 to 8 the hotbar) and boots.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private ItemStack boots;

	public PlayerInventory() {
		super(36, "Player");
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}
}
