/*
 * Tests that disabling the plugin closes both open day editors and saves each one's slots to
 * AdventCalendar.yml. It also checks that the snowball arena ends for a player in it, with their
 * slot 0 item still in place and the block they broke restored.
 */
package me.F_o_F_1092.ChristmasSurprise;

import static me.F_o_F_1092.ChristmasSurprise.TestServer.*;
import static org.junit.Assert.*;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class DisableTest {

	@Test
	public void disableSavesOpenEditorsAndEndsTheArena() throws Exception {
		start(true);
		Player first = op("first"), second = op("second"), gamer = player("gamer");
		run(first, "ChristmasSurprise ACedit 1");
		first.getOpenInventory().setItem(0, new ItemStack(Material.APPLE));
		run(second, "ChristmasSurprise ACedit 2");
		second.getOpenInventory().setItem(8, new ItemStack(Material.GOLD_NUGGET));
		gamer.getInventory().setItem(0, new ItemStack(Material.APPLE));
		// At x 5 the arena takes effect: the hit turns the grass to air, and disabling must bring
		// it back.
		moveTo(gamer, 5);
		Block block = world.getBlockAt(5, 64, 8);
		block.setType(Material.GRASS);
		hit(gamer, block);
		assertEquals(Material.AIR, block.getType());

		server.getPluginManager().disablePlugin(plugin);
		assertNull(first.getOpenInventory());
		assertNull(second.getOpenInventory());
		// Only second's last reply is checked, msg.13 for day 2.
		assertEquals(msg("msg.13", "[DAY]", "2"), last(second));
		FileConfiguration calendar = yml("AdventCalendar.yml");
		assertEquals(Material.APPLE, ((ItemStack) calendar.getList("1.Items").get(0)).getType());
		assertEquals(Material.GOLD_NUGGET, ((ItemStack) calendar.getList("2.Items").get(8)).getType());
		assertFalse(SnowballArena.isPlayer(gamer.getUniqueId()));
		assertEquals(Material.APPLE, gamer.getInventory().getItem(0).getType());
		assertEquals(Material.GRASS, block.getType());
	}
}
