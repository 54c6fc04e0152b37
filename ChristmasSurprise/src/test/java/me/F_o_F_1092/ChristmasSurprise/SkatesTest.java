/*
 * Checks the skates recipe and their speed on ice: skater stands each player over its own ground
 * block, and ticks runs the scheduler. The plugin's check on the first tick, and again 200 ticks
 * later, gives skates over ice a 200-tick effect.
 */
package me.F_o_F_1092.ChristmasSurprise;

import static me.F_o_F_1092.ChristmasSurprise.TestServer.*;
import static org.junit.Assert.*;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.potion.PotionEffect;
import org.junit.Test;

public class SkatesTest {

	private static Player skater(String name, ItemStack boots, int x, Material ground) {
		Player p = player(name);
		p.getInventory().setBoots(boots);
		p.teleport(new Location(world, x + 0.5, 64, 0.5));
		world.getBlockAt(x, 63, 0).setType(ground);
		return p;
	}

	/**
	 * Reads the duration of the first active effect, or 0 when there is none, so 200 means a check
	 * has just applied the skates' effect.
	 */
	private static int speed(Player p) {
		for(PotionEffect effect : p.getActivePotionEffects())
			return effect.getDuration();
		return 0;
	}

	@Test
	public void skatesGiveSpeedOnIce() throws Exception {
		start(true);
		ShapedRecipe recipe = Bukkit.recipeIterator().next();
		assertArrayEquals(new String[] {"OOO", "OAO", "OBO"}, recipe.getShape());
		assertEquals(Material.LEATHER_BOOTS, recipe.getIngredientMap().get('A'));
		assertEquals(Material.IRON_INGOT, recipe.getIngredientMap().get('B'));
		assertNull(recipe.getIngredientMap().get('O'));
		ItemStack skates = recipe.getResult();
		assertEquals(Material.LEATHER_BOOTS, skates.getType());

		Player onIce = skater("onIce", skates, 0, Material.ICE);
		Player onGrass = skater("onGrass", skates, 2, Material.GRASS);
		// Plain leather boots on ice get nothing, so the skates differ from them by more than
		// their type.
		Player plainBoots = skater("plainBoots", new ItemStack(Material.LEATHER_BOOTS), 4, Material.ICE);
		Player later = skater("later", skates, 6, Material.GRASS);
		ticks(1);
		assertEquals(200, speed(onIce));
		assertEquals(0, speed(onGrass));
		assertEquals(0, speed(plainBoots));

		// Packed ice set after the first check takes effect only at the next one, at tick 201.
		world.getBlockAt(6, 63, 0).setType(Material.PACKED_ICE);
		ticks(199);
		assertEquals(0, speed(later));
		ticks(1);
		assertEquals(200, speed(later));
	}
}
