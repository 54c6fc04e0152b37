/*
 * Tests advent-calendar signs through events sent to the test plugin: creating a [CSAC] sign, who
 * may break one, and opening a sign as a calendar door. sign() writes the lines the plugin left on
 * the event back onto the block, as a server would after the event. open() right-clicks the block
 * and returns the player's last message.
 */
package me.F_o_F_1092.ChristmasSurprise;

import static me.F_o_F_1092.ChristmasSurprise.TestServer.*;
import static org.junit.Assert.*;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

public class AdventCalendarSignTest {
	private static Player editor;

	@BeforeClass
	public static void startServer() throws Exception {
		start(true);
		// editor gets the three listed permissions; players made later with only a name get none.
		editor = player("editor", "ChristmasSurprise.editAdventCalendar", "ChristmasSurprise.ACedit", "ChristmasSurprise.ACaddCommand");
	}

	/** The player writes a sign at x; the server then writes the event's lines to it. */
	private static SignChangeEvent sign(Player p, int x, String day) {
		Block block = world.getBlockAt(x, 64, 20);
		block.setType(Material.SIGN_POST);
		SignChangeEvent e = call(new SignChangeEvent(block, p, new String[] {"[CSAC]", day, "", ""}));
		// The plugin may have removed the block for a refused sign, as for the stranger below, so
		// lines are copied only while it is still a sign post.
		if(block.getType() == Material.SIGN_POST) {
			Sign sign = (Sign) block.getState();
			for(int i = 0; i < 4; i++)
				sign.setLine(i, e.getLine(i));
			sign.update();
		}
		return e;
	}

	private static String open(Player p, Block door) {
		call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, door));
		return last(p);
	}

	@Test
	public void createACalendarSign() {
		SignChangeEvent e = sign(editor, 1, "5");
		assertEquals(plugin.msg.get("color.1") + "[" + plugin.msg.get("color.2") + "CSAC" + plugin.msg.get("color.1") + "]", e.getLine(0));
		assertEquals(plugin.msg.get("color.1") + "5", e.getLine(2));
		assertEquals(msg("msg.5", "[DAY]", "5"), last(editor));
		// A non-number and day 30 are refused with msg.3 and msg.4, and the tag stays plain.
		sign(editor, 2, "x");
		assertEquals(msg("msg.3", "[TEXT]", "x"), last(editor));
		assertEquals("[CSAC]", sign(editor, 3, "30").getLine(0));
		assertEquals(msg("msg.4", "[DAY]", "30"), last(editor));
		// Without permission the sign is removed, leaving air.
		sign(player("stranger"), 4, "5");
		assertEquals(Material.AIR, world.getBlockAt(4, 64, 20).getType());
	}

	@Test
	public void onlyEditorsBreakCalendarSigns() {
		sign(editor, 5, "6");
		Block block = world.getBlockAt(5, 64, 20);
		assertTrue(call(new BlockBreakEvent(block, player("visitor"))).isCancelled());
		assertEquals(Material.SIGN_POST, block.getType());
		call(new BlockBreakEvent(block, editor));
		assertEquals(Material.AIR, block.getType());
		assertEquals(msg("msg.6", "[DAY]", "6"), last(editor));
	}

	@Test
	public void openADoorInDecemberFromItsDayOn() throws Exception {
		sign(editor, 6, "5");
		Block door = world.getBlockAt(6, 64, 20);
		run(editor, "ChristmasSurprise ACedit 5");
		editor.getOpenInventory().setItem(0, new ItemStack(Material.APPLE, 2));
		editor.closeInventory();
		run(editor, "ChristmasSurprise ACaddCommand 5 /ChristmasSurprise ACsetText 6 From [PLAYER]");
		// The clock is set to the 10th of December, after day 5.
		clockAt(12, 10);

		Player alice = player("alice", "ChristmasSurprise.openAdventCalendar");
		// Opening runs day 5's command with [PLAYER] replaced, which sets day 6's text. It also
		// stores the opener under 5.Players, so a second open gives msg.11 and no new items.
		assertTrue(open(alice, door).endsWith("You got the items for day \u00a7f5\u00a79."));
		assertEquals(msg("msg.10", "[DAY]", "5"), alice.getMessages().get(0));
		assertEquals(Material.APPLE, alice.getInventory().getItem(0).getType());
		assertEquals("\u00a79From alice ", plugin.adventCalendars.get(6).getText());
		assertTrue(yml("AdventCalendar.yml").getStringList("5.Players").contains("alice"));
		assertEquals(msg("msg.11", "[DAY]", "5"), open(alice, door));
		assertNull(alice.getInventory().getItem(1));

		// bob lacks the open permission, so he gets msg.7. full has no free slot and gets msg.9.
		// Day 12 is not reached on the 10th, and day 5 is not reached in November, so both give
		// msg.8.
		assertEquals(msg("msg.7"), open(player("bob"), door));
		Player full = player("full", "ChristmasSurprise.openAdventCalendar");
		for(int i = 0; i < 36; i++)
			full.getInventory().setItem(i, new ItemStack(Material.GOLD_NUGGET));
		assertEquals(msg("msg.9", "[DAY]", "5"), open(full, door));
		sign(editor, 7, "12");
		assertEquals(msg("msg.8", "[DAY]", "12"), open(alice, world.getBlockAt(7, 64, 20)));

		clockAt(11, 20);
		assertEquals(msg("msg.8", "[DAY]", "5"), open(player("carol", "ChristmasSurprise.openAdventCalendar"), door));
	}
}
