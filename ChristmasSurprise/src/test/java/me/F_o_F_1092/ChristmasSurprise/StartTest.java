/*
 * Checks what enabling and reloading write to the plugin folder and load from it: Config.yml,
 * Messages.yml, a 24-day AdventCalendar.yml and the skates recipe. The server starts once for the
 * class on an empty folder, so the files read here are the defaults written at enable or on
 * reload.
 */
package me.F_o_F_1092.ChristmasSurprise;

import static me.F_o_F_1092.ChristmasSurprise.TestServer.*;
import static org.junit.Assert.*;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

	@BeforeClass
	public static void startServer() throws Exception {
		start(true);
	}

	@Test
	public void enableWritesTheDefaultFilesAndLoadsTheCalendars() {
		FileConfiguration config = yml("Config.yml");
		assertEquals(1.06, config.getDouble("Version"), 0);
		assertEquals(25, config.getInt("SpawnChance.Snowman"));
		assertEquals(500, config.getInt("SnowballGame.TimeOutPerThrow"));
		assertEquals("Try [COMMAND]", yml("Messages.yml").getString("Message.26"));
		FileConfiguration calendar = yml("AdventCalendar.yml");
		for(int day = 1; day <= 24; day++) {
			List<?> items = calendar.getList(day + ".Items");
			assertEquals(9, items.size());
			// Each day holds nine items, the last of them air.
			assertEquals(Material.AIR, ((ItemStack) items.get(8)).getType());
			assertEquals("You got the items for day &f" + day + "&9.", calendar.getString(day + ".Text"));
			assertEquals(9, plugin.adventCalendars.get(day).items.size());
		}
		assertEquals(24, plugin.adventCalendars.size());
		// Loaded calendar text has its & codes turned into section signs, so &9 and &f become
		// colour codes.
		assertEquals("\u00a79You got the items for day \u00a7f24\u00a79.", plugin.adventCalendars.get(24).getText());
		assertTrue(Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "christmassurprise info"));
		assertEquals("\u00c2\u00a72\u00c2\u00a79Schlittschuhe", Bukkit.recipeIterator().next().getResult().getItemMeta().getDisplayName());
	}

	@Test
	public void reloadWritesMissingFilesAgainWithEachDaysTextAndRebuildsTheHelp() {
		// With both files gone, the reload must write them again, each day with its own text, day
		// 7 here, and still load all 24 days.
		file("AdventCalendar.yml").delete();
		file("Messages.yml").delete();
		List<String> console = run(Bukkit.getConsoleSender(), "ChristmasSurprise reload");
		// The console reply to a reload starts with msg.24 and ends with msg.25.
		assertEquals(msg("msg.24"), console.get(0));
		assertEquals(msg("msg.25"), console.get(console.size() - 1));
		FileConfiguration calendar = yml("AdventCalendar.yml");
		assertEquals("You got the items for day &f7&9.", calendar.getString("7.Text"));
		assertEquals(9, calendar.getList("7.Items").size());
		assertEquals("Try [COMMAND]", yml("Messages.yml").getString("Message.26"));
		assertEquals(24, plugin.adventCalendars.size());
		// nine help lines between two header lines and two blank lines, not eighteen
		assertEquals(13, run(Bukkit.getConsoleSender(), "ChristmasSurprise help").size());
	}
}
