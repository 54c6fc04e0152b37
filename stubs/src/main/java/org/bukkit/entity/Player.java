// Stand-in for the Bukkit API (Minecraft server): an online player. Ops hold every permission,
// others what was granted; the messages it receives are kept in order, chat components as text.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public class Player extends LivingEntity implements CommandSender, ProjectileSource {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();
	private final List<BaseComponent[]> componentMessages = new ArrayList<BaseComponent[]>();
	private final Map<PotionEffectType, PotionEffect> potionEffects = new HashMap<PotionEffectType, PotionEffect>();
	private boolean op;
	private Inventory openInventory;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public List<BaseComponent[]> getComponentMessages() {
		return componentMessages;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		public void sendMessage(BaseComponent... components) {
			componentMessages.add(components);
			messages.add(BaseComponent.toLegacyText(components));
		}
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Bukkit returns an InventoryView and never null; here null means nothing is open.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		openInventory = inventory;
	}

	/** Fires InventoryCloseEvent for the inventory that is open, as a real server does. */
	public void closeInventory() {
		Inventory closed = openInventory;
		openInventory = null;
		if(closed != null)
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
	}

	public void updateInventory() {}

	public void playEffect(EntityEffect effect) {}

	public boolean addPotionEffect(PotionEffect effect) {
		// Bukkit's one-argument form keeps an existing effect of the same type and returns false;
		// here the new effect replaces it and true is returned.
		potionEffects.put(effect.getType(), effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return potionEffects.values();
	}

	/** Fires PlayerKickEvent and, unless it is cancelled, the player leaves the server. */
	public void kickPlayer(String message) {
		PlayerKickEvent event = new PlayerKickEvent(this);
		Bukkit.getPluginManager().callEvent(event);
		if(!event.isCancelled())
			Bukkit.getServer().quit(this);
	}
}
