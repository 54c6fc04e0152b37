/*
 * Starts the test server with false, which leaves plugin.worldGuard null, and checks that the
 * snowball arena then does nothing. Moving to 5 joins no one, sends no message and keeps the item.
 * A hit leaves the block, and snowball damage is not cancelled.
 */
package me.F_o_F_1092.ChristmasSurprise;

import static me.F_o_F_1092.ChristmasSurprise.TestServer.*;
import static org.junit.Assert.*;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class NoWorldGuardTest {

	@Test
	public void withoutWorldGuardTheArenaIsOff() throws Exception {
		start(false);
		assertNull(plugin.worldGuard);
		Player p = player("walker");
		p.getInventory().setItem(0, new ItemStack(Material.APPLE));
		moveTo(p, 5);
		assertFalse(SnowballArena.isPlayer(p.getUniqueId()));
		assertTrue(p.getMessages().isEmpty());
		assertEquals(Material.APPLE, p.getInventory().getItem(0).getType());
		Block block = world.getBlockAt(5, 64, 8);
		block.setType(Material.GRASS);
		hit(p, block);
		assertEquals(Material.GRASS, block.getType());
		assertFalse(call(new EntityDamageByEntityEvent(new Snowball(p.getLocation(), p), p)).isCancelled());
	}
}
