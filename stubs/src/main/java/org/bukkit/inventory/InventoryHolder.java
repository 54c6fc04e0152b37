// Stand-in for the Bukkit API (Minecraft server): what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
