// Stand-in for the Bukkit API (Minecraft server): an item's meta, here its display name.
package org.bukkit.inventory.meta;

public class ItemMeta implements Cloneable {
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
