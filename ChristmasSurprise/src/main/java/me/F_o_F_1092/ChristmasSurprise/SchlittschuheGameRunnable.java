package me.F_o_F_1092.ChristmasSurprise;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs every 200 ticks: a player who wears the Schlittschuhe and stands on ice gets speed until
 * the next run.
 */
public class SchlittschuheGameRunnable extends BukkitRunnable {
	
	public void run() {
		for(Player p : Bukkit.getOnlinePlayers()) {
			ItemStack boots = p.getInventory().getBoots();
			// The display name is the one Main gives the crafting recipe's result.
			if(boots != null && "\u00c2\u00a72\u00c2\u00a79Schlittschuhe".equals(boots.getItemMeta().getDisplayName())) {
				Location loc = p.getLocation();
				Material underFeet = loc.getWorld().getBlockAt(loc.getBlockX(), loc.getBlockY() - 1, loc.getBlockZ()).getType();
				if(underFeet == Material.ICE || underFeet == Material.PACKED_ICE)
					p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1));
			}
		}
	}
}
